/*
 * User profile filled by Gson from JSON keys such as ID, UID and MSISDN, with getters and setters
 * for its fields. DEFAULT is one shared instance with every field at its Java default. Because the
 * class has setters, a change made through DEFAULT is seen by every holder of it. The registration
 * date is kept as text and parsed on demand by getRegistrationDateParsed.
 */
package com.galbero.tv.base.model.app;

import android.text.TextUtils;
import android.util.Log;

import com.galbero.tv.base.util.DateFormats;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

public class UserInfo {

    public static final UserInfo DEFAULT = new UserInfo();

    @SerializedName("ID")
    private String id;

    @SerializedName("UID")
    private String uid;

    @SerializedName("IID")
    private String iid;

    @SerializedName("MSISDN")
    private String msisdn;

    @SerializedName("Email")
    private String email;


    @SerializedName("Push")
    private boolean push;

    @SerializedName("RegistrationDate")
    private String registrationDate;

    @SerializedName("VerimatrixId")
    private String verimatrixId;

    @SerializedName("DeviceName")
    private String deviceName;

    @SerializedName("Cohort")
    private int cohort;

    @SerializedName("RequestAppRating")
    private boolean requestAppRating;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public String getIid() {
        return iid;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getEmail() {
        return email;
    }

    public boolean isPush() {
        return push;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public Date getRegistrationDateParsed() {
        // Null for a missing date. Parsing goes through DateFormats.dateTimeFormat, whose pattern
        // decides which text is accepted.
        if (registrationDate == null) {
            return null;
        }
        try {
            // DateFormat.parse throws ParseException only when the start of the text cannot be
            // parsed; extra trailing text is ignored.
            return DateFormats.dateTimeFormat.parse(registrationDate);
        } catch (ParseException e) {
            // The failure is logged under tag UserInfo without the bad value. Null is returned
            // just as for a missing date, so callers cannot tell the two cases apart.
            Log.e("UserInfo", "Throw parseException when convert registration date to Date");
            return null;
        }
    }

    public String getVerimatrixId() {
        return verimatrixId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPush(boolean push) {
        this.push = push;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setVerimatrixId(String verimatrixId) {
        this.verimatrixId = verimatrixId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getCohort() {
        return cohort;
    }

    public void setCohort(int cohort) {
        this.cohort = cohort;
    }

    public boolean isRequestAppRating() {
        return requestAppRating;
    }

    public void setRequestAppRating(boolean requestAppRating) {
        this.requestAppRating = requestAppRating;
    }


    @Override
    public String toString() {
        // Leaves out id and requestAppRating.
        return "UserInfo{" +
                "mUID='" + uid + '\'' +
                ", mIID='" + iid + '\'' +
                ", mMSISDN='" + msisdn + '\'' +
                ", mEmail='" + email + '\'' +
                ", mPush=" + push +
                ", mRegistrationDate='" + registrationDate + '\'' +
                ", mVerimatrixId='" + verimatrixId + '\'' +
                ", mDeviceName='" + deviceName + '\'' +
                ", mCohort=" + cohort +
                '}';
    }

    public boolean hasNoUid() {
        // True for both a null and an empty uid, so a fresh instance such as an unchanged DEFAULT
        // reports no uid.
        return TextUtils.isEmpty(uid);
    }
}
