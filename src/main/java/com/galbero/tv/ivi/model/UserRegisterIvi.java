/*
 * Holds the token that Gson reads from the JSON key "token" and exposes it through a getter and
 * toString.
 */
package com.galbero.tv.ivi.model;

import com.google.gson.annotations.SerializedName;

public class UserRegisterIvi {
    @SerializedName("token")
    private String mToken;

    public String getToken() {
        return mToken;
    }

    @Override
    public String toString() {
        return "UserRegisterIvi{" +
                "mToken='" + mToken + '\'' +
                '}';
    }
}
