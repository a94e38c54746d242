/*
 * Carries a banner's timeout, title, description, image URL, link and button texts, read from JSON
 * by Gson and passed between Android components as a Parcelable. Its only constructor takes a
 * Parcel, so code outside its package and subclasses gets instances through CREATOR or a
 * deserializer, after which the setters can change any field. The Parcel constructor and
 * writeToParcel move the long timeout first and then six strings, in one shared order.
 */
package com.galbero.tv.base.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class WinkBanner implements Parcelable {
    /**
     * Declared as a long, so it is written with writeLong and read with readLong; changing its
     * type means changing both Parcel methods.
     */
    @SerializedName("timeout")
    private long mTimeout;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("description")
    private String mDescription;
    /**
     * The JSON key "url" holds the banner image address, and hasImage tests this field.
     */
    @SerializedName("url")
    private String mImageUrl;
    @SerializedName("linkButton")
    private String mLinkButton;
    @SerializedName("link")
    private String mLink;
    @SerializedName("skipButton")
    private String mSkipButton;

    /**
     * Reads in the order writeToParcel writes: the timeout first, then title, description, image
     * URL, link button, link and skip button. Any change to one side must be mirrored on the
     * other.
     */
    protected WinkBanner(Parcel in) {
        mTimeout = in.readLong();
        mTitle = in.readString();
        mDescription = in.readString();
        mImageUrl = in.readString();
        mLinkButton = in.readString();
        mLink = in.readString();
        mSkipButton = in.readString();
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getLink() {
        return mLink;
    }

    public String getLinkButton() {
        return mLinkButton;
    }

    public String getSkipButton() {
        return mSkipButton;
    }

    public long getTimeout() {
        return mTimeout;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * True only when mImageUrl is neither null nor empty, so a JSON value of "" counts as no
     * image, while a blank string such as " " still counts as an image.
     */
    public boolean hasImage() {
        return !TextUtils.isEmpty(mImageUrl);
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public void setLinkButton(String linkButton) {
        mLinkButton = linkButton;
    }

    public void setSkipButton(String skipButton) {
        mSkipButton = skipButton;
    }

    public void setTimeout(long timeout) {
        mTimeout = timeout;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public String toString() {
        return "WinkBanner{" +
                "mTimeout=" + mTimeout +
                ", mTitle='" + mTitle + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mLinkButton='" + mLinkButton + '\'' +
                ", mLink='" + mLink + '\'' +
                ", mSkipButton='" + mSkipButton + '\'' +
                '}';
    }


    /**
     * Lets Android rebuild a WinkBanner from a Parcel through the protected constructor and
     * allocate typed arrays in newArray.
     */
    public static final Parcelable.Creator<WinkBanner> CREATOR = new Parcelable.Creator<WinkBanner>() {
        @Override
        public WinkBanner createFromParcel(Parcel source) {
            return new WinkBanner(source);
        }

        @Override
        public WinkBanner[] newArray(int size) {
            return new WinkBanner[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Matches the Parcel constructor field for field; a mismatch would shift later strings into
     * the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mTimeout);
        dest.writeString(this.mTitle);
        dest.writeString(this.mDescription);
        dest.writeString(this.mImageUrl);
        dest.writeString(this.mLinkButton);
        dest.writeString(this.mLink);
        dest.writeString(this.mSkipButton);
    }
}
