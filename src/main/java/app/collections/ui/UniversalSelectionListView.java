/*
 * Combines the catalog page listener for UniversalSelection with the Presenter lifecycle and adds
 * no members of its own.
 */
package app.collections.ui;

import com.galbero.tv.base.data.model.app.UniversalSelection;

import app.presenter.Presenter;
import app.ui.catalog.CatalogPageListener;

public interface UniversalSelectionListView extends CatalogPageListener<UniversalSelection>,
        Presenter {
}
