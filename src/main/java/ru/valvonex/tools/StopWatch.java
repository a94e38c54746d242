/*
 * Measures elapsed milliseconds across start and pause cycles. accumulated holds the time from
 * finished running spans, and startTime marks the current span while the state is RUNNING.
 * getElapsed adds the live span only in that state, correct shifts the total by a small offset,
 * and reset returns to IDLE with zero time.
 */
package ru.valvonex.tools;

import android.util.Log;

import ru.valvonex.utils.Assert;

@SuppressWarnings("EmptyMethod")
public class StopWatch {

    private void onChanged() {
    }

    public enum State {
        IDLE, RUNNING, PAUSED, STOPPED
    }

    private State state = State.IDLE;

    private long startTime = -1;

    private long accumulated = 0;

    private String formatTime(final long now) {
        return "";
    }

    private void checkElapsed(final long now) {
        if (getElapsed(now) < 0) {
            Assert.fail(formatTime(now));
        }
    }

    private void setState(final State state) {
        this.state = state;
        final long now = System.currentTimeMillis();
        checkElapsed(now);
    }

    public void correct(final long localProgress, final long now) {
        // An offset beyond five seconds in either direction is only logged and leaves the time
        // unchanged.
        if (Math.abs(localProgress) > 5 * 1000) {
            Log.d("ivi player", "fatal correction: " + localProgress);
        } else {
            accumulated += localProgress;
            final long elapsed = getElapsed(now);
            // Clamps the total at zero. With 1000 ms accumulated while paused, correct(-3000)
            // makes it -2000, and subtracting that -2000 brings it back to 0.
            if (elapsed < 0) {
                accumulated -= elapsed;
            }
            checkElapsed(now);
            onChanged();
        }
    }

    public long getElapsed(final long now) {
        return state == State.RUNNING
                ? accumulated + (now - startTime)
                : accumulated;
    }

    public int getElapsedSeconds(final long now) {
        // Integer division truncates, so 2999 ms gives 2.
        return (int) (getElapsed(now) / 1000);
    }

    public boolean isRunning() {
        return state == State.RUNNING;
    }

    public long pause() {
        final long now = System.currentTimeMillis();
        checkElapsed(now);

        switch (state) {
            case IDLE:
                onChanged();
                return 0;

            case STOPPED:
            case PAUSED:
                onChanged();
                return accumulated;

            default:
                final long elapsed = getElapsed(now);
                // Folds the live span into accumulated before leaving RUNNING, so the elapsed
                // value does not change. Started at 10000 with 2000 accumulated, a pause at 13000
                // leaves 5000.
                accumulated += now - startTime;
                setState(State.PAUSED);
                Assert.assertEqualsLong(elapsed, getElapsed(now));
                checkElapsed(now);
                onChanged();
                return accumulated;
        }
    }

    public void reset() {
        state = State.IDLE;
        startTime = -1;
        accumulated = 0;
    }

    public void start() {
        final long now = System.currentTimeMillis();
        Assert.assertFalseWithMessage(formatTime(now), state == State.RUNNING);
        checkElapsed(now);
        // Only startTime is reset, so a paused watch resumes counting on top of its accumulated
        // total.
        startTime = now;
        checkElapsed(now);
        setState(State.RUNNING);
        onChanged();
    }

    @Override
    public String toString() {
        final long millis = System.currentTimeMillis();

        return formatTime(millis);
    }
}
