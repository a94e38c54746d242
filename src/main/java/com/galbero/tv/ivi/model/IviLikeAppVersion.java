/*
 * Mutable pair of a like id and an app version, with plain getters and setters and no checks on
 * either value.
 */
package com.galbero.tv.ivi.model;

public class IviLikeAppVersion {

    private int mLikeId;

    private int mAppVersion;

    public int getAppVersion() {
        return mAppVersion;
    }

    public int getLikeId() {
        return mLikeId;
    }

    public void setAppVersion(int appVersion) {
        mAppVersion = appVersion;
    }

    public void setLikeId(int likeId) {
        mLikeId = likeId;
    }
}
