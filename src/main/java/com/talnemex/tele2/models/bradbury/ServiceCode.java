/*
 * Wraps a code whose field carries the serviceCode key, used as the body of
 * BradburyServiceApi.requestActivateServiceByCode.
 */
package com.talnemex.tele2.models.bradbury;

import com.google.gson.annotations.SerializedName;

public class ServiceCode {

    @SerializedName("serviceCode")
    private String mCode;

    public ServiceCode(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }

}
