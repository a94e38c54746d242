/*
 * Version data mapped by Gson: a list of ApiUrl endpoint descriptors, which starts empty so an
 * absent key gives an empty list, plus minimum and current client versions kept as raw strings.
 */
package com.galbero.tv.base.data.model.bradbury;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RequiredAppVersion {

    @SerializedName("ApiUrls")
    private List<ApiUrl> mApiUrls = new ArrayList<>();

    @SerializedName("MinimumClientVersion")
    private String minimumClientVersion;

    @SerializedName("CurrentClientVersion")
    private String currentClientVersion;

    public List<ApiUrl> getApiUrls() {
        return mApiUrls;
    }

    public String getCurrentVer() {
        return currentClientVersion;
    }

    /**
     * Returns a number only when the raw string is non-empty and all digits: "42" gives 42, while
     * "4.2" or "" gives null. A digit string beyond int range, such as "3000000000", makes
     * parseInt throw NumberFormatException.
     */
    public Integer getMinimumClientVersion() {
        if (!TextUtils.isEmpty(minimumClientVersion) && TextUtils.isDigitsOnly(minimumClientVersion)) {
            return Integer.parseInt(minimumClientVersion);
        }
        return null;
    }

    public String getMinimumVerRaw() {
        return minimumClientVersion;
    }

    @Override
    public String toString() {
        return "RequiredAppVersion{" +
                "minimumClientVersion='" + minimumClientVersion +
                "', currentClientVersion='" + currentClientVersion + '\'' +
                '}';
    }

}
