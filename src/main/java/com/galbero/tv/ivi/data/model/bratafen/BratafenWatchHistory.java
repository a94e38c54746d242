/*
 * Gson model for one watch-history entry: a content id, a watch date kept as a raw string and a
 * watch time. Value equality and hashing cover all three fields.
 */
package com.galbero.tv.ivi.data.model.bratafen;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BratafenWatchHistory {

    @SerializedName("content_id")
    private int mId;

    @SerializedName("watch_date")
    private String mWatchDate;

    @SerializedName("watch_time")
    private int mWatchTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals a
        // BratafenWatchHistory.
        if (o == null || BratafenWatchHistory.class != o.getClass()) return false;

        BratafenWatchHistory that = (BratafenWatchHistory) o;

        if (mId != that.mId) return false;
        if (mWatchTime != that.mWatchTime) return false;
        // TextUtils.equals counts two null dates as equal. Dates are compared as text, so the same
        // moment written two ways differs.
        return TextUtils.equals(mWatchDate, that.mWatchDate);

    }

    public int getId() {
        return mId;
    }

    public String getWatchDate() {
        return mWatchDate;
    }

    public int getWatchTime() {
        return mWatchTime;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals(), which keeps the two consistent. Example: id 2,
        // null date and time 5 give 62, then 1922, then 59587.
        int result = mId * 31;
        result = 31 * result + (mWatchDate != null ? mWatchDate.hashCode() : 0);
        result = 31 * result + mWatchTime;
        return result;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setWatchDate(String watchDate) {
        mWatchDate = watchDate;
    }

    public void setWatchTime(int watchTime) {
        mWatchTime = watchTime;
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
