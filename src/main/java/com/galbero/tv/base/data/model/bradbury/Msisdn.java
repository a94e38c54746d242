/*
 * Wrapper with no setter that carries one phone number string under the JSON key "MSISDN".
 */
package com.galbero.tv.base.data.model.bradbury;

import com.google.gson.annotations.SerializedName;

public class Msisdn {

    @SerializedName("MSISDN")
    private String msisdn;

    public Msisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getMsisdn() {
        return msisdn;
    }
}
