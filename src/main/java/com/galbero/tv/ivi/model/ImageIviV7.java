/*
 * Maps a single image URL from JSON and can pass through an Android Parcel as one string.
 */
package com.galbero.tv.ivi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageIviV7 implements Parcelable {

    public static final Creator<ImageIviV7> CREATOR = new Creator<ImageIviV7>() {
        @Override
        public ImageIviV7 createFromParcel(Parcel in) {
            return new ImageIviV7(in);
        }

        @Override
        public ImageIviV7[] newArray(int size) {
            return new ImageIviV7[size];
        }
    };

    @SerializedName("url")
    private String mUrl;

    public ImageIviV7() {
    }

    /**
     * Gives null when the JSON had no "url" key.
     */
    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Shows only the URL, which makes it easy to read in logs.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ImageIviV7{");
        sb.append("mUrl='").append(mUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes just the URL, and the Parcel constructor reads back that single string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUrl);
    }

    /**
     * Reads the single string written by writeToParcel, which may be null.
     */
    protected ImageIviV7(Parcel in) {
        mUrl = in.readString();
    }
}
