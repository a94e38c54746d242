package com.galbero.tv.base.data.model.app;

import com.galbero.tv.base.util.DeviceInfo;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class DeviceRegistrationModel {

    /**
     * Defaults to DeviceInfo.getDeviceName() at construction. The other fields stay null until
     * set. With no getters, values leave the object only through field access such as Gson
     * serialization.
     */
    @SerializedName("title")
    private String title = DeviceInfo.getDeviceName();
    @SerializedName("code")
    private String code;
    @SerializedName("MSISDN")
    private String msisdn;
    @SerializedName("verimatrix_id")
    private String verimatrixId;
    @SerializedName("user_id")
    private String userId;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVerimatrixId(String verimatrixId) {
        this.verimatrixId = verimatrixId;
    }
}
