/*
 * Gson target for a login response that exposes the user id, session and expiration exactly as
 * received; the expiration stays a raw string and is not parsed here.
 */
package com.galbero.tv.ivi.model;

import com.google.gson.annotations.SerializedName;

public class LoginIvi {

    @SerializedName("id")
    private String userId;

    @SerializedName("session")
    private String session;

    @SerializedName("expiration")
    private String mExpiration;

    public String getExpiration() {
        return mExpiration;
    }

    public String getSession() {
        return session;
    }

    public String getUserId() {
        return userId;
    }
}
