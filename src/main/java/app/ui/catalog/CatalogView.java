package app.ui.catalog;

import app.presenter.PresenterView;

import java.util.List;

/**
 * Common interface for all pagined views
 *
 * @param <T> Page content list
 */

@Deprecated
public interface CatalogView<T> extends PresenterView {

    /**
     * Check that we can progmemmatically load new content
     * @return true if we can load. false if we should not load anything
     */
    boolean canLoad();

    /**
     * Reset catalog state.
     */
    void reset();

    /**
     * Called once per non-empty page. BaseCatalogFragment appends rather than replaces.
     */
    void showItems(List<T> items);

    /**
     * Single-item form, used by CatalogPresenter.addItem.
     */
    void showItem(T item);



    void onRetryClicked();

    void onRefreshed();

}
