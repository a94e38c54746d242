/*
 * Gson model holding two lists, app versions as integers and paid types as strings, with getters,
 * setters, a null check and a debug string.
 */
package com.galbero.tv.base.data.model.app;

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

    /**
     * Both lists start empty, so a missing key leaves an empty list; only an explicit JSON null or
     * a null passed to a setter makes this true.
     */
    public boolean hasNulls() {
        return mAppVersions == null || mPaidTypes == null;
    }

    public void setAppVersions(List<Integer> appVersions) {
        mAppVersions = appVersions;
    }

    public void setPaidTypes(List<String> paidTypes) {
        mPaidTypes = paidTypes;
    }

    @Override
    public String toString() {
        return "IviContent{" +
                "mAppVersions=" + mAppVersions +
                ", mPaidTypes=" + mPaidTypes +
                '}';
    }
}
