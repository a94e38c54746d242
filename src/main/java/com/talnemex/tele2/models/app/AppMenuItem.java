/*
 * A menu entry made of an id and a title, filled by Gson or rebuilt from a Parcel. Equality covers
 * both fields, so equal entries also hash alike.
 */
package com.talnemex.tele2.models.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppMenuItem implements Parcelable {

    /**
     * The JSON "type" key becomes the id that AppMenu compares with its menu ids.
     */
    @SerializedName("type")
    private String mId;
    @SerializedName("title")
    private String mTitle;

    public AppMenuItem() {
    }

    /**
     * Reads in the same order writeToParcel writes, id then title; changing one order without the
     * other swaps the two fields.
     */
    protected AppMenuItem(Parcel in) {
        mId = in.readString();
        mTitle = in.readString();
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    @Override
    public String toString() {
        return "AppMenuItem{" +
                "mId='" + mId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppMenuItem)) return false;

        AppMenuItem that = (AppMenuItem) o;

        // Null-safe: two null ids match, but a null and a non-null id do not; the title is checked
        // the same way on the next line.
        if (mId != null ? !mId.equals(that.mId) : that.mId != null) return false;
        return !(mTitle != null ? !mTitle.equals(that.mTitle) : that.mTitle != null);

    }

    @Override
    public int hashCode() {
        int result = mId != null ? mId.hashCode() : 0;
        // Uses the same two fields as equals, so equal items get equal hashes.
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mTitle);
    }

    public static final Creator<AppMenuItem> CREATOR = new Creator<AppMenuItem>() {
        @Override
        public AppMenuItem createFromParcel(Parcel in) {
            return new AppMenuItem(in);
        }

        @Override
        public AppMenuItem[] newArray(int size) {
            return new AppMenuItem[size];
        }
    };
}
