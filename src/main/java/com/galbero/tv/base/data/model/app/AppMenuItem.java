/*
 * A menu entry that Gson reads from JSON and that Android can pass through a Parcel; an entry with
 * a non-empty sections list is a submenu, so menus form a tree. equals and hashCode both cover id,
 * title and sections, so two trees compare equal only when their nested lists match element by
 * element and in order. writeToParcel and the Parcel constructor must keep the same field order,
 * because Parcel data carries no field names.
 */
package com.galbero.tv.base.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.util.ListUtils;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppMenuItem implements Parcelable {
    public static final Parcelable.Creator<AppMenuItem> CREATOR = new Parcelable.Creator<AppMenuItem>() {
        @Override
        public AppMenuItem createFromParcel(Parcel source) {
            return new AppMenuItem(source);
        }

        @Override
        public AppMenuItem[] newArray(int size) {
            return new AppMenuItem[size];
        }
    };
    @SerializedName("type")
    private String mId; // Menu id ("main", "favorite"...)
    @SerializedName("title")
    private String mTitle; // Title shown in the app menu
    @SerializedName("sections")
    private List<AppMenuItem> mSections; // If not empty this is a submenu,
    // if empty this is a terminating menu item

    public AppMenuItem() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means an instance of a subclass never equals an AppMenuItem.
        if (o == null || AppMenuItem.class != o.getClass()) return false;

        AppMenuItem item = (AppMenuItem) o;
        // Sections are compared through List.equals, which calls each child's equals, so the
        // comparison recurses through the whole subtree.
        return Objects.equal(mId, item.mId) && Objects.equal(mTitle, item.mTitle) && Objects.equal(mSections, item.mSections);
    }

    public String getId() {
        return mId;
    }

    public List<AppMenuItem> getSections() {
        return mSections;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Null and empty lists both count as having no sections, so a terminating item may carry
     * either.
     */
    public boolean hasSections() {
        return !ListUtils.isNullOrEmpty(mSections);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mId, mTitle, mSections);
    }

    public void setId(String id) {
        mId = id;
    }

    public void setSections(List<AppMenuItem> sections) {
        this.mSections = sections;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public String toString() {
        return "AppMenuItem{" +
                "mId='" + mId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mSections=" + mSections +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mTitle);
        // Each child is written with its own writeToParcel, and the constructor below reads the
        // children back through CREATOR in the same order.
        dest.writeTypedList(this.mSections);
    }

    protected AppMenuItem(Parcel in) {
        this.mId = in.readString();
        this.mTitle = in.readString();
        // createTypedArrayList reads the list written by writeTypedList, and a null list that was
        // written comes back as null.
        this.mSections = in.createTypedArrayList(AppMenuItem.CREATOR);
    }
}
