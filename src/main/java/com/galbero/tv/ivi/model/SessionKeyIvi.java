/*
 * Holds the session token that Gson reads from the JSON key "session".
 */
package com.galbero.tv.ivi.model;

import com.google.gson.annotations.SerializedName;

public class SessionKeyIvi {
    @SerializedName("session")
    private String mSessionToken;

    public String getSessionToken() {
        return mSessionToken;
    }
}
