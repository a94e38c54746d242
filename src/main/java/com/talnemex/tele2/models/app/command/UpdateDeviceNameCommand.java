/*
 * Asks that a device, named by its iid string, be given a new name, and carries both strings
 * through a Parcel after the Command part.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.command.Command;

public class UpdateDeviceNameCommand extends Command {

    public static final Parcelable.Creator<UpdateDeviceNameCommand> CREATOR = new Parcelable.Creator<UpdateDeviceNameCommand>() {
        @Override
        public UpdateDeviceNameCommand createFromParcel(Parcel in) {
            return new UpdateDeviceNameCommand(in);
        }

        @Override
        public UpdateDeviceNameCommand[] newArray(int size) {
            return new UpdateDeviceNameCommand[size];
        }
    };

    private final String mDeviceIid;
    private final String mName;

    /**
     * The first argument goes to Command as the command name and the third becomes mName, so
     * getName returns the new device name, not the command name.
     */
    public UpdateDeviceNameCommand(String name, String deviceIid, String newName) {
        super(name);
        mDeviceIid = deviceIid;
        mName = newName;
    }

    /**
     * Reads the iid and then the new name, matching writeToParcel's order; a null string written
     * on either side reads back as null.
     */
    private UpdateDeviceNameCommand(Parcel in) {
        super(in);
        mDeviceIid = in.readString();
        mName = in.readString();
    }

    public String getDeviceIid() {
        return mDeviceIid;
    }

    public String getName() {
        return mName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mDeviceIid);
        dest.writeString(mName);
    }

    @Override
    public String toString() {
        return "UpdateDeviceNameCommand { device iid='" + mDeviceIid + "', name='" + mName + "' }";
    }
}
