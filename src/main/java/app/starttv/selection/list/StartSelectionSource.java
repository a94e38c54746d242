/*
 * Joins catalog paging callbacks with presenter lifecycle for the selection list.
 */
package app.starttv.selection.list;

import com.galbero.tv.starttv.model.StartSelection;

import app.presenter.Presenter;
import app.ui.catalog.CatalogPageListener;

public interface StartSelectionSource extends CatalogPageListener<StartSelection>, Presenter {

}
