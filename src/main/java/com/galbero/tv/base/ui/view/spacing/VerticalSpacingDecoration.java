/*
 * Adds a top gap of spacing above every RecyclerView item except adapter position 0; getSpacing
 * exposes the value.
 */
package com.galbero.tv.base.ui.view.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean zeroFirstOffset;

    public VerticalSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Uses the adapter position, so only the adapter's first item is left flush, wherever it
        // is scrolled.
        int itemPosition = parent.getChildAdapterPosition(view);

        if (itemPosition != 0) {
            outRect.top = spacing;
        }

        if (zeroFirstOffset && itemPosition == 1) {
            outRect.top = 0;
        }
    }

    public int getSpacing() {
        return spacing;
    }
}
