/*
 * Sets grid item offsets so each column keeps equal width, with spacing between columns and rows,
 * plus the outer edges when includeEdge is set. The column is the adapter position modulo
 * spanCount, which assumes each item takes one span.
 */
package com.galbero.tv.base.ui.view.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemIndex = parent.getChildAdapterPosition(view);
        final int column = itemIndex % spanCount;

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: columns get left/right offsets of 30/10,
            // 20/20 and 10/30, so every gap and edge is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (itemIndex < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // The same example without edges gives 0/20, 10/10 and 20/0, with a top gap on every
            // row but the first.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (itemIndex >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
