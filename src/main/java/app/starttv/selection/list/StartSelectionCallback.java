/*
 * Declares the catalog view contract for lists of StartSelection items.
 */
package app.starttv.selection.list;

import com.galbero.tv.starttv.model.StartSelection;

import app.ui.catalog.CatalogView;

public interface StartSelectionCallback extends CatalogView<StartSelection> {
}
