/*
 * Bundles an app version number with a list of paid type strings and can pass through an Android
 * Parcel. Unlike the other models here, its fields carry no @SerializedName annotations.
 */
package com.galbero.tv.ivi.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IviAdditionalObject implements Parcelable {

    public static final Creator<IviAdditionalObject> CREATOR = new Creator<IviAdditionalObject>() {
        @Override
        public IviAdditionalObject createFromParcel(Parcel in) {
            return new IviAdditionalObject(in);
        }

        @Override
        public IviAdditionalObject[] newArray(int size) {
            return new IviAdditionalObject[size];
        }
    };

    /**
     * Both fields are set by a constructor and are never changed afterwards.
     */
    private int mAppVersion;
    private List<String> mPaidTypes;

    @SuppressWarnings("unused")
    public IviAdditionalObject(int appVersion, List<String> paidTypes) {
        mAppVersion = appVersion;
        mPaidTypes = paidTypes;
    }

    public int getAppVersion() {
        return mAppVersion;
    }

    /**
     * Returns the stored list itself, not a copy. After a Parcel round trip it is a new ArrayList
     * instead.
     */
    public List<String> getPaidTypes() {
        return mPaidTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int first and then the string list. writeStringList also handles a null list,
     * which the reader side turns back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mAppVersion);
        dest.writeStringList(this.mPaidTypes);
    }

    /**
     * Reads in the same order as writeToParcel. createStringArrayList returns null when a null
     * list was written.
     */
    protected IviAdditionalObject(Parcel in) {
        this.mAppVersion = in.readInt();
        this.mPaidTypes = in.createStringArrayList();
    }
}
