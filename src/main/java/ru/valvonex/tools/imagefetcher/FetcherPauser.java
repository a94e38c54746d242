/*
 * Pauses the Prefetcher in short bursts and re-enables it on the main thread after a delay, with
 * pause calls throttled by an interval. Example with a 100 ms interval and a 500 ms delay: a pause
 * at T schedules the resume at T+500. A pause at T+50 is ignored, and one at T+150 moves the
 * resume to T+650.
 */
package ru.valvonex.tools.imagefetcher;

import android.os.Handler;

import ru.valvonex.utils.ThreadUtils;

public class FetcherPauser {

    private static final Handler handler = ThreadUtils.getMainHandler();
    private final Runnable enablerRunnable = new FetcherEnablerRunnable();
    private volatile boolean enabled = true;

    private final long pauseIntervalMs;
    private final long resumeDelayMs;

    private long lastPauseTime = 0;

    public FetcherPauser(long pauseIntervalMs, long resumeDelayMs) {
        this.pauseIntervalMs = pauseIntervalMs;
        this.resumeDelayMs = resumeDelayMs;
    }

    public void pause() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastPauseTime > pauseIntervalMs) {
            if (enabled) {
                enabled = false;
                Prefetcher.getInstance().setPaused(true);
            }
            handler.removeCallbacks(enablerRunnable);
            handler.postDelayed(enablerRunnable, resumeDelayMs);

            lastPauseTime = curTime;
        }
    }

    public void resume() {
        handler.removeCallbacks(enablerRunnable);
        enablerRunnable.run();

        // Reset to 0 so the next pause acts immediately.
        lastPauseTime = 0;
    }

    private class FetcherEnablerRunnable implements Runnable {
        @Override
        public void run() {
            enabled = true;
            Prefetcher.getInstance().setPaused(false);
        }
    }
}
