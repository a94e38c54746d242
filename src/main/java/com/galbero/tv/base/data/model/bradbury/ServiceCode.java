/*
 * Wrapper carrying one service code string under the JSON key "serviceCode", set only through its
 * constructor.
 */
package com.galbero.tv.base.data.model.bradbury;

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
