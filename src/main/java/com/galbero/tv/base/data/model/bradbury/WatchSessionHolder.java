/*
 * Holder for one session string under the JSON key "Session", with a getter and a setter.
 */
package com.galbero.tv.base.data.model.bradbury;

import com.google.gson.annotations.SerializedName;

public class WatchSessionHolder {

    @SerializedName("Session")
    private String mSession;

    public String getSession() {
        return mSession;
    }

    public void setSession(String session) {
        mSession = session;
    }

}
