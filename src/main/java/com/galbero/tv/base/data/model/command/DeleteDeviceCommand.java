/*
 * A command that identifies a device by its iid string. It writes that string after the base
 * Command fields and reads it back after super(source). CREATOR is the only way to build one from
 * a parcel, because the parcel constructor is private.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

public class DeleteDeviceCommand extends Command {
    private final String mDeviceIid;

    public String getDeviceIid() {
        return mDeviceIid;
    }

    @Override
    public String toString() {
        return "DeleteDeviceCommand { device iid='" + mDeviceIid + "' }";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mDeviceIid);
    }

    /**
     * Here initialScreen is the first argument, while most of the other commands take it last.
     */
    public DeleteDeviceCommand(String initialScreen, String deviceIid) {
        super(initialScreen);
        this.mDeviceIid = deviceIid;
    }

    private DeleteDeviceCommand(Parcel source) {
        super(source);
        this.mDeviceIid = source.readString();
    }

    public static final Parcelable.Creator<DeleteDeviceCommand> CREATOR
            = new Parcelable.Creator<DeleteDeviceCommand>() {
        @Override
        public DeleteDeviceCommand createFromParcel(Parcel source) {
            return new DeleteDeviceCommand(source);
        }

        @Override
        public DeleteDeviceCommand[] newArray(int size) {
            return new DeleteDeviceCommand[size];
        }
    };
}
