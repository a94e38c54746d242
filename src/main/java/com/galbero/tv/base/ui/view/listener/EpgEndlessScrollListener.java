/*
 * Scroll listener that asks a subclass for more EPG items when the user scrolls near the end of a
 * list. Each onScrolled reads the layout manager's total count and first visible position. A
 * loading flag blocks further requests until the total grows past the count recorded when it last
 * cleared, so each batch is requested once. Near the end, it passes the adapter item at index
 * total minus one to onLoadMore.
 */
package com.galbero.tv.base.ui.view.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.EpgItem;

import app.ui.adapter.EpgAdapter;
import app.ui.adapter.BaseListAdapter;

public abstract class EpgEndlessScrollListener extends RecyclerView.OnScrollListener {
    int firstVisibleItem, visibleItemCount, lastVisibleItem;
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 5;
    private LinearLayoutManager layoutManager;
    private EpgItem lastItem = null;

    public EpgEndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        // Holds the total item count, not a position; the next line stores the first visible
        // position in lastVisibleItem.
        firstVisibleItem = layoutManager.getItemCount();
        lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (loading) {
            // Starting from 0, the first non-empty list clears the flag; after that it clears only
            // when new items arrive.
            if (firstVisibleItem > previousTotal) {
                loading = false;
                previousTotal = firstVisibleItem;
            }
        }

        // Request more items once the end of the list comes within the threshold
        if (!loading && (firstVisibleItem - visibleItemCount) <= (lastVisibleItem + visibleThreshold)) {
            // Reached when total minus children is at most first visible position plus 5, e.g. 40
            // items, 8 children, first visible at 28: 32 <= 33.
            BaseListAdapter adapter = (EpgAdapter) recyclerView.getAdapter();
            // An empty adapter gives null and onLoadMore is skipped, but loading is still set, so
            // nothing more is asked until the total grows.
            lastItem = adapter.getItemCount() == 0
                    ? null
                    : (EpgItem) adapter.getItem(firstVisibleItem-1);
            if (lastItem != null) onLoadMore(lastItem);
            loading = true;
        }
    }

    public abstract void onLoadMore(EpgItem lastItem);

}
