/*
 * Gson target for a purchase; only the downloadable flag is exposed, and the parsed status has no
 * getter.
 */
package com.galbero.tv.ivi.model;

import com.google.gson.annotations.SerializedName;

public class PurchaseIvi {

    @SerializedName("status")
    private String mStatus;

    @SerializedName("downloadable")
    private boolean mDownloadable;

    public boolean isDownloadable() {
        return mDownloadable;
    }
}
