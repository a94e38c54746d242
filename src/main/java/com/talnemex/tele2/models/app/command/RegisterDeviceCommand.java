/*
 * Names a device registration request and carries no state beyond the name given to Command.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.command.Command;

public class RegisterDeviceCommand extends Command {
    public RegisterDeviceCommand(String name) {
        super(name);
    }

    /**
     * Private, so Parcel rebuilding goes through CREATOR only; with no fields of its own, nothing
     * follows the Command part to read.
     */
    private RegisterDeviceCommand(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<RegisterDeviceCommand> CREATOR = new Parcelable.Creator<RegisterDeviceCommand>() {
        @Override
        public RegisterDeviceCommand createFromParcel(Parcel source) {
            return new RegisterDeviceCommand(source);
        }

        @Override
        public RegisterDeviceCommand[] newArray(int size) {
            return new RegisterDeviceCommand[size];
        }
    };

    @Override
    public String toString() {
        return "RegisterDeviceCommand{}";
    }
}
