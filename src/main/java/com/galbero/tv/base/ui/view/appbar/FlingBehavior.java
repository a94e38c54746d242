/*
 * Adjusts nested flings that reach an AppBarLayout inside a CoordinatorLayout. onNestedPreScroll
 * records the direction of the latest scroll step. onNestedFling then makes the fling velocity's
 * sign agree with that direction. For upward flings from a RecyclerView, it marks the fling
 * consumed when the list's first attached child sits beyond adapter position 3, and then hands
 * everything to the stock behavior.
 */
package com.galbero.tv.base.ui.view.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {
    /**
     * Direction of the most recent pre-scroll step (dy > 0), read by the next fling.
     */
    private boolean scrollingDown;

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout,
                                 AppBarLayout appBarLayout,
                                 View target,
                                 float velocityX,
                                 float velocityY,
                                 boolean consumed) {
        // Example: a velocityY of 1500 after a last pre-scroll of dy = -8 becomes -1500, so the
        // fling follows the last scroll direction.
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            velocityY = velocityY * -1;
        }

        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // A first child at adapter position 4 or more gives true; at positions 0 to 3 the
            // fling reaches super unconsumed.
            consumed = childAdapterPosition > 3;
        }

        return super.onNestedFling(coordinatorLayout, appBarLayout, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  AppBarLayout appBarLayout,
                                  View target,
                                  int dx,
                                  int dy,
                                  int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed);
        scrollingDown = dy > 0;
    }
}
