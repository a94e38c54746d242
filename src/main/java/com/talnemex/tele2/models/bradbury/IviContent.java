/*
 * Parses the supported app versions and paid content types from JSON through Gson. The lists start
 * empty, so a response missing either key yields an empty list, and the getters hand out the live
 * lists themselves.
 */
package com.talnemex.tele2.models.bradbury;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IviContent {

    @SerializedName("AppVersions")
    private List<Integer> mAppVersions = new ArrayList<>();
    @SerializedName("PaidTypes")
    private List<String> mPaidTypes = new ArrayList<>();

    public List<Integer> getAppVersions() {
        return mAppVersions;
    }

    public List<String> getPaidTypes() {
        return mPaidTypes;
    }

    @Override
    public String toString() {
        return "IviContent{" +
                "mAppVersions=" + mAppVersions +
                ", mPaidTypes=" + mPaidTypes +
                '}';
    }

}
