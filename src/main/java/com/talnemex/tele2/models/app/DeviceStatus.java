/*
 * Gson model of a device slot's id and status string, with checks for the two known status values.
 */
package com.talnemex.tele2.models.app;

import com.google.gson.annotations.SerializedName;

public class DeviceStatus {

    public static final String STATUS_OCCUPIED = "occupied";

    public static final String STATUS_FREE = "free";

    @SerializedName("iid")
    private String mIid;

    @SerializedName("status")
    private String mStatus;

    public String getIid() {
        return mIid;
    }

    public String getStatus() {
        return mStatus;
    }

    /**
     * Exact, case-sensitive match; a null or unknown status makes both isFree and isOccupied
     * false.
     */
    public boolean isFree() {
        return STATUS_FREE.equals(mStatus);
    }

    public boolean isOccupied() {
        return STATUS_OCCUPIED.equals(mStatus);
    }
}
