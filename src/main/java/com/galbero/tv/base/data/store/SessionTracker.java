package com.galbero.tv.base.data.store;

/**
 * The running session's times: when the app was started and when the navigation menu was last
 * opened (milliseconds since the epoch, 0 until set).
 */
public final class SessionTracker {

    private static final SessionTracker INSTANCE = new SessionTracker();

    private long startTime;
    private long lastMenuOpenTime;

    public static SessionTracker getInstance() {
        return INSTANCE;
    }

    public void onAppStart() {
        startTime = System.currentTimeMillis();
    }

    public long getStartTime() {
        return startTime;
    }

    public void setLastMenuOpenTime(long time) {
        lastMenuOpenTime = time;
    }

    public long getLastMenuOpenTime() {
        return lastMenuOpenTime;
    }
}
