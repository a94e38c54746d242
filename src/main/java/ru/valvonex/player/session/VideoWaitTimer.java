/*
 * Counts seconds of waiting on the main thread. Once started, a tick is posted every second; each
 * tick raises the counter and, while a listener and player proxy are attached, reports the count.
 * stop ends the timer for good, and start throws once stop has run.
 */
package ru.valvonex.player.session;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicInteger;

import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.utils.ThreadUtils;

public class VideoWaitTimer {
    private final AtomicInteger waitSeconds = new AtomicInteger();
    private volatile MediaPlayerProxy proxy;
    private volatile OnVideoWaitListener listener;
    private volatile boolean stopped = false;
    private final Handler handler;

    private final Runnable waitTick = new Runnable() {
        @Override
        public void run() {
            // Once stopped, a running tick does not post itself again, so the chain ends.
            if (!stopped) {
                final int seconds = waitSeconds.incrementAndGet();
                final OnVideoWaitListener listener = VideoWaitTimer.this.listener;
                final MediaPlayerProxy proxy = VideoWaitTimer.this.proxy;
                if (seconds > 0 && listener != null && proxy != null) {
                    listener.onWaiting(seconds, proxy);
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public interface OnVideoWaitListener {
        void onWaiting(int i, MediaPlayerProxy player);
    }

    public VideoWaitTimer(final MediaPlayerProxy player, final OnVideoWaitListener timerListener) {
        proxy = player;
        listener = timerListener;
        handler = ThreadUtils.getMainHandler();
    }

    /**
     * The timer keeps ticking but stops reporting, because a tick skips the callback when either
     * reference is null.
     */
    public void detach() {
        proxy = null;
        listener = null;
    }

    public void start() {
        if (stopped) {
            throw new IllegalStateException("Can't start after stopVideoWaitTimer called, create new instance of timer");
        }
        // Resetting and removing callbacks before posting means a second start leaves one pending
        // tick, and the first report is 1 after one second.
        waitSeconds.set(0);
        handler.removeCallbacks(waitTick);
        handler.postDelayed(waitTick, 1000);
    }

    public void stop() {
        stopped = true;
        waitSeconds.set(-1);
        handler.removeCallbacks(waitTick);
    }
}
