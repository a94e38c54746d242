/*
 * Plain holder for a quality identifier, an app version and paid types, where valid() tells
 * whether the key carries enough to be used.
 */
package com.galbero.tv.ivi.model;

import android.text.TextUtils;

import java.util.List;

public class IviDownloadKey {
    private String mQualityIdentifier;

    private int mAppVersion;

    private List<String> mPaidTypes;

    public int getAppVersion() {
        return mAppVersion;
    }

    public List<String> getPaidTypes() {
        return mPaidTypes;
    }

    public String getQualityIdentifier() {
        return mQualityIdentifier;
    }

    public void setAppVersion(int appVersion) {
        mAppVersion = appVersion;
    }

    public void setPaidTypes(List<String> paidTypes) {
        mPaidTypes = paidTypes;
    }

    public void setQualityIdentifier(String qualityIdentifier) {
        mQualityIdentifier = qualityIdentifier;
    }

    @Override
    public String toString() {
        return "IviDownloadKey{" +
                "mQualityIdentifier='" + mQualityIdentifier + '\'' +
                ", mAppVersion=" + mAppVersion +
                '}';
    }

    /**
     * True only when the quality identifier is non-empty and the app version is positive. For
     * example, "hd" with version 0 fails, and so does an empty identifier with any version. Paid
     * types are not checked.
     */
    public boolean valid() {
        return !TextUtils.isEmpty(mQualityIdentifier) && (mAppVersion > 0);
    }
}
