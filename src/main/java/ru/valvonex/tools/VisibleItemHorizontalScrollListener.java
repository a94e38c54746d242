/*
 * Tracks the first and last items of a horizontally scrolled RecyclerView that are at least partly
 * visible. While enabled, it reports one position: the new last item when scrolling with dx > 0,
 * otherwise the new first item.
 */
package ru.valvonex.tools;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VisibleItemHorizontalScrollListener extends RecyclerView.OnScrollListener {
    private int lastFirstVisible;
    private int lastLastVisible;
    private boolean enabled;
    private VisibleItemListener listener;
    private LinearLayoutManager layoutManager;

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);

        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Partly visible items count here, and -1 (NO_POSITION) is passed through when no item is
        // visible.
        final int firstVisible = layoutManager.findFirstVisibleItemPosition();
        final int lastVisible = layoutManager.findLastVisibleItemPosition();

        if (enabled) {
            if (dx > 0) {
                if (lastLastVisible != lastVisible) {
                    listener.onVisibleItemChanged(lastVisible);
                }
            } else if (lastFirstVisible != firstVisible) {
                listener.onVisibleItemChanged(firstVisible);
            }
        }

        // Updated on every scroll, whether or not enabled is set, so comparisons always start from
        // the latest positions.
        lastFirstVisible = firstVisible;
        lastLastVisible = lastVisible;
    }

    public interface VisibleItemListener {
        void onVisibleItemChanged(final int visibleItem);
    }
}
