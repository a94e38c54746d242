/*
 * Maps an image path and type from JSON and can pass through an Android Parcel as two strings.
 */
package com.galbero.tv.ivi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageIvi implements Parcelable {

    public static final Creator<ImageIvi> CREATOR = new Creator<ImageIvi>() {
        @Override
        public ImageIvi createFromParcel(Parcel in) {
            return new ImageIvi(in);
        }

        @Override
        public ImageIvi[] newArray(int size) {
            return new ImageIvi[size];
        }
    };

    @SerializedName("path")
    private String mPath;

    @SerializedName("type")
    private String mType;

    public ImageIvi() {
    }

    public String getPath() {
        return mPath;
    }

    public String getType() {
        return mType;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the path first and then the type, and the Parcel constructor must read them back in
     * that same order. Null strings survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
        dest.writeString(mType);
    }

    /**
     * Reads the two strings in the order writeToParcel wrote them; swapping the two reads would
     * swap path and type.
     */
    protected ImageIvi(Parcel in) {
        mPath = in.readString();
        mType = in.readString();
    }
}
