/*
 * Scroll listener that counts pages and calls onLoadMore and onPageChanged with the next page
 * number as the list nears its end. A loading flag blocks further requests until it clears. It
 * clears on the next scroll when DeviceUtils.isImmediatePaging() is true, otherwise once the first
 * visible position moves past the value stored when it last cleared. reset returns the counter to
 * the starting page and sets the flag again.
 */
package com.galbero.tv.base.ui.view.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.util.network.DeviceUtils;

public abstract class PagedScrollListener extends RecyclerView.OnScrollListener {
    int firstVisibleItem, visibleItemCount, lastVisibleItem;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 5;
    /**
     * Page last requested; it starts at startingPage, so the first onLoadMore receives
     * startingPage + 1.
     */
    private int currentPage = 1;
    private int startingPage;
    private LinearLayoutManager layoutManager;

    public PagedScrollListener(LinearLayoutManager layoutManager) {
        // Pages count from 1, so the first request is for page 2.
        this(layoutManager, 1);
    }

    public PagedScrollListener(LinearLayoutManager layoutManager, int startingPage) {
        this.layoutManager = layoutManager;
        this.startingPage = startingPage;
        this.currentPage = startingPage;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        if (loading) {
            // With immediate paging the flag clears on the first scroll event after a request,
            // wherever the list is positioned.
            if (DeviceUtils.isImmediatePaging()) {
                loading = false;
                previousTotal = firstVisibleItem;
            } else if (firstVisibleItem > previousTotal) {
                loading = false;
                previousTotal = firstVisibleItem;
            }
            if (firstVisibleItem > previousTotal) {
                loading = false;
                previousTotal = firstVisibleItem;
            }
        }

        // Request the next page once the end of the list comes within the threshold
        if (!loading && (layoutManager.getItemCount() - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // E.g. 50 items, 10 children, first visible at 36: 40 <= 41, so the page advances.
            currentPage++;
            onLoadMore(currentPage);
            // oldPage is always startingPage, not the page before this one.
            onPageChanged(startingPage, currentPage);
            loading = true;
        }
    }

    /**
     * No-op hooks; subclasses override whichever they need.
     */
    protected void onLoadMore(int page) {

    }

    protected void onPageChanged(int oldPage, int currentPage) {

    }

    /**
     * Returns to the constructed state, so the next request again asks for startingPage + 1.
     */
    public void reset() {
        this.currentPage = startingPage;
        this.previousTotal = 0;
        this.loading = true;
        lastVisibleItem = 0;
        visibleItemCount = 0;
        firstVisibleItem = 0;
    }
}
