/*
 * Callbacks CatalogPresenter uses on the catalog screen, adding title and trademark updates to the
 * inherited list and filter callbacks.
 */
package app.catalog.obverix;

import com.galbero.tv.base.data.model.bradbury.PageScreen;

import app.obverix.catalog.CatalogAdapter.CatalogItem;
import app.presenter.FilterListener;
import app.ui.list.ListView;

public interface CatalogView extends ListView<CatalogItem>, FilterListener {

    void setScreenTitle(PageScreen screen);

    void showDefaultTitle();

    void setTrademark(String _text);
}
