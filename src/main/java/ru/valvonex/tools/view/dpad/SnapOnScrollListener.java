package ru.valvonex.tools.view.dpad;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k;

public class SnapOnScrollListener extends RecyclerView.t {
    private final k snapHelper;
    private final DpadRecyclerViewPageListener pageListener;
    /**
     * Starts at -1, which equals none of the RecyclerView scroll states.
     */
    private int lastScrollState = -1;

    public SnapOnScrollListener(k snapHelper, DpadRecyclerViewPageListener pageListener) {
        this.snapHelper = snapHelper;
        this.pageListener = pageListener;
    }

    @Override
    public void a(RecyclerView recyclerView, int state) {
        // Only the idle state triggers snapping; other scroll states are ignored.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            snapToView(recyclerView);
            throw null;
        }
    }

    private void snapToView(RecyclerView recyclerView) {
        snapHelper.h(recyclerView.getLayoutManager());
        throw null;
    }
}
