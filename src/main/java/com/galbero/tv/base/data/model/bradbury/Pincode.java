/*
 * Holder for one pincode string under the JSON key "pincode", with an empty constructor and one
 * that sets the value.
 */
package com.galbero.tv.base.data.model.bradbury;

import com.google.gson.annotations.SerializedName;

public class Pincode {

    public static final String LOCKED = "0";

    @SerializedName("pincode")
    private String mPincode;

    public Pincode() {
    }

    public Pincode(String pincode) {
        mPincode = pincode;
    }

    public String getPincode() {
        return mPincode;
    }

    public void setPincode(String pincode) {
        mPincode = pincode;
    }
}
