/*
 * Request body for registering a device, serialized by Gson under the keys shown. It has setters
 * but no getters, so its values are only written out. The title is filled from the device name
 * when the object is created.
 */
package com.talnemex.tele2.models.app;

import com.google.gson.annotations.SerializedName;
import com.talnemex.tele2.util.DeviceUtils;

public class DeviceRegistrationModel {

    @SerializedName("MSISDN")
    private String msisdn;
    @SerializedName("code")
    private String code;
    @SerializedName("verimatrix_id")
    private String verimatrixId;
    @SerializedName("title")
    private String title = DeviceUtils.getDeviceName();
    @SerializedName("user_id")
    private String userId;

    public DeviceRegistrationModel() {
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setVerimatrixId(String verimatrixId) {
        this.verimatrixId = verimatrixId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
