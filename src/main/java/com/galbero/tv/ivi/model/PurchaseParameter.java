/*
 * Raw purchase parameters as Gson reads them from the underscore-prefixed keys plus app_version:
 * price and ownership type as strings, the object id and the quality. PaymentParameterIvi wraps
 * this object and turns the raw strings into a price, a buy-or-rent type and a quality. It is
 * Parcelable so it can travel nested inside that wrapper.
 */
package com.galbero.tv.ivi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PurchaseParameter implements Parcelable {

    /**
     * Kept as text; PaymentParameterIvi parses it with Double.parseDouble.
     */
    @SerializedName("_price")
    private String mPrice;

    @SerializedName("app_version")
    private int mAppVersion;

    /**
     * Raw values such as "eternal" and "temporal" are mapped by PaymentParameterIvi.getType.
     */
    @SerializedName("_ownership_type")
    private String mType;

    @SerializedName("_object_id")
    private int mContentId;

    @SerializedName("_quality")
    private String mQuality;


    public int getAppVersion() {
        return mAppVersion;
    }

    public int getContentId() {
        return mContentId;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getQuality() {
        return mQuality;
    }

    public String getType() {
        return mType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor, which reads price, version,
        // type, content id and quality by position.
        dest.writeString(mPrice);
        dest.writeInt(mAppVersion);
        dest.writeString(mType);
        dest.writeInt(mContentId);
        dest.writeString(mQuality);
    }

    /**
     * Lets PaymentParameterIvi give its field an empty instance as the default.
     */
    public PurchaseParameter() {
    }

    protected PurchaseParameter(Parcel in) {
        mPrice = in.readString();
        mAppVersion = in.readInt();
        mType = in.readString();
        mContentId = in.readInt();
        mQuality = in.readString();
    }

    public static final Creator<PurchaseParameter> CREATOR = new Creator<PurchaseParameter>() {
        @Override
        public PurchaseParameter createFromParcel(Parcel in) {
            return new PurchaseParameter(in);
        }

        @Override
        public PurchaseParameter[] newArray(int size) {
            return new PurchaseParameter[size];
        }
    };
}
