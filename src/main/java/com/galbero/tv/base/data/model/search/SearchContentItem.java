/*
 * Holds one search hit that Gson maps from the JSON keys Id, Name, Epg, Provider, PosterUrl and
 * Type, with an optional nested SearchContentEpg. It is parcelled field by field, with the EPG
 * object going through its own Parcelable code, and the protected constructor rebuilds it in the
 * same order. Equality and hashing cover all six fields, so two hits match only when every value,
 * including the nested EPG, is equal.
 */
package com.galbero.tv.base.data.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

/**
 * Model of an item in search result list.
 */
public class SearchContentItem implements Parcelable {
    /**
     * These are the known values for the "Type" field, but mType is a plain String and neither the
     * setter nor parsing checks it against them, so any other value passes through unchanged.
     */
    public static final String TYPE_CHANNEL = "Channel";
    public static final String TYPE_SECTION = "Section";
    public static final String TYPE_MOVIE = "Movie";
    public static final String TYPE_SERIAL = "Serial";

    @SerializedName("Id")
    private String mId;

    @SerializedName("Name")
    private String mName;

    /**
     * Null when the JSON has no "Epg" object; equals, hashCode and toString use null-tolerant
     * helpers or string concatenation, so a null value is fine there.
     */
    @SerializedName("Epg")
    private SearchContentEpg mEpg;

    @SerializedName("Provider")
    private String mProvider;

    @SerializedName("PosterUrl")
    private String mPosterUrl;

    @SerializedName("Type")
    private String mType;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public SearchContentEpg getEpg() {
        return mEpg;
    }

    public void setEpg(SearchContentEpg epg) {
        mEpg = epg;
    }

    public String getProvider() {
        return mProvider;
    }

    public void setProvider(String provider) {
        mProvider = provider;
    }

    public String getPosterUrl() {
        return mPosterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        mPosterUrl = posterUrl;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || obj.getClass() != SearchContentItem.class) return false;
        SearchContentItem item = (SearchContentItem) obj;
        return (Objects.equal(mId, item.mId)
                && Objects.equal(mName, item.mName)
                && Objects.equal(mEpg, item.mEpg)
                && Objects.equal(mProvider, item.mProvider)
                && Objects.equal(mPosterUrl, item.mPosterUrl)
                && Objects.equal(mType, item.mType));
    }

    @Override
    public int hashCode() {
        // Must list the same fields as equals so that equal items hash alike; a new field has to
        // be added to both.
        return Objects.hashCode(mId, mName, mEpg, mProvider, mPosterUrl, mType);
    }

    @Override
    public String toString() {
        return "SearchContentItem{" +
                "mId='" + mId + '\'' +
                ", mName='" + mName + '\'' +
                ", mEpg=" + mEpg +
                ", mProvider='" + mProvider + '\'' +
                ", mPosterUrl='" + mPosterUrl + '\'' +
                ", mType='" + mType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mName);
        // writeParcelable records the class name before the object's data, and writes a null
        // marker when mEpg is null, which is read back as null.
        dest.writeParcelable(this.mEpg, flags);
        dest.writeString(this.mProvider);
        dest.writeString(this.mPosterUrl);
        dest.writeString(this.mType);
    }

    public SearchContentItem() {
    }

    protected SearchContentItem(Parcel in) {
        this.mId = in.readString();
        this.mName = in.readString();
        // Passes the EPG class's loader so the recorded class name can be resolved; reads must
        // stay in exactly the order writeToParcel writes.
        this.mEpg = in.readParcelable(SearchContentEpg.class.getClassLoader());
        this.mProvider = in.readString();
        this.mPosterUrl = in.readString();
        this.mType = in.readString();
    }

    public static final Creator<SearchContentItem> CREATOR = new Creator<SearchContentItem>() {
        @Override
        public SearchContentItem createFromParcel(Parcel source) {
            return new SearchContentItem(source);
        }

        @Override
        public SearchContentItem[] newArray(int size) {
            return new SearchContentItem[size];
        }
    };
}
