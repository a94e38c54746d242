/*
 * Carries the minimum and current client versions and API URLs returned by
 * BradburyServiceApi.requestRequiredAppVersion. The minimum is kept as the raw JSON string and can
 * be read raw or as a number.
 */
package com.talnemex.tele2.models.bradbury;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RequiredAppVersion {

    @SerializedName("MinimumClientVersion")
    private String minimumClientVersion;
    @SerializedName("CurrentClientVersion")
    private String currentClientVersion;
    @SerializedName("ApiUrls")
    private List<ApiUrl> mApiUrls = new ArrayList<>();

    public RequiredAppVersion() {

    }

    /**
     * Returns null unless the string is non-empty and all digits, so "120" gives 120 while "1.2"
     * or "" give null. A digit string larger than Integer.MAX_VALUE still makes parseInt throw
     * NumberFormatException.
     */
    public Integer getMinimumClientVersion() {
        if (TextUtils.isEmpty(minimumClientVersion) || !TextUtils.isDigitsOnly(minimumClientVersion)) {
            return null;
        }

        return Integer.parseInt(minimumClientVersion);
    }

    public String getCurrentVer() {
        return currentClientVersion;
    }

    public String getMinimumVerRaw() {
        return minimumClientVersion;
    }

    public List<ApiUrl> getApiUrls() {
        return mApiUrls;
    }

    @Override
    public String toString() {
        return "RequiredAppVersion{" +
                "minimumClientVersion='" + minimumClientVersion + '\'' +
                ", currentClientVersion='" + currentClientVersion + '\'' +
                '}';
    }
}
