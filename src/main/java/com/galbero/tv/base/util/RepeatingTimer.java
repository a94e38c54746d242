/*
 * Runs a Tick repeatedly on the main thread by posting a delayed message with what = 1 to a
 * main-looper Handler and posting it again after each run while running is true. The first run
 * comes one interval after start, not at once; the default interval is one second.
 */
package com.galbero.tv.base.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.TimeUnit;

/**
 * Таймер для повторяющихся задач, который будет выполняться раз в N времени.
 */
public class RepeatingTimer implements Handler.Callback {

    private final Handler handler;
    private final RepeatingTimer.Tick task;

    private long interval = 1;
    private TimeUnit unit = TimeUnit.SECONDS;
    private boolean running = false;

    public RepeatingTimer(Tick task) {
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.task = task;
    }

    public void setInterval(long interval, TimeUnit unit) {
        this.interval = interval;
        this.unit = unit;
        // A pending message means the timer is scheduled, so it restarts with the new interval
        // counted from now; a stopped timer only stores the values.
        if (handler.hasMessages(1)) {
            // has task to execute
            stop();
            start();
        }
    }

    public void start() {
        running = true;
        // Removing first keeps repeated start calls from stacking several message chains.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, unit.toMillis(this.interval));
    }

    public void stop() {
        handler.removeMessages(1);
        running = false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            try {
                task.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // A stop call made inside task.run clears running, so no next message is posted.
            if (running) {
                handler.sendEmptyMessageDelayed(1, unit.toMillis(this.interval));
            }
            return true;
        }
        return false;
    }

    public interface Tick {
        /**
         * Запускается на главном потоке
         */
        void run();
    }
}
