/*
 * Gson-filled content of a welcome screen: texts, an image, button titles, a deep link, a service
 * code and a name, all strings. It is parcelable so it can be passed between components, and
 * getNameForMetrics picks the label used for metrics. Every field is optional; JSON keys that are
 * absent leave nulls, and those nulls survive the parcel round trip.
 */
package com.talnemex.tele2.models.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class WelcomeScreen implements Parcelable {

    @SerializedName("title")
    private String mTitle;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("detail_description")
    private String mDetailDescription;

    @SerializedName("image")
    private String mImage;

    @SerializedName("connect_button_title")
    private String mConnectButtonTitle;

    @SerializedName("skip_button_title")
    private String mSkipButtonTitle;

    /**
     * The JSON key is "link", even though the field is named for a deep link.
     */
    @SerializedName("link")
    private String mDeepLink;

    @SerializedName("service_code")
    private String mServiceCode;

    @SerializedName("name")
    private String mName;

    /**
     * A public no-argument constructor lets Gson create the instance before it fills the fields.
     */
    public WelcomeScreen() {
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDetailDescription() {
        return mDetailDescription;
    }

    public String getImage() {
        return mImage;
    }

    public String getConnectButtonTitle() {
        return mConnectButtonTitle;
    }

    public String getSkipButtonTitle() {
        return mSkipButtonTitle;
    }

    public String getDeepLink() {
        return mDeepLink;
    }

    public String getServiceCode() {
        return mServiceCode;
    }

    public String getName() {
        return mName;
    }

    /**
     * Falls back to the title when the name is null or empty; for example, name "" and title
     * "Bonus" gives "Bonus". If both are missing, the result is null.
     */
    public String getNameForMetrics() {
        return TextUtils.isEmpty(mName) ? mTitle : mName;
    }

    @Override
    public String toString() {
        return "WelcomeScreen{" +
                "mTitle='" + mTitle + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mDetailDescription='" + mDetailDescription + '\'' +
                ", mImage='" + mImage + '\'' +
                ", mConnectButtonTitle='" + mConnectButtonTitle + '\'' +
                ", mSkipButtonTitle='" + mSkipButtonTitle + '\'' +
                ", mDeepLink='" + mDeepLink + '\'' +
                ", mServiceCode='" + mServiceCode + '\'' +
                ", mName='" + mName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all nine strings in a fixed order; the parcel constructor must read them back in
     * exactly this order, so adding a field means changing both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeString(this.mDescription);
        dest.writeString(this.mDetailDescription);
        dest.writeString(this.mImage);
        dest.writeString(this.mConnectButtonTitle);
        dest.writeString(this.mSkipButtonTitle);
        dest.writeString(this.mDeepLink);
        dest.writeString(this.mServiceCode);
        dest.writeString(this.mName);
    }

    /**
     * Mirrors writeToParcel field by field; a mismatch would shift every later value into the
     * wrong field.
     */
    protected WelcomeScreen(Parcel in) {
        this.mTitle = in.readString();
        this.mDescription = in.readString();
        this.mDetailDescription = in.readString();
        this.mImage = in.readString();
        this.mConnectButtonTitle = in.readString();
        this.mSkipButtonTitle = in.readString();
        this.mDeepLink = in.readString();
        this.mServiceCode = in.readString();
        this.mName = in.readString();
    }

    public static final Parcelable.Creator<WelcomeScreen> CREATOR = new Parcelable.Creator<WelcomeScreen>() {
        @Override
        public WelcomeScreen createFromParcel(Parcel source) {
            return new WelcomeScreen(source);
        }

        @Override
        public WelcomeScreen[] newArray(int size) {
            return new WelcomeScreen[size];
        }
    };
}
