/*
 * Name/value pair read from JSON or passed between Android components as a Parcelable. The name
 * constants back the is… predicates, which test only the name, while equality and hashing use both
 * name and value.
 */
package com.talnemex.tele2.models.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class HttpParam implements Parcelable {

    public static final String PARAM_NAME_PAID_TYPE = "paid_type";
    public static final String PARAM_NAME_APP_VERSION = "app_version";
    public static final String PARAM_NAME_GENRE = "genre";
    public static final String PARAM_NAME_CATEGORY = "category";
    public static final String PARAM_NAME_ID = "id";
    public static final String PARAM_NAME_SESSION = "session";
    public static final String PARAM_NAME_ADD_SESSION = "add_session";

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

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the name, then the value; the Parcel constructor reads them in the same order, so the
     * two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeString(this.mValue);
    }

    /**
     * Used by CREATOR to rebuild an instance from a Parcel written by writeToParcel.
     */
    protected HttpParam(Parcel in) {
        this.mName = in.readString();
        this.mValue = in.readString();
    }

    public static final Creator<HttpParam> CREATOR = new Creator<HttpParam>() {
        @Override
        public HttpParam createFromParcel(Parcel source) {
            return new HttpParam(source);
        }

        @Override
        public HttpParam[] newArray(int size) {
            return new HttpParam[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using instanceof rather than getClass lets a subclass instance equal a plain HttpParam
        // with the same name and value.
        if (!(o instanceof HttpParam)) {
            return false;
        }
        HttpParam other = (HttpParam) o;
        // TextUtils.equals treats two nulls as equal, so a param with null name and null value
        // equals any other such param.
        if (!TextUtils.equals(mName, other.mName)) {
            return false;
        }
        return TextUtils.equals(mValue, other.mValue);
    }

    @Override
    public int hashCode() {
        // Null fields hash to 0, keeping hashCode in line with the null handling in equals; for
        // example, name "id" with a null value hashes to 31 * "id".hashCode().
        int result = mName != null ? mName.hashCode() : 0;
        result = 31 * result + (mValue != null ? mValue.hashCode() : 0);
        return result;
    }

    /**
     * Exact, case-sensitive comparison of the name with the constant; a null name makes every
     * predicate here false.
     */
    public boolean isPaidType() {
        return PARAM_NAME_PAID_TYPE.equals(mName);
    }

    public boolean isAppVersion() {
        return PARAM_NAME_APP_VERSION.equals(mName);
    }

    public boolean isGenre() {
        return PARAM_NAME_GENRE.equals(mName);
    }



    public boolean isCategory() {
        return PARAM_NAME_CATEGORY.equals(mName);
    }

    public boolean isId() {
        return PARAM_NAME_ID.equals(mName);
    }

    public boolean isAddSession() {
        return PARAM_NAME_ADD_SESSION.equals(mName);
    }


    @Override
    public String toString() {
        return "HttpParam{" +
                "mName='" + mName + '\'' +
                ", mValue='" + mValue + '\'' +
                '}';
    }
}
