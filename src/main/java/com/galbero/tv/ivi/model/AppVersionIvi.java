/*
 * Wraps a single app version number. Gson fills it from the "app_version" key, and it can pass
 * through an Android Parcel as one int.
 */
package com.galbero.tv.ivi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppVersionIvi implements Parcelable {

    /**
     * Android uses this creator to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<AppVersionIvi> CREATOR = new Creator<AppVersionIvi>() {
        @Override
        public AppVersionIvi createFromParcel(Parcel in) {
            return new AppVersionIvi(in);
        }

        @Override
        public AppVersionIvi[] newArray(int size) {
            return new AppVersionIvi[size];
        }
    };

    @SerializedName("app_version")
    private int mAppVersion;

    public AppVersionIvi(int appVersion) {
        mAppVersion = appVersion;
    }

    @SuppressWarnings("unused")
    public int getAppVersion() {
        return mAppVersion;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Writes only the version, and the Parcel constructor below must read it back in this same
     * single-int order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAppVersion);
    }

    /**
     * Reads the int that writeToParcel wrote; the value stays the same after a round trip.
     */
    protected AppVersionIvi(Parcel in) {
        mAppVersion = in.readInt();
    }
}
