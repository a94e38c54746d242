/*
 * Represents one named request parameter as a name/value string pair. Gson can read it, and
 * Android can pass it between components as a Parcelable. The is-methods test the name against the
 * constant names. equals, hashCode and the Parcel round trip all cover exactly the two strings.
 */
package com.galbero.tv.base.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class HttpParam implements Parcelable {

    /**
     * Known parameter names. The is-methods below match mName against several of these exactly and
     * case-sensitively.
     */
    public static final String PARAM_NAME_SESSION = "session";
    public static final String PARAM_NAME_ADD_SESSION = "add_session";
    public static final String PARAM_NAME_APP_VERSION = "app_version";
    public static final String PARAM_NAME_ID = "id";
    public static final String PARAM_NAME_LIMIT = "limit";
    public static final String PARAM_NAME_GENRE = "genre";
    public static final String PARAM_NAME_CATEGORY = "category";
    public static final String PARAM_NAME_PROVIDER = "provider";
    public static final String PARAM_NAME_PAID_TYPE = "paid_type";

    @SerializedName("name")
    private String mName;
    @SerializedName("value")
    private String mValue;

    public HttpParam() {
    }

    public HttpParam(String name, String value) {
        mName = name;
        mValue = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof rather than a class check, so a subclass instance can equal a plain
        // HttpParam.
        if (!(o instanceof HttpParam)) return false;

        HttpParam param = (HttpParam) o;

        // TextUtils.equals treats two nulls as equal, so a param with no name matches another
        // param with no name.
        if (!TextUtils.equals(mName, param.mName)) {
            return false;
        }
        return TextUtils.equals(mValue, param.mValue);
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public int hashCode() {
        // A null string hashes to 0, which agrees with equals treating two nulls as equal.
        int result = (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mValue != null ? mValue.hashCode() : 0);
        return result;
    }

    public boolean isAddSession() {
        // Calling equals on the constant means a null name gives false rather than a
        // NullPointerException.
        return PARAM_NAME_ADD_SESSION.equals(mName);
    }

    public boolean isAppVersion() {
        return PARAM_NAME_APP_VERSION.equals(mName);
    }

    public boolean isCategory() {
        return PARAM_NAME_CATEGORY.equals(mName);
    }

    public boolean isGenre() {
        return PARAM_NAME_GENRE.equals(mName);
    }

    public boolean isId() {
        return PARAM_NAME_ID.equals(mName);
    }

    public boolean isPaidType() {
        return PARAM_NAME_PAID_TYPE.equals(mName);
    }

    @Override
    public String toString() {
        return "HttpParam{" +
                "mName='" + mName + '\'' +
                ", mValue='" + mValue + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the name, then the value. The Parcel constructor must read them in the same order, or
     * the two fields swap.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeString(this.mValue);
    }

    protected HttpParam(Parcel in) {
        this.mName = in.readString();
        this.mValue = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR so that the framework can rebuild instances
     * and arrays from a Parcel.
     */
    public static final Parcelable.Creator<HttpParam> CREATOR = new Parcelable.Creator<HttpParam>() {
        @Override
        public HttpParam createFromParcel(Parcel source) {
            return new HttpParam(source);
        }

        @Override
        public HttpParam[] newArray(int size) {
            return new HttpParam[size];
        }
    };
}
