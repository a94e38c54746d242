/*
 * A scroll listener that, once a RecyclerView's scrolling becomes idle, asks the shared SnapHelper
 * which view it would snap to. It keeps the helper and page listener given by
 * DpadRecyclerView.setPageChangeListener.
 */
package ru.valvonex.tools.view.dpad;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class SnapOnScrollListener extends RecyclerView.OnScrollListener {
    private final SnapHelper snapHelper;
    private final DpadRecyclerViewPageListener pageListener;
    private int lastScrollState = -1;

    public SnapOnScrollListener(SnapHelper snapHelper, DpadRecyclerViewPageListener pageListener) {
        this.snapHelper = snapHelper;
        this.pageListener = pageListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // Only the idle state leads to the lookup; dragging and settling changes are ignored.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            snapToView(recyclerView);
            throw null;
        }
    }

    private void snapToView(RecyclerView recyclerView) {
        snapHelper.findSnapView(recyclerView.getLayoutManager());
        throw null;
    }
}
