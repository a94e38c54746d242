/*
 * Command carrying a device iid string, which is parcelled after the base command data and read
 * back through CREATOR.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.command.Command;

public class DeleteDeviceCommand extends Command {

    private final String mDeviceIid;

    /**
     * The source comes first here, unlike CheckChannelCommand where it comes last; swapping the
     * two strings compiles without complaint.
     */
    public DeleteDeviceCommand(String source, String deviceIid) {
        super(source);
        mDeviceIid = deviceIid;
    }

    public String getDeviceIid() {
        return mDeviceIid;
    }

    /**
     * Private, so parcels are read only through CREATOR; the read order matches writeToParcel.
     */
    private DeleteDeviceCommand(Parcel in) {
        super(in);
        this.mDeviceIid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mDeviceIid);
    }

    @Override
    public String toString() {
        // Includes the iid, so it appears in any log that prints the command.
        return "DeleteDeviceCommand { device iid='" + mDeviceIid + "' }";
    }

    public static final Parcelable.Creator<DeleteDeviceCommand> CREATOR = new Parcelable.Creator<DeleteDeviceCommand>() {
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
