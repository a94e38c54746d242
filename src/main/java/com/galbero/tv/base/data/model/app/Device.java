/*
 * Describes one registered device as read from the JSON keys IID, DeviceName and RegistrationDate,
 * and can travel between components as a Parcelable. All three values are plain strings; the
 * registration date is never parsed here.
 */
package com.galbero.tv.base.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Device implements Parcelable {
    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel source) {
            // Uses the private Parcel constructor, which only code in this class, such as this
            // CREATOR, can reach.
            return new Device(source);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
    @SerializedName("IID")
    private String mIid;
    @SerializedName("DeviceName")
    private String mName;
    @SerializedName("RegistrationDate")
    private String mRegistrationDate;

    public String getIid() {
        return mIid;
    }

    public String getName() {
        return mName;
    }

    public String getRegistrationDate() {
        return mRegistrationDate;
    }

    public void setIid(String iid) {
        mIid = iid;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setRegistrationDate(String registrationDate) {
        mRegistrationDate = registrationDate;
    }

    @Override
    public String toString() {
        // Output looks like Device { iid='a',name='b',registrationDate='c' }, with no space after
        // the commas; null fields print as null.
        final StringBuilder sb = new StringBuilder("Device { iid='");
        sb.append(mIid).append('\'');
        sb.append(",name='").append(mName).append('\'');
        sb.append(",registrationDate='").append(mRegistrationDate).append('\'');
        sb.append(" }");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order iid, name, registration date must match the private Parcel constructor below.
        dest.writeString(this.mIid);
        dest.writeString(this.mName);
        dest.writeString(this.mRegistrationDate);
    }

    /**
     * Public no-arg constructor that leaves every field null until set.
     */
    public Device() {
    }

    private Device(Parcel in) {
        this.mIid = in.readString();
        this.mName = in.readString();
        this.mRegistrationDate = in.readString();
    }
}
