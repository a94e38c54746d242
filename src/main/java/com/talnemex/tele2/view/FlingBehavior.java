/*
 * Changes an AppBarLayout.Behavior so that flings follow the last scroll direction. The int-delta
 * override a records whether the last dy was positive. The float-velocity override a flips
 * velocityY to match that direction before calling super. For a RecyclerView target with negative
 * velocity it also recomputes consumed from f of the first child.
 */
package com.talnemex.tele2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A {@link com.google.android.material.appbar.AppBarLayout.Behavior} that turns a fling
 * into the direction of the previous scrolling.
 */
public final class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * True when the last dy seen was positive; a dy of 0 counts as false.
     */
    private boolean scrollingUp;

    public FlingBehavior() {}

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean a(CoordinatorLayout parent, AppBarLayout child, View target, float velocityX,
                                    float velocityY, boolean consumed) {
        // After this, velocityY is positive only when scrollingUp is true: for example, with
        // scrollingUp true a velocity of -800 becomes 800, and with it false 500 becomes -500.
        if (scrollingUp && velocityY < 0 || !scrollingUp && velocityY > 0) {
            velocityY *= -1;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            // consumed is replaced by whether f of the first child view returns more than 3; this
            // happens only after the sign fix, so only when scrollingUp is false.
            consumed = recyclerView.f(recyclerView.getChildAt(0)) > 3;
        }
        return super.a(parent, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void a(CoordinatorLayout parent, AppBarLayout child, View target, int dx, int dy,
                                  int[] consumed) {
        super.a(parent, child, target, dx, dy, consumed);
        // Recorded after super so the next fling sees the direction of this scroll step.
        scrollingUp = dy > 0;
    }
}
