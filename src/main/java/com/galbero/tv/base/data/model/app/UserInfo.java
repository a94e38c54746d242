/*
 * Holds a user's account record, filled from JSON by Gson through the @SerializedName keys and
 * carried between Android components as a Parcelable. Gson or callers set the fields, and the
 * getters read them back. getRegisteredDate turns the stored registration string into a Date each
 * time it is called. writeToParcel and the Parcel constructor move the same fourteen fields in the
 * same order, which is what lets CREATOR rebuild the values on the receiving side.
 */
package com.galbero.tv.base.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.galbero.tv.base.util.DateFormats;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

public class UserInfo implements Parcelable {

    /**
     * Each annotation string must match its JSON key exactly; renaming a Java field is harmless,
     * but changing a key string stops Gson from filling that field.
     */
    @SerializedName("ID")
    private String mId;
    @SerializedName("UID")
    private String mUID;
    @SerializedName("IID")
    private String mIID;
    @SerializedName("MSISDN")
    private String mMSISDN;
    @SerializedName("Email")
    private String mEmail;
    @SerializedName("Push")
    private boolean mPush;
    /**
     * Kept as the raw JSON string rather than a Date, so a value the date format cannot read does
     * not break deserialization; it only makes getRegisteredDate return null.
     */
    @SerializedName("RegistrationDate")
    private String mRegistrationDate;
    @SerializedName("VerimatrixId")
    private String mVerimatrixId;
    @SerializedName("DeviceName")
    private String mDeviceName;
    @SerializedName("Cohort")
    private int mCohort;
    @SerializedName("RequestAppRating")
    private boolean mRequestAppRating;
    @SerializedName("PinCode")
    private String mPincode;
    @SerializedName("PinCodeAttempts")
    private int mPincodeAttempts;
    @SerializedName("ObverixToken")
    private String mObverixToken;

    public String getObverixToken() {
        return mObverixToken;
    }

    public int getCohort() {
        return mCohort;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getIID() {
        return mIID;
    }

    public String getId() {
        return mId;
    }

    public String getMSISDN() {
        return mMSISDN;
    }

    public String getPincode() {
        return mPincode;
    }

    public int getPincodeAttempts() {
        return mPincodeAttempts;
    }

    /**
     * Parses mRegistrationDate with the shared DateFormats.REGISTRATION_DATE on every call. It
     * returns null both when no date was set and when parsing fails, so callers cannot tell those
     * cases apart and must check for null.
     */
    public Date getRegisteredDate() {
        if (mRegistrationDate == null) {
            return null;
        }
        try {
            return DateFormats.REGISTRATION_DATE.parse(mRegistrationDate);
        } catch (ParseException e) {
            // The ParseException is logged without the offending text or stack trace and then
            // swallowed, so the caller only sees null.
            Log.e("UserInfo", "Throw parseException when convert registration date to Date");
            return null;
        }
    }

    public String getRegistrationDate() {
        return mRegistrationDate;
    }

    public String getUID() {
        return mUID;
    }

    public String getVerimatrixId() {
        return mVerimatrixId;
    }

    public boolean isPush() {
        return mPush;
    }

    public boolean isRequestAppRating() {
        return mRequestAppRating;
    }

    public void setObverixToken(String obverixToken) {
        mObverixToken = obverixToken;
    }

    public void setCohort(int cohort) {
        mCohort = cohort;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setIID(String IID) {
        mIID = IID;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setMSISDN(String MSISDN) {
        mMSISDN = MSISDN;
    }

    public void setPincode(String pincode) {
        mPincode = pincode;
    }

    public void setPincodeAttempts(int pincodeAttempts) {
        mPincodeAttempts = pincodeAttempts;
    }

    public void setPush(boolean push) {
        mPush = push;
    }

    public void setRegistrationDate(String registrationDate) {
        mRegistrationDate = registrationDate;
    }

    public void setRequestAppRating(boolean requestAppRating) {
        mRequestAppRating = requestAppRating;
    }

    public void setUID(String UID) {
        mUID = UID;
    }

    public void setVerimatrixId(String verimatrixId) {
        mVerimatrixId = verimatrixId;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "mId='" + mId + '\'' +
                ", mUID='" + mUID + '\'' +
                ", mIID='" + mIID + '\'' +
                ", mMSISDN='" + mMSISDN + '\'' +
                ", mEmail='" + mEmail + '\'' +
                ", mPush=" + mPush +
                ", mRegistrationDate='" + mRegistrationDate + '\'' +
                ", mVerimatrixId='" + mVerimatrixId + '\'' +
                ", mDeviceName='" + mDeviceName + '\'' +
                ", mCohort=" + mCohort +
                ", mRequestAppRating=" + mRequestAppRating +
                ", mPincode='" + mPincode + '\'' +
                ", mPincodeAttempts=" + mPincodeAttempts +
                ", mObverixToken='" + mObverixToken + '\'' +
                '}';
    }


    /**
     * Android calls createFromParcel to rebuild a UserInfo from a Parcel and newArray to size
     * typed arrays; the field must be public, static and named CREATOR for the framework to find
     * it.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor. Adding, removing or
        // reordering a field on one side without the other shifts every later read and corrupts
        // the rebuilt object.
        dest.writeString(this.mId);
        dest.writeString(this.mUID);
        dest.writeString(this.mIID);
        dest.writeString(this.mMSISDN);
        dest.writeString(this.mEmail);
        // Booleans go out as one byte, 1 for true and 0 for false, matching the readByte() != 0
        // test on the read side.
        dest.writeByte(this.mPush ? (byte) 1 : (byte) 0);
        dest.writeString(this.mRegistrationDate);
        dest.writeString(this.mVerimatrixId);
        dest.writeString(this.mDeviceName);
        dest.writeInt(this.mCohort);
        dest.writeByte(this.mRequestAppRating ? (byte) 1 : (byte) 0);
        dest.writeString(this.mPincode);
        dest.writeInt(this.mPincodeAttempts);
        dest.writeString(this.mObverixToken);
    }

    /**
     * Lets Gson and callers create an empty instance; every String starts null, the ints start at
     * 0 and the booleans start false until set.
     */
    public UserInfo() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them; readString returns null
     * where a null was written, so unset strings survive the round trip.
     */
    protected UserInfo(Parcel in) {
        this.mId = in.readString();
        this.mUID = in.readString();
        this.mIID = in.readString();
        this.mMSISDN = in.readString();
        this.mEmail = in.readString();
        // Any nonzero byte counts as true, so the 1 or 0 written by writeToParcel maps back to the
        // original flag.
        this.mPush = in.readByte() != 0;
        this.mRegistrationDate = in.readString();
        this.mVerimatrixId = in.readString();
        this.mDeviceName = in.readString();
        this.mCohort = in.readInt();
        this.mRequestAppRating = in.readByte() != 0;
        this.mPincode = in.readString();
        this.mPincodeAttempts = in.readInt();
        this.mObverixToken = in.readString();
    }
}
