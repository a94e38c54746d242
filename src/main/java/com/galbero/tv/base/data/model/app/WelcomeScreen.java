/*
 * Describes one welcome screen's texts, image, buttons, link and service code as read from JSON by
 * Gson, and passes it between Android components as a Parcelable. It has getters but no setters,
 * so its values come only from Gson or from the Parcel constructor. writeToParcel and the Parcel
 * constructor handle the nine strings in the same order, and CREATOR uses that constructor to
 * rebuild an instance.
 */
package com.galbero.tv.base.data.model.app;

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
     * The JSON key is "link" even though the field and getter use a different name, so any JSON
     * built or read by hand must use the key.
     */
    @SerializedName("link")
    private String mDeepLink;
    @SerializedName("service_code")
    private String mServiceCode;
    /**
     * May be absent from the JSON; getNameForMetrics falls back to the title when it is null or
     * empty.
     */
    @SerializedName("name")
    private String mName;

    public String getConnectButtonTitle() {
        return mConnectButtonTitle;
    }

    public String getDeepLink() {
        return mDeepLink;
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

    public String getName() {
        return mName;
    }

    /**
     * Returns mName unless it is null or empty, in which case it returns mTitle, which may itself
     * be null. For example, name "" and title "Welcome" give "Welcome", while name "promo" gives
     * "promo" whatever the title.
     */
    public String getNameForMetrics() {
        return TextUtils.isEmpty(mName) ? mTitle : mName;
    }

    public String getServiceCode() {
        return mServiceCode;
    }

    public String getSkipButtonTitle() {
        return mSkipButtonTitle;
    }

    public String getTitle() {
        return mTitle;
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

    /**
     * Returns 0 since no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine strings in the order the Parcel constructor reads them; both sides must
     * change together, or later fields are read into the wrong slots.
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
     * Lets Gson create an empty instance before filling fields; strings stay null for any key
     * missing from the JSON.
     */
    public WelcomeScreen() {
    }

    /**
     * Reads in the same order as writeToParcel; strings written as null come back as null.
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

    /**
     * The framework finds this through the public static CREATOR field; createFromParcel delegates
     * to the protected Parcel constructor.
     */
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
