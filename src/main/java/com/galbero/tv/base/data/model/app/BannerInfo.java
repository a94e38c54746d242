/*
 * A banner description that Gson reads from JSON and that Android passes between components as a
 * Parcelable. Besides the image, title and deeplink, it carries a group name, an int read from the
 * appVersions key and a check flag; needCheck combines the flag with the group. equals and
 * hashCode use the same six fields, so the two agree. The Parcel writer and reader must list the
 * fields in the same order, because Parcel data has no names.
 */
package com.galbero.tv.base.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

public class BannerInfo implements IBanner, Parcelable {
    public static final Parcelable.Creator<BannerInfo> CREATOR = new Parcelable.Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel source) {
            return new BannerInfo(source);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };

    @SerializedName("group")
    private String mGroup;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("url")
    private String mImageUrl;
    @SerializedName("link")
    private String mDeeplink;
    /**
     * The JSON key is appVersions, but the value is held as a single int, so Gson needs a plain
     * number here.
     */
    @SerializedName("appVersions")
    private int mAppVersion;
    @SerializedName("check")
    private boolean mCheck;

    public BannerInfo() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BannerInfo that = (BannerInfo) o;

        // Objects.equal treats two nulls as equal, so banners with missing strings can still
        // compare equal.
        return mCheck == that.mCheck && Objects.equal(mGroup, that.mGroup) && Objects.equal(mTitle, that.mTitle) && Objects.equal(mImageUrl, that.mImageUrl) && Objects.equal(mDeeplink, that.mDeeplink) && mAppVersion == that.mAppVersion;
    }


    public int getAppVersion() {
        return mAppVersion;
    }

    public String getDeeplink() {
        return mDeeplink;
    }

    public String getGroup() {
        return mGroup;
    }

    @Override
    public String getImageUrl() {
        return mImageUrl;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mGroup, mTitle, mImageUrl, mDeeplink, mAppVersion, mCheck);
    }

    public boolean isCheck() {
        return mCheck;
    }

    /**
     * This is true only when check is set and the group is neither null nor empty; for example,
     * check true with group "" gives false.
     */
    public boolean needCheck() {
        return mCheck && !TextUtils.isEmpty(mGroup);
    }

    public void setAppVersion(int appVersion) {
        mAppVersion = appVersion;
    }

    public void setCheck(boolean check) {
        mCheck = check;
    }

    public void setDeeplink(String deeplink) {
        mDeeplink = deeplink;
    }

    public void setGroup(String group) {
        mGroup = group;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public String toString() {
        return "BannerInfo{" +
                "mGroup='" + mGroup + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mDeeplink='" + mDeeplink + '\'' +
                ", mAppVersions=" + mAppVersion +
                ", mCheck=" + mCheck +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mGroup);
        dest.writeString(this.mTitle);
        dest.writeString(this.mImageUrl);
        dest.writeString(this.mDeeplink);
        dest.writeInt(this.mAppVersion);
        // The flag is written as byte 1 or 0, and the constructor turns any nonzero byte back into
        // true.
        dest.writeByte(this.mCheck ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: four strings, then the int, then the flag
     * byte.
     */
    protected BannerInfo(Parcel in) {
        this.mGroup = in.readString();
        this.mTitle = in.readString();
        this.mImageUrl = in.readString();
        this.mDeeplink = in.readString();
        this.mAppVersion = in.readInt();
        this.mCheck = in.readByte() != 0;
    }
}
