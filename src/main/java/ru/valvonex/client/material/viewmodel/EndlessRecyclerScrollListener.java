/*
 * Scroll listener for a RecyclerView driven by a LinearLayoutManager. Each onScrolled call adds dy
 * to a running total and reports that total. On forward motion it calls EndReachedListener at most
 * once per distinct item count. Otherwise it resets that guard and may call onLoadMore. The four
 * protected hooks do nothing here, and a subclass overrides the ones it needs.
 */
package ru.valvonex.client.material.viewmodel;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EndlessRecyclerScrollListener extends RecyclerView.OnScrollListener {

	/**
	 * Item count recorded at the last onEndReached call, starting at 0. It is set to -1 after any
	 * non-forward callback, so the next forward scroll can fire again even if the count is
	 * unchanged.
	 */
	private int previousItemCount;
	private int visibleThreshold;
    private int totalScrollDistance;
    private LinearLayoutManager layoutManager;

    private EndReachedListener endReachedListener;

    public EndlessRecyclerScrollListener(LinearLayoutManager layoutManager, int visibleThreshold,
                                         EndReachedListener endReachedListener) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
        this.endReachedListener = endReachedListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        final int totalItemCount = layoutManager.Y();
        final int firstInvisibleItem = layoutManager.e2();
		final int firstVisibleItem = layoutManager.V1();

		// накапливаем суммарное вертикальное смещение и сообщаем о нём
		totalScrollDistance += dy;
		onScrollDistanceChanged(totalScrollDistance);


        // A positive delta on either axis counts as forward. Zero or negative deltas take the else
        // branch, including the dx=dy=0 callback that RecyclerView sends after a layout change.
        if (dy > 0 || dx > 0) {
            if (totalItemCount != previousItemCount) {
                onScrollStarted();
                // With 20 items and a threshold of 5, this fires once firstInvisibleItem exceeds
                // 15. Recording the count below then blocks repeats until the adapter's count
                // changes.
                if (firstInvisibleItem > totalItemCount - visibleThreshold) {
                    endReachedListener.onEndReached(totalItemCount);
                    previousItemCount = totalItemCount;
                }
            }
        } else {
            previousItemCount = -1;
            // Runs only when firstInvisibleItem lies strictly between 0 and the count minus 2. For
            // 20 items that means values 1 to 17.
            if (firstInvisibleItem > 0 && firstInvisibleItem < totalItemCount - 2) {
                onLoadMore();
            }
        }
        // Checked on every callback whatever the direction, so the hook can fire many times while
        // the first item stays visible.
        if (firstVisibleItem == 0) {
            onFirstItemVisible();
        }
    }

    protected void onLoadMore() {
    }

    protected void onScrollStarted() {
    }

	protected void onScrollDistanceChanged(int scrollDistance) {

	}

    protected void onFirstItemVisible() {

    }
    
    public interface EndReachedListener {
        void onEndReached(int totalItemCount);
    }
}
