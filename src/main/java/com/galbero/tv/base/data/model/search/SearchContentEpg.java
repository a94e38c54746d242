/*
 * Holds a programme name and start value that Gson reads from the JSON keys "Name" and "StartAt",
 * and carries them between Android components as a Parcelable. Equality and hash code use both
 * fields. The parcel is written and read in the same order: name first, then start.
 */
package com.galbero.tv.base.data.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

/**
 * Model of EPG item.
 */
public class SearchContentEpg implements Parcelable {
    @SerializedName("Name")
    private String mName;

    /**
     * Kept as a raw long with no unit conversion; if the JSON has no "StartAt" key, it stays 0
     * from the no-arg constructor.
     */
    @SerializedName("StartAt")
    private long mStartAt;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public long getStartAt() {
        return mStartAt;
    }

    public void setStartAt(long startAt) {
        mStartAt = startAt;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Uses an exact class check rather than instanceof, so an instance of a subclass never
        // equals a SearchContentEpg and equals stays symmetric.
        if (obj == null || obj.getClass() != SearchContentEpg.class) return false;
        SearchContentEpg item = (SearchContentEpg) obj;
        return (mStartAt == item.mStartAt
                && Objects.equal(mName, item.mName));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mName, mStartAt);
    }

    @Override
    public String toString() {
        return "SearchContentEpg{" +
                "mName='" + mName + '\'' +
                ", mStartAt=" + mStartAt +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeLong(this.mStartAt);
    }

    public SearchContentEpg() {
    }

    /**
     * Must read in the order writeToParcel writes, string then long; swapping one side would
     * misread both values.
     */
    protected SearchContentEpg(Parcel in) {
        this.mName = in.readString();
        this.mStartAt = in.readLong();
    }

    public static final Creator<SearchContentEpg> CREATOR = new Creator<SearchContentEpg>() {
        @Override
        public SearchContentEpg createFromParcel(Parcel source) {
            return new SearchContentEpg(source);
        }

        @Override
        public SearchContentEpg[] newArray(int size) {
            return new SearchContentEpg[size];
        }
    };
}
