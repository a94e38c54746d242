/*
 * Reports which items are fully visible in a horizontally scrolled RecyclerView. The listener is
 * called only when the edge in the scroll direction changes, compared with the positions
 * remembered from the previous onScrolled call.
 */
package ru.valvonex.tools;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VisibilityHorizontalScrollListener extends RecyclerView.OnScrollListener {
    private int lastFirstVisible;
    private int lastLastVisible;
    private VisibleItemListener listener;
    private LinearLayoutManager layoutManager;

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Needs a LinearLayoutManager; any other layout manager fails this cast.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        final int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        final int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();

        // Both positions are -1 (NO_POSITION) when no item is fully visible, and such scrolls
        // notify no one.
        if (listener != null && firstVisible >= 0 && lastVisible >= 0) {
            // A scroll toward the end checks the last item, and any other scroll checks the first.
            // Going from 2..4 to 3..5 with dx > 0 reports (3, 5).
            if (dx > 0) {
                if (lastLastVisible != lastVisible) {
                    listener.onVisibleItemsChanged(firstVisible, lastVisible);
                }
            } else if (lastFirstVisible != firstVisible) {
                listener.onVisibleItemsChanged(firstVisible, lastVisible);
            }
        }

        // Stored even when nothing was reported.
        lastFirstVisible = firstVisible;
        lastLastVisible = lastVisible;
    }

    public void setListener(final VisibleItemListener listener) {
        this.listener = listener;
    }

    public interface VisibleItemListener {
        void onVisibleItemsChanged(final int firstVisibleItem, final int lastVisibleItem);
    }
}
