/*
 * Adds a left gap of spacing before every RecyclerView item except adapter position 0; getSpacing
 * exposes the value.
 */
package com.galbero.tv.base.ui.view.spacing;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean zeroFirstOffset;

    public HorizontalSpacingDecoration(boolean zeroFirstOffset, int spacing) {
        this.spacing = spacing;
        this.zeroFirstOffset = zeroFirstOffset;
    }

    public HorizontalSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);

        if (itemPosition != 0) {
            outRect.left = spacing;
        }

        // With zeroFirstOffset set, position 1 also gets no gap, so spacing starts after the
        // second item; the one-argument constructor leaves the flag false.
        if (zeroFirstOffset && itemPosition == 1) {
            outRect.left = 0;
        }
    }

    public int getSpacing() {
        return spacing;
    }
}
