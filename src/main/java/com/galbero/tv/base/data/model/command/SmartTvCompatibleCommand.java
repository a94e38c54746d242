/*
 * Abstract Command that adds a mutable device-only flag and stores it in a Parcel as a single byte
 * after the base fields. Subclasses provide a CREATOR and call the protected parcel constructor,
 * which reads that byte back in the same position.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SmartTvCompatibleCommand extends Command implements Parcelable {
	
	private boolean mDeviceOnly;
	
	public SmartTvCompatibleCommand(boolean isDeviceOnly, String sessionId){
		super(sessionId);
		mDeviceOnly = isDeviceOnly;
	}

	public boolean isDeviceOnly(){
		return mDeviceOnly;
	}
	
	public void setDeviceOnly(boolean isDeviceOnly){
		// Because the flag is mutable, the value that gets parceled is whatever was set last
		// before writeToParcel runs.
		mDeviceOnly = isDeviceOnly;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A true value is written as 1 and false as 0; when reading, any nonzero byte is taken as
        // true.
        dest.writeByte(this.mDeviceOnly ? (byte) 1 : (byte) 0);
    }

    protected SmartTvCompatibleCommand(Parcel in) {
        super(in);
        this.mDeviceOnly = in.readByte() != 0;
    }
}
