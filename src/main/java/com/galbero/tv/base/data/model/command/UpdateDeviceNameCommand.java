/*
 * Carries a device identifier and a new name together with the session id, and round-trips them
 * through a Parcel. After the base Command data, the device id is written before the name, and the
 * private parcel constructor reads them back in that order. toString includes both values.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateDeviceNameCommand extends Command {
	private final String mDeviceIid;
	private final String mName;

	public static final Parcelable.Creator<UpdateDeviceNameCommand> CREATOR = new Parcelable.Creator<UpdateDeviceNameCommand>() {
		public UpdateDeviceNameCommand createFromParcel(Parcel in) {
			return new UpdateDeviceNameCommand(in);
		}

		public UpdateDeviceNameCommand[] newArray(int size) {
			return new UpdateDeviceNameCommand[size];
		}
	};

	public String getDeviceIid() {
		return mDeviceIid;
	}

	public String getName() {
		return mName;
	}

	@Override
	public String toString() {
		// Unlike several sibling commands, this shows both field values; a null field prints as
		// the text null.
		return "UpdateDeviceNameCommand { " + "device iid='" + mDeviceIid + '\'' + ", name='" + mName + '\'' + " }";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The order is device id, then name, and it must match the reads in the private parcel
		// constructor.
		dest.writeString(this.mDeviceIid);
		dest.writeString(this.mName);
	}

	public UpdateDeviceNameCommand(String sessionId, String deviceIid, String name) {
		super(sessionId);
		mDeviceIid = deviceIid;
		mName = name;
	}

	/**
	 * Private, so outside this class only CREATOR can rebuild instances from a parcel.
	 */
	private UpdateDeviceNameCommand(Parcel in) {
		super(in);
		this.mDeviceIid = in.readString();
		this.mName = in.readString();
	}
}
