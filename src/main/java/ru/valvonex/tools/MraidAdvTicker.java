package ru.valvonex.tools;

/**
 * Counts the seconds an MRAID ad has been shown: from construction on, once a second, the
 * listener gets the seconds elapsed, until stop.
 */
public class MraidAdvTicker {
    public interface OnTickListener {
        void onTick(int elapsedSeconds);
    }

    private final Thread thread;

    public MraidAdvTicker(final OnTickListener listener) {
        final NamedThreadFactory factory = new NamedThreadFactory("mraid adv ticker");
        factory.setDaemon();
        thread = factory.newThread(() -> {
            int elapsed = 0;
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
                listener.onTick(++elapsed);
            }
        });
        thread.start();
    }

    public void stop() {
        thread.interrupt();
    }
}
