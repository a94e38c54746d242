/*
 * Holds one item that Gson parses from the JSON keys id, title, content_paid_types and images,
 * plus an app version that starts at -1 until setAppVersion assigns one. Callers read the title,
 * the paid types and the first image's path, and can ask for a checked app version. The item moves
 * between Android components as a Parcelable, written and read field by field in one fixed order.
 */
package com.galbero.tv.ivi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.ListUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BratafenItem implements Parcelable {

    @SerializedName("id")
    private int mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("content_paid_types")
    private List<String> mPaidTypes;

    @SerializedName("images")
    private List<ImageIvi> mImages;

    /**
     * -1 marks that no version has been assigned yet, and getAppVersion returns it unchanged.
     */
    private int mAppVersion = -1;

    public BratafenItem() {
    }

    public int getAppVersion() {
        return mAppVersion;
    }

    /**
     * Passes this item and its version to AppVersionUtils.requireAppVersion first, so any
     * rejection made there happens before a value is returned.
     */
    public int getCheckedAppVersionOrThrow() {
        AppVersionUtils.requireAppVersion(this, mAppVersion);
        return mAppVersion;
    }

    public int getId() {
        return mId;
    }

    public List<String> getPaidTypes() {
        return mPaidTypes;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns the path of the first image, or null when ListUtils.isNullOrEmpty holds for the
     * image list.
     */
    public String getTitleImageUrl() {
        return ListUtils.isNullOrEmpty(mImages) ? null : mImages.get(0).getPath();
    }

    public void setAppVersion(int appVersion) {
        mAppVersion = appVersion;
    }

    public void setPaidTypes(List<String> paidTypes) {
        mPaidTypes = paidTypes;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public String toString() {
        return "BratafenItem{" +
                "mId=" + mId +
                ", mTitle='" + mTitle + '\'' +
                ", mPaidTypes=" + mPaidTypes +
                ", mImages=" + mImages +
                ", mAppVersion=" + mAppVersion +
                '}';
    }

    public static final Creator<BratafenItem> CREATOR = new Creator<BratafenItem>() {
        @Override
        public BratafenItem createFromParcel(Parcel in) {
            return new BratafenItem(in);
        }

        @Override
        public BratafenItem[] newArray(int size) {
            return new BratafenItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, title, paid types, images, version must match the Parcel constructor
        // exactly, because a Parcel is read back by position.
        dest.writeInt(mId);
        dest.writeString(mTitle);
        dest.writeStringList(mPaidTypes);
        dest.writeTypedList(mImages);
        dest.writeInt(mAppVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them; changing one side without the
     * other shifts every later value.
     */
    protected BratafenItem(Parcel in) {
        mId = in.readInt();
        mTitle = in.readString();
        mPaidTypes = in.createStringArrayList();
        mImages = in.createTypedArrayList(ImageIvi.CREATOR);
        mAppVersion = in.readInt();
    }
}
