/*
 * Process-wide singleton holding three mutable startup values: an enabled switch, a paused switch
 * and an integer mode. The fields are plain and unsynchronized, and setters overwrite them with no
 * checks.
 */
package com.galbero.tv.base.data.store;

public class StartupFlags {
    private static volatile StartupFlags instance;

    private boolean enabled = false;
    /**
     * -1 is the value seen before any setMode call.
     */
    private int mode = -1;
    private boolean paused = false;

    private StartupFlags() {

    }

    public static StartupFlags getInstance() {
        if (instance == null) {
            synchronized (StartupFlags.class) {
                if (instance == null) {
                    instance = new StartupFlags();
                }
            }
        }
        return instance;
    }

    public int getMode() {
        return mode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
