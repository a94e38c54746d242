/*
 * Gson maps the JSON keys "iid" and "status" onto the two fields, and isFree and isOccupied
 * compare the status text against the two constants.
 */
package com.galbero.tv.base.data.model.app;

import com.google.gson.annotations.SerializedName;

public class DeviceStatus {
	@SerializedName("iid")
	private String mIid;
	@SerializedName("status")
	private String mStatus;
	
	public static final String STATUS_OCCUPIED = "occupied";
	public static final String STATUS_FREE = "free";
	
	public String getIid() {
		return mIid;
	}

	public String getStatus() {
		return mStatus;
	}
	
	/**
	 * Both checks return false for a null status or any other text.
	 */
	public boolean isFree() {
		return STATUS_FREE.equals(mStatus);
	}
	
	public boolean isOccupied() {
		return STATUS_OCCUPIED.equals(mStatus);
	}
}
