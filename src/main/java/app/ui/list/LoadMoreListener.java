package app.ui.list;

/**
 * RecyclerListFragment calls this when scrolling stops on the last item.
 */
public interface LoadMoreListener<T> {

    /**
     * Loads next page of data
     */
    void loadNextPage();
}
