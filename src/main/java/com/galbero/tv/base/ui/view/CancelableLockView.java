/*
 * Once given a target, this overlay takes every touch from its children and turns one tap into a
 * click on the target or a cancel callback. setTarget measures the target in this view's
 * coordinates, onTouchEvent records the down and up points, and the resulting click compares them
 * with those bounds. Each decision clears the target, so one setTarget serves one tap.
 */
package com.galbero.tv.base.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

/**
 * View which could be completely overlapped on global container layout (this one is better to be i.e. relative layout) and
 * by request it could accept events and detect click on special view (performs click) or cancel.
 */

public class CancelableLockView extends RelativeLayout {

    private View target;
    private int targetLeft;
    private int targetTop;
    private int targetRight;
    private int targetBottom;
    private CancelCallback callback;
    private float downX;
    private float downY;
    private float upX;
    private float upY;

    public CancelableLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void checkTargetTouch() {
        if (target != null && callback != null) {
            // A press that starts outside the bounds cancels, and so does one that starts inside
            // but lifts outside. Only a tap that starts and ends within them, edges included,
            // clicks the target.
            if (downX < targetLeft || downX > targetRight || downY < targetTop || downY > targetBottom) {
                callback.onCancel();
            } else if (upX < targetLeft || upX > targetRight || upY < targetTop || upY > targetBottom) {
                callback.onCancel();
            } else {
                target.performClick();
            }
            reset();
        }
    }

    /**
     * Adds each ancestor's left and top until this view is reached. For example, a target at left
     * 10 inside a child placed at left 50 gets targetLeft 60.
     */
    private void computeTargetBounds() {
        if (target == null) {
            return;
        }
        int left = target.getLeft();
        int top = target.getTop();
        int right = target.getRight();
        int bottom = target.getBottom();
        View parent = (View) target.getParent();
        while (parent != this && parent != null) {
            left += parent.getLeft();
            top += parent.getTop();
            right += parent.getLeft();
            bottom += parent.getTop();
            ViewParent vp = parent.getParent();
            if (vp instanceof View) {
                parent = (View) vp;
            } else {
                parent = null;
            }
        }
        targetLeft = left;
        targetTop = top;
        targetRight = right;
        targetBottom = bottom;
    }

    public void setTarget(View target, CancelCallback callback) {
        this.target = target;
        this.callback = callback;
        computeTargetBounds();
        setOnClickListener(v -> checkTargetTouch());
    }

    public void reset() {
        target = null;
        callback = null;
        targetLeft = 0;
        targetTop = 0;
        targetRight = 0;
        targetBottom = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a target is set, touches never reach the children and all go to this view's
        // onTouchEvent.
        if (target != null) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Recorded before super.onTouchEvent, which handles the up event and leads to the
                // click that reads these values.
                upX = event.getX();
                upY = event.getY();
                break;
        }
        return super.onTouchEvent(event);
    }

    public interface CancelCallback {
        void onCancel();
    }
}
