package com.galbero.tv.base.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import app.ui.adapter.PagerAdapterWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * {@link ViewPager} that scrolls its pages automatically and repeats them. With a {@link PagerAdapterWrapper}
 * the pager starts at an offset of a hundred times the real item count and reports positions within that count.
 */

public class InfiniteViewPager extends ViewPager {

    /**
     * Runs advances from message what 1 on the main looper. It holds the pager weakly, so a queued
     * message does not keep the pager alive; once the pager is collected, the message does
     * nothing.
     */
    private static final class AutoScrollHandler extends Handler {

        private final WeakReference<InfiniteViewPager> pagerRef;

        AutoScrollHandler(InfiniteViewPager pager, Looper looper) {
            super(looper);
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                InfiniteViewPager pager = pagerRef.get();
                if (pager != null) {
                    // The scale is raised only around the automatic advance and restored right
                    // after, so other scrolls use swipeScrollFactor.
                    pager.scroller.setDurationScale(pager.autoScrollFactor);
                    pager.advance();
                    pager.scroller.setDurationScale(pager.swipeScrollFactor);
                    // The delay is interval plus getDuration(), read after the scale is restored.
                    // For example, 1500 and 600 give 2100 ms.
                    pager.scheduleNext(pager.interval + pager.scroller.getDuration());
                }
            }
        }
    }

    /**
     * dragging is set on state 1 and cleared only by advance(). onPageSelected copies it into lastDragged, so
     * wasLastDragged stays true for page changes after a drag until the next automatic advance.
     */
    private final class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == 1) {
                dragging = true;
            }
        }

        @Override
        public void onPageSelected(int position) {
            lastDragged = dragging;
        }
    }

    /**
     * Milliseconds between automatic advances, added to the scroll time.
     */
    private int interval = 1500;
    private Handler handler;
    private ScalableScroller scroller = null;
    /**
     * Duration scales for the automatic advance and for all other scrolls.
     */
    private double autoScrollFactor = 1.5;
    private double swipeScrollFactor = 1.0;
    private boolean autoScrolling;
    private boolean lastDragged;
    private boolean dragging;
    private boolean touching;

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Moves one page forward from the raw super position, wrapping from getCount() - 1 back to 0. Without
     * a PagerAdapterWrapper nothing moves.
     */
    private void advance() {
        dragging = false;
        ensureHandler();
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof PagerAdapterWrapper) {
            int index = super.getCurrentItem();
            setCurrentItem(index != adapter.getCount() - 1 ? index + 1 : 0, true);
        }
    }

    private void ensureHandler() {
        if (handler == null) {
            // The handler always uses the main looper. release() drops it, and it is rebuilt here
            // on the next use.
            handler = new AutoScrollHandler(this, Looper.getMainLooper());
        }
    }

    private void init(Context context) {
        ensureHandler();
        replaceScroller();
        addOnPageChangeListener(new PageListener());
    }

    private void scheduleNext(long duration) {
        ensureHandler();
        // At most one advance is pending, because any earlier one is removed first.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, duration);
    }

    private void setItemInternal(int item, boolean smoothScroll, boolean startInMiddle) {
        // With no adapter or getCount() 0, the item is passed through unchanged, which avoids a
        // modulo by zero.
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            super.setCurrentItem(item, smoothScroll);
            return;
        }

        // For example, with getRealCount() 5 and startInMiddle, item 2 becomes 500 + 2 % getCount().
        // Otherwise the item is only reduced modulo getCount().
        item = startInMiddle ? getOffsetAmount() + item % getAdapter().getCount() : item % getAdapter().getCount();
        super.setCurrentItem(item, smoothScroll);

        if (startInMiddle) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * A hundred times the real count. For example, getRealCount() 5 gives 500. Empty or unwrapped
     * adapters give 0.
     */
    private int getOffsetAmount() {
        if (getAdapter().getCount() == 0) {
            return 0;
        } else if (getAdapter() instanceof PagerAdapterWrapper) {
            PagerAdapterWrapper wrapper = (PagerAdapterWrapper) getAdapter();
            return wrapper.getRealCount() * 100;
        } else {
            return 0;
        }
    }

    /**
     * Replaces ViewPager's scroller with a ScalableScroller through reflection. Any failure is
     * caught and printed, and this.scroller then stays null.
     */
    private void replaceScroller() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field scrollerInterpolator = ViewPager.class.getDeclaredField("sInterpolator");
            scrollerInterpolator.setAccessible(true);

            this.scroller = new ScalableScroller(getContext(), new DecelerateInterpolator((float) .8));
            scroller.set(this, this.scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves to the indicated item, wrapped into the adapter's item count.
     *
     * @param item         the item that we want to go to
     * @param smoothScroll true to animate the move or false to
     *                     immediately move to the destination
     */
    @Override
    public void setCurrentItem(final int item, final boolean smoothScroll) {
        // Never starts at the middle offset; only setAdapterAt does.
        setItemInternal(item, smoothScroll, false);
    }

    public void release() {
        // Stops auto-scroll and drops every queued message. ensureHandler rebuilds the handler if
        // the pager is used again.
        if (handler != null) {
            pauseAutoScroll();
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Indicate if we are currently auto-scrolling
     *
     * @return true if the pager is currently scrolling on its own
     */
    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    /**
     * Indicate if the last page selection followed a user drag
     *
     * @return true if the pager was last interacted with by user drag
     */
    public boolean wasLastDragged() {
        return lastDragged;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A touch pauses auto-scroll only if it was running. touching records that, so
                // release restarts it. A scroll paused by the caller stays paused.
                if (isAutoScrolling()) {
                    touching = true;
                    pauseAutoScroll();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (touching) {
                    touching = false;
                    startAutoScroll();
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setAdapterAt(PagerAdapter adapter, int item) {
        super.setAdapter(adapter);
        // A new adapter always starts at the middle offset plus item.
        setItemInternal(item, false, true);
    }

    /**
     * Get the current item position
     *
     * @return the current position within {@link PagerAdapterWrapper#getRealCount()} when such an adapter is set
     */
    @Override
    public int getCurrentItem() {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return super.getCurrentItem();
        }
        int realCount = super.getCurrentItem();
        if (getAdapter() instanceof PagerAdapterWrapper) {
            // For example, raw position 503 with getRealCount() 5 gives 3.
            return realCount % ((PagerAdapterWrapper) getAdapter()).getRealCount();
        } else {
            return super.getCurrentItem();
        }
    }

    /**
     * Reset the interval between item advances
     *
     * @param interval the new interval in milliseconds between auto-scroll advances
     */

    public void setInterval(final int interval) {
        this.interval = interval;
    }

    /**
     * Begin auto-scrolling with the initially set interval
     * <p>
     * If already scrolling, this will have no immediate effect.
     */
    public void startAutoScroll() {
        ensureHandler();
        // Repeated calls do not reschedule a pending advance.
        if (!autoScrolling) {
            autoScrolling = true;
            // The first delay scales the scroller duration by swipeScrollFactor /
            // autoScrollFactor. For example, 1500 + 600 / 1.5 * 1.0 = 1900 ms.
            scheduleNext((long) (interval + scroller.getDuration() / autoScrollFactor * swipeScrollFactor));
        }
    }

    /**
     * Pause auto-scrolling if it is currently running
     */
    public void pauseAutoScroll() {
        ensureHandler();
        autoScrolling = false;
        handler.removeMessages(1);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Same as setAdapterAt(adapter, 0), so the pager starts at the middle offset.
        setAdapterAt(adapter, 0);
    }

    /**
     * Takes effect on the next automatic advance.
     */
    public void setAutoScrollDurationFactor(double factor) {
        autoScrollFactor = factor;
    }

    /**
     * Make the pager go to the indicated item without animation
     *
     * @param item the target item
     * @see #setCurrentItem(int, boolean)
     */
    @Override
    public void setCurrentItem(final int item) {
        // Goes through setCurrentItem(int, boolean), so the item is wrapped the same way.
        setCurrentItem(item, false);
    }

    public void setSwipeScrollDurationFactor(double factor) {
        this.swipeScrollFactor = factor;
    }

}
