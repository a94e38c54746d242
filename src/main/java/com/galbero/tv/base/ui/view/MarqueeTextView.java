/*
 * Single-line text view that scrolls text wider than itself with its own Scroller. startMarquee
 * measures how far the text overflows and starts a linear scroll whose duration depends on
 * rollingSpeedPx. computeScroll, called while drawing, detects the end of a run and either stops
 * or schedules the next run after loopDelay, flipping direction when reverse-on-loop is set.
 * readyToStart is the shared guard: false while a run is in progress, true when a new run may
 * begin. restartMarquee resets the state and schedules the first run after scrollFirstDelay.
 */
package com.galbero.tv.base.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    private int rollingSpeedPx;
    private Scroller scroller;
    private boolean scrollReversed;
    private boolean reverseOnLoop;
    private int loopDelay = 1000;
    private int scrollOffset = 0;
    private boolean readyToStart = true;
    /**
     * Compared only with 101 in computeScroll, where that value stops after one run; any other
     * value keeps looping.
     */
    private int scrollMode = 100;
    private int scrollFirstDelay = 1000;
    /**
     * Created with no explicit Looper, so it is bound to the thread that builds the view, and
     * delayed starts run there.
     */
    private final Handler handler = new Handler();

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    // Возвращает колличество текста, которое будет находится за рамкой TextView и влево.
    private int measureTextOverflow() {
        final TextPaint paint = getPaint();
        final String text = getText().toString();
        final Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Before layout getWidth is 0, so the whole text width counts as overflow; zero or a
        // negative result means the text fits.
        int overflow = bounds.width() - getWidth();
        return overflow;
    }

    private void initView(Context context) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Default speed is 50 dp per second converted to pixels; at density 2 that is 100 px per
        // second.
        final float defaultSpeed = 50 * density;
        rollingSpeedPx = (int) defaultSpeed;
        // Single line with no ellipsis, so the full text stays on one line and can be scrolled.
        setSingleLine();
        setEllipsize(null);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (this.scroller == null) {
            return;
        }

        // A finished scroller while readyToStart is false means a run has just ended; setting
        // readyToStart in either branch keeps later draws from handling the same end again.
        if (this.scroller.isFinished() && !readyToStart) {
            if (scrollMode == 101) {
                stopMarquee();
            } else {
                readyToStart = true;
                if (reverseOnLoop) {
                    scrollReversed = !scrollReversed;
                }
                // The flag is re-armed before posting, so the delayed startMarquee passes its
                // guard.
                handler.postDelayed(this::startMarquee, loopDelay);
            }
        }
    }

    public int getScrollFirstDelay() {
        return scrollFirstDelay;
    }

    public int getScrollMode() {
        return scrollMode;
    }

    public void startMarquee() {
        // Calls made while a run is in progress are ignored.
        if (!readyToStart) {
            return;
        }

        setHorizontallyScrolling(true);

        if (scroller == null) {
            scroller = new Scroller(getContext(), new LinearInterpolator());

            setScroller(scroller);
        }

        final int rollingDistance = measureTextOverflow();

        // Text that fits returns here with readyToStart still true, so computeScroll schedules no
        // further run.
        if (rollingDistance <= 0) return;

        // Example with overflow 200 and offset 0: reversed gives start 0 and distance +200,
        // scrolling from 0 to 200. Not reversed gives distance -200 and start 200, scrolling from
        // 200 back to 0. The duration uses the full overflow, so 200 px at 100 px/s lasts 2000 ms.
        final int scrollDirection = scrollReversed ? 1 : -1;
        final int distanceToScroll = rollingDistance - scrollOffset;
        final int scrollDistance = distanceToScroll * scrollDirection;
        final int startValue = scrollReversed ? scrollOffset : -scrollDistance;
        final float duration = ((float) rollingDistance / rollingSpeedPx) * 1000;
        scroller.startScroll(startValue, 0, scrollDistance, 0, (int) duration);
        invalidate();

        readyToStart = false;
    }

    public void restartMarquee() {
        scrollOffset = 0;
        readyToStart = true;
        // The first run after a restart takes the reversed branch, scrolling from 0 toward the
        // overflow after scrollFirstDelay.
        scrollReversed = true;

        handler.postDelayed(this::startMarquee, scrollFirstDelay);
    }

    public void setRollingSpeedInDp(int dp) {
        final float density = getResources().getDisplayMetrics().density;
        final float speedInDp = dp * density;
        rollingSpeedPx = (int) speedInDp;
    }

    public void setScrollFirstDelay(int delay) {
        this.scrollFirstDelay = delay;
    }

    public void setScrollMode(int mode) {
        this.scrollMode = mode;
    }

    /**
     * When true, each finished run flips scrollReversed, so the text moves back and forth instead
     * of repeating one direction.
     */
    public void setWiseVersa(boolean wiseVersa) {
        reverseOnLoop = wiseVersa;
    }

    public void stopMarquee() {
        if (scroller == null) {
            return;
        }

        readyToStart = true;
        // A zero-length, zero-duration scroll returns the position to 0. With readyToStart true,
        // computeScroll schedules no further run.
        scroller.startScroll(0, 0, 0, 0, 0);
    }
}
