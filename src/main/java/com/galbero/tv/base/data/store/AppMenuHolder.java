/*
 * Lazily created, process-wide singleton that keeps one AppMenu in memory, shared through
 * getInstance and replaced with setAppMenu.
 */
package com.galbero.tv.base.data.store;

import com.galbero.tv.base.data.model.app.AppMenu;

public class AppMenuHolder {
    private static volatile AppMenuHolder instance;
    private AppMenu appMenu;

    private AppMenuHolder() {

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock ensures only one is created.
     */
    public static AppMenuHolder getInstance() {
        if (instance == null) {
            synchronized (AppMenuHolder.class) {
                if (instance == null) {
                    instance = new AppMenuHolder();
                }
            }
        }
        return instance;
    }

    public AppMenu getAppMenu() {
        return appMenu;
    }

    public void setAppMenu(AppMenu appMenu) {
        this.appMenu = appMenu;
    }
}
