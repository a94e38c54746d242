/*
 * Extends b so that positions wrap around and the pager can page forward on a timer. Item requests
 * are reduced modulo the adapter's a(). On setAdapter they are also shifted by an offset of
 * getRealCount times 100, and getCurrentItem maps raw positions back modulo getRealCount.
 * Auto-scroll is message 1, which reposts itself on a main-looper AutoScrollHandler:
 * startAutoScroll posts it, each tick pages forward and reposts, and cancelAutoScroll, touches and
 * release remove it. A DurationScroller is injected by reflection at construction, and each tick
 * switches its factor between the auto and swipe values.
 */
package com.talnemex.tele2.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import com.talnemex.tele2.adapter.LoopingPagerAdapter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * Класс ViewPager с возможностью бесконечной прокрутки (как влево, так и вправо) и возможностью автоматической прокрутки
 * с заданной скоростью.
 */
public class InfiniteViewPager extends androidx.m.a.b {

    private static final String TAG = "InfiniteViewPager";

    /**
     * True from startAutoScroll until cancelAutoScroll; it stops a second start from posting twice
     * and tells touch handling whether to pause.
     */
    private boolean scheduled;
    /**
     * Pause in milliseconds added to the scroller's duration between automatic page changes.
     */
    private int autoScrollDelay = 1500;
    private Handler autoScrollHandler;
    private DurationScroller scroller = null;
    private double autoScrollDurationFactor = 1.5;
    private double swipeScrollDurationFactor = 1.0;
    /**
     * Set only when a touch paused a running auto-scroll, so lifting the finger restarts it only
     * in that case; auto-scroll that was off stays off.
     */
    private boolean userTouching;
    private boolean infiniteEnabled = true;

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InfiniteViewPager(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        ensureHandler();
        injectScroller();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = androidx.core.h.i.a(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press pauses auto-scroll only if it was scheduled; the event is then still
                // passed to super below.
                if (isScheduled()) {
                    userTouching = true;
                    cancelAutoScroll();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (userTouching) {
                    userTouching = false;
                    startAutoScroll();
                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setAdapter(androidx.m.a.a_2 adapter) {
        super.setAdapter(adapter);
        // centerScroll true moves the pager to the offset position (getRealCount times 100 for a
        // LoopingPagerAdapter, else 0), not to 0. With getRealCount 3 the pager starts at 300.
        setItemInternal(0, false, true);
    }

    @Override
    public void setCurrentItem(int item) {
        // Routes through a(item, false), so this override also gets the wrap-around.
        a(item, false);
    }

    @Override
    public void a(int item, boolean smoothScroll) {
        setItemInternal(item, smoothScroll, false);
    }

    /**
     * With no adapter or an empty one, item is passed as is. Otherwise item is reduced modulo getAdapter().a(); example: with a() of
     * 5, item 7 becomes 2, plus the offset when centerScroll is set.
     */
    private void setItemInternal(int item, boolean smoothScroll, boolean centerScroll) {
        if (getAdapter() == null || getAdapter().a() == 0) {
            super.a(item, smoothScroll);
        } else {
            // The offset is added only when centering; later calls from a give bare indices in 0
            // up to a() minus 1.
            super.a(((centerScroll) ? getOffsetAmount() : 0) + (item % getAdapter().a()), smoothScroll);

            if (centerScroll) {
                getAdapter().c();
            }
        }
    }

    @Override
    public int getCurrentItem() {
        if (getAdapter() == null || getAdapter().a() == 0) {
            return super.getCurrentItem();
        } else {
            int position = super.getCurrentItem();
            if (getAdapter() instanceof LoopingPagerAdapter) {
                LoopingPagerAdapter adapter = (LoopingPagerAdapter) getAdapter();

                // Maps a raw position back to a real index: with getRealCount 3, raw 301 gives 1.
                return position % adapter.getRealCount();
            } else {
                return super.getCurrentItem();
            }
        }
    }

    private int getOffsetAmount() {
        if (getAdapter().a() == 0) {
            return 0;
        } else {
            if (getAdapter() instanceof LoopingPagerAdapter) {
                return ((LoopingPagerAdapter) getAdapter()).getRealCount() * 100;
            } else {
                return 0;
            }
        }
    }

    private void ensureHandler() {
        if (autoScrollHandler == null) {
            // Created lazily and again after release nulls it, so each auto-scroll method calls
            // ensureHandler first.
            autoScrollHandler = new AutoScrollHandler(this, Looper.getMainLooper());
        }
    }

    private void scrollToNextItem() {
        ensureHandler();
        androidx.m.a.a_2 adapter = getAdapter();
        // Pages are changed automatically only for a LoopingPagerAdapter; with any other adapter a
        // tick changes nothing but still reposts.
        if (adapter instanceof LoopingPagerAdapter) {
            // Reads the raw position from super, not the wrapped one from this class. A raw
            // position equal to a() minus 1 wraps to 0; otherwise it moves one ahead, and a then
            // reduces it modulo a(). For example, with a() 5, raw 4 goes to 0 and raw 2 to 3.
            int currentItem = super.getCurrentItem();
            a(currentItem == adapter.a() - 1 ? 0 : currentItem + 1, true);
        }
    }

    /**
     * Запуск автоматической прокрутки
     */
    public void startAutoScroll() {
        ensureHandler();
        if (!scheduled) {
            scheduled = true;
            // The first delay is autoScrollDelay plus the scroller duration divided by
            // autoScrollDurationFactor times swipeScrollDurationFactor. If getDuration returned
            // 600 with the defaults 1500, 1.5 and 1.0, that gives 1500 + 400 = 1900 ms.
            postAutoScroll((long) (autoScrollDelay + scroller.getDuration() / autoScrollDurationFactor * swipeScrollDurationFactor));
        }
    }

    /**
     * Установка коэффициента скорости прокрутки по свайпу
     * @param factor коэффициент
     */
    public void setSwipeScrollDurationFactor(double factor) {
        swipeScrollDurationFactor = factor;
    }

    /**
     * Установка коэффициента скорости автоматической прокрутки
     * @param factor коэффициент
     */
    public void setAutoScrollDurationFactor(double factor) {
        autoScrollDurationFactor = factor;
    }

    /**
     * Установка контроллера скорости прокрутки ViewPager, обратившись к полям ViewPager с помощью рефлексии
     */
    private void injectScroller() {
        try {
            // The fields are looked up by name in b; if the lookup or set throws, the exception is
            // only printed and scroller keeps its initial null.
            Field mScroller = androidx.m.a.b.class.getDeclaredField("m");
            mScroller.setAccessible(true);
            Field mFirstLayout = androidx.m.a.b.class.getDeclaredField("f");
            mFirstLayout.setAccessible(true);

            scroller = new DurationScroller(getContext(), new DecelerateInterpolator(0.8f));
            mScroller.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Остановка автоматической прокрутки
     */
    public void cancelAutoScroll() {
        ensureHandler();
        scheduled = false;
        // Removes only message 1; a tick already running can still repost, which is why
        // handleMessage does not check scheduled.
        autoScrollHandler.removeMessages(1);
    }

    /**
     * Остановить автоматическую прокрутку и освободить Handler.
     */
    public void release() {
        if (autoScrollHandler != null) {
            cancelAutoScroll();
            // Clears every pending message and callback before the handler reference is dropped; a
            // later start makes a new handler through ensureHandler.
            autoScrollHandler.removeCallbacksAndMessages(null);
            autoScrollHandler = null;
        }
    }

    private void postAutoScroll(long delay) {
        ensureHandler();
        // Removing first keeps at most one pending tick, so repeated posts do not stack.
        autoScrollHandler.removeMessages(1);
        autoScrollHandler.sendEmptyMessageDelayed(1, delay);
    }

    /**
     * Проверка, включена ли автоматическая прокрутка
     * @return {@code true}, если автоматическая прокрутка включена, иначе {@code false}
     */
    public boolean isScheduled() {
        return scheduled;
    }

    /**
     * Handler для запуска шагов автоматической прокрутки.
     * Сохраняет слабую ссылку на родительский ViewPager.
     */
    private static final class AutoScrollHandler extends Handler {

        /**
         * Held weakly so pending messages do not keep the pager alive; if it has been collected,
         * the tick does nothing and does not repost, which ends the loop.
         */
        private final WeakReference<InfiniteViewPager> pagerRef;

        public AutoScrollHandler(InfiniteViewPager pager, Looper mainLooper) {
            super(mainLooper);
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    InfiniteViewPager pager = pagerRef.get();
                    if (pager != null) {
                        // The auto factor is applied only around the programmatic page change and
                        // the swipe factor is restored right after, so the setting left between
                        // ticks is the swipe one.
                        pager.scroller.setScrollDurationFactor(pager.autoScrollDurationFactor);
                        pager.scrollToNextItem();
                        pager.scroller.setScrollDurationFactor(pager.swipeScrollDurationFactor);
                        // Later delays add the full scroller duration, unlike the first delay
                        // computed in startAutoScroll.
                        pager.postAutoScroll(pager.autoScrollDelay + pager.scroller.getDuration());
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
