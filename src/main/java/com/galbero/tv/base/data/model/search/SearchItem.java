/*
 * Holds a titled group of search results. Gson fills mName from the JSON key "Title", mType from
 * "Type" and the list of SearchContentItem hits from "Content". A whole group, list included, can
 * be passed in a Parcel, with each element going through SearchContentItem's own Parcelable code.
 * Equality compares name, type and the list element by element.
 */
package com.galbero.tv.base.data.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model of item in search result.
 */
public class SearchItem implements Parcelable {
    /**
     * The field name differs from the JSON key: the payload's "Title" value lands here and is
     * exposed through getName.
     */
    @SerializedName("Title")
    private String mName;

    @SerializedName("Type")
    private String mType;

    /**
     * Keeps the list order from the JSON; equality depends on it, because List.equals compares
     * elements by position.
     */
    @SerializedName("Content")
    private List<SearchContentItem> mContent;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public List<SearchContentItem> getContent() {
        return mContent;
    }

    public void setContent(List<SearchContentItem> content) {
        mContent = content;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || obj.getClass() != SearchItem.class) return false;
        SearchItem item = (SearchItem) obj;
        return (Objects.equal(mName, item.mName)
                && Objects.equal(mType, item.mType)
                && Objects.equal(mContent, item.mContent));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mName, mType, mContent);
    }

    @Override
    public String toString() {
        return "SearchItem{" +
                "mName='" + mName + '\'' +
                ", mType='" + mType + '\'' +
                ", mContent=" + mContent +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeString(this.mType);
        // writeTypedList writes the size and then each element without class names; a null list is
        // written as a size of -1.
        dest.writeTypedList(this.mContent);
    }

    public SearchItem() {
    }

    protected SearchItem(Parcel in) {
        this.mName = in.readString();
        this.mType = in.readString();
        // createTypedArrayList reads that size back and returns null for -1, otherwise an
        // ArrayList. A content list of another List type therefore comes back as an ArrayList.
        this.mContent = in.createTypedArrayList(SearchContentItem.CREATOR);
    }

    public static final Parcelable.Creator<SearchItem> CREATOR = new Parcelable.Creator<SearchItem>() {
        @Override
        public SearchItem createFromParcel(Parcel source) {
            return new SearchItem(source);
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };
}
