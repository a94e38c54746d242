/*
 * Abstract IviDataSource base that keeps the app version given to setAppVersion and returns it
 * from getAppVersion.
 */
package com.galbero.tv.ivi.data.network;

public abstract class BaseIviDataSource implements IviDataSource {

    private int appVersion;

    public int getAppVersion() {
        return appVersion;
    }

    @Override
    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }
}
