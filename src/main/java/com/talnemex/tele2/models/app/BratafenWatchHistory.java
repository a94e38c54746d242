/*
 * Gson model of one watch-history entry: content id, watch date kept as the raw string, and watch
 * time. Equality and hashing use all three fields, so entries can be deduplicated in sets or
 * compared in lists.
 */
package com.talnemex.tele2.models.app;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BratafenWatchHistory {

    @SerializedName("content_id")
    private int mId;

    @SerializedName("watch_date")
    private String mWatchDate;

    @SerializedName("watch_time")
    private int mWatchTime;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getWatchDate() {
        return mWatchDate;
    }

    public void setWatchDate(String watchDate) {
        mWatchDate = watchDate;
    }

    public int getWatchTime() {
        return mWatchTime;
    }

    public void setWatchTime(int watchTime) {
        mWatchTime = watchTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means a subclass instance never equals a BratafenWatchHistory,
        // even when its fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BratafenWatchHistory that = (BratafenWatchHistory) o;

        if (mId != that.mId) {
            return false;
        }
        if (mWatchTime != that.mWatchTime) {
            return false;
        }
        // TextUtils.equals counts two null dates as equal, which matches the 0 that hashCode uses
        // for a null date.
        return TextUtils.equals(mWatchDate, that.mWatchDate);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal entries always hash alike; int overflow just
        // wraps.
        int result = 31 * mId;
        result = 31 * result + (mWatchDate != null ? mWatchDate.hashCode() : 0);
        result = 31 * result + mWatchTime;
        return result;
    }

    @Override
    public String toString() {
        return "BratafenWatchHistory{" +
                "mId=" + mId +
                ", mWatchDate='" + mWatchDate + '\'' +
                ", mWatchTime=" + mWatchTime +
                '}';
    }
}
