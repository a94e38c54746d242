package app.ui.catalog;

/**
 * Receives page requests from a paged catalog.
 *
 * @param <T> Page content list
 */

@Deprecated
public interface CatalogPageListener<T> {

    /**
     * currentPage comes from the scroll listener and is forwarded to paging.
     */
    void onPageRequested(int currentPage);
}
