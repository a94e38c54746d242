/*
 * A RecyclerView that turns D-pad left and right presses into smooth scrolls of one item back or
 * forward, accepting at most one press per 500 ms, while its own public smooth-scroll overrides do
 * nothing. A PagerSnapHelper is attached, and shared with a SnapOnScrollListener, only once a
 * non-null page listener is set.
 */
package ru.valvonex.tools.view.dpad;

import android.view.KeyEvent;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

public class DpadRecyclerView extends RecyclerView {
    private androidx.recyclerview.widget.SnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
    /**
     * Time of the last accepted D-pad press; 0 means none yet, so the first press always passes
     * the 500 ms check.
     */
    private long lastKeyTime;

    protected DpadRecyclerView() {
        super(null, null);
    }

    public void scrollToNextPage() {
        int currentPosition = getCurrentPosition();
        int nextPosition = currentPosition + 1;
        if (currentPosition != -1 && nextPosition != -1) {
            super.smoothScrollToPosition(nextPosition);
        }
    }

    public void scrollToPreviousPage() {
        int currentPosition = getCurrentPosition();
        int destPosition = currentPosition - 1;
        // destPosition is -1 when the current position is 0, so at the first item nothing scrolls.
        if (currentPosition != -1 && destPosition != -1) {
            super.smoothScrollToPosition(destPosition);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Both down and up events reach this check, since the key action is not tested.
            // Example: a press accepted at t=1000 sets lastKeyTime to 1000; a press at t=1400 is
            // ignored and leaves it unchanged; a press at t=1600 scrolls and resets it to 1600.
            if (System.currentTimeMillis() - lastKeyTime > 500L) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    scrollToPreviousPage();
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    scrollToNextPage();
                }
                lastKeyTime = 0L;
            }
            if (lastKeyTime == 0L) {
                lastKeyTime = System.currentTimeMillis();
            }
            // Left and right never reach super, so RecyclerView's own key handling is skipped for
            // them.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Outside calls are swallowed; the page methods reach the real scroll through
     * super.smoothScrollToPosition.
     */
    @Override
    public void smoothScrollToPosition(int position) {
    }

    @Override
    public void smoothScrollBy(int velocityX, int velocityY) {
    }

    @Override
    public void smoothScrollBy(int velocityX, int velocityY, Interpolator interpolator) {
    }

    public int getCurrentPosition() {
        snapHelper.findSnapView(getLayoutManager());
        throw null;
    }

    public void setPageChangeListener(final DpadRecyclerViewPageListener pageListener) {
        if (pageListener != null) {
            snapHelper.attachToRecyclerView(this);
            // Each call with a non-null listener adds another scroll listener, so repeated calls
            // stack them.
            addOnScrollListener(new SnapOnScrollListener(snapHelper, pageListener));
        }
    }
}
