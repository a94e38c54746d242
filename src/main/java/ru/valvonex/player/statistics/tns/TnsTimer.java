/*
 * Repeats TnsPostDelay.sendTnsStats on the given Handler's thread. start sends once right away and
 * then every 30 seconds, and stop cancels the pending repeat.
 */
package ru.valvonex.player.statistics.tns;

import android.os.Handler;

public class TnsTimer {
    private final Handler handler;
    private final Runnable tickRunnable = new Runnable() {

        @Override
        public void run() {
            postDelayCallback.sendTnsStats();
            // The repost happens after the callback returns, so each 30 s gap starts when the
            // previous send ends.
            handler.postDelayed(this, 30000);
        }
    };
    private final TnsPostDelay postDelayCallback;

    public TnsTimer(TnsPostDelay callback, Handler handler) {
        postDelayCallback = callback;
        this.handler = handler;
    }

    public void start() {
        // Removing the pending tick first keeps a second start from running two chains of ticks at
        // once.
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
    }

    public void stop() {
        handler.removeCallbacks(tickRunnable);
    }
}
