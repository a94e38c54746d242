/*
 * Calls a listener repeatedly on a named background thread, sleeping interval milliseconds between
 * calls, 500 by default. start launches the loop, and stop interrupts it. A stopped ticker can be
 * started again because stop clears the thread field.
 */
package ru.valvonex.tools;

import ru.valvonex.utils.Assert;

public class Ticker implements Runnable {
    public final long interval;
    private volatile Thread thread = null;
    private volatile OnTickListener listener;

    public Ticker(final OnTickListener listener) {
        this(500L, listener);
    }

    public Ticker(final long interval, final OnTickListener listener) {
        this.interval = interval;
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public void start() {
        if (thread == null) {
            final Thread thread = new NamedThreadFactory("Ticker").newThread(this);
            thread.start();
            // Keeps the thread already stored if another start stored one in the meantime.
            if (this.thread == null) {
                this.thread = thread;
            }
        }
    }

    public void stop() {
        final Thread thread = this.thread;
        this.thread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            // Read once per tick, so clearListener on another thread cannot null it between the
            // check and the call.
            final OnTickListener listener = this.listener;
            if (listener != null) {
                try {
                    // Always passes the fixed arguments false, -1, false, false, -1. A thrown
                    // exception is reported and the loop continues.
                    listener.onTick(false, -1, false, false, -1);
                } catch (Exception e) {
                    Assert.report(e);
                }
            }

            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                // An interrupt during sleep, or one set while onTick ran, ends the loop here.
                return;
            }
        }
    }

    public interface OnTickListener {
        void onTick(boolean isRunning, int duration, boolean isDurationEpg, boolean barsAreVisible, int bufferedDuration);
    }
}
