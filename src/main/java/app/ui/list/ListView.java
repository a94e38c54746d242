package app.ui.list;

import app.presenter.PresenterView;

import java.util.List;

public interface ListView<T> extends PresenterView {

    /**
     * Appends new items to the end of list
     * @param items items to append
     */
    void appendItems(List<T> items);

    /**
     * Removes all items
     */
    void clearItems();

    /**
     * presenter started load whole list
     */
    void onLoadStart();

    /**
     * Called instead of appendItems when a page is empty and the pager count is at most one.
     */
    void showEmpty2();
}
