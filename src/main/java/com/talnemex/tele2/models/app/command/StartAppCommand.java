/*
 * Names an app-start request and keeps no state other than the name handed to Command.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.command.Command;

public class StartAppCommand extends Command {

    public StartAppCommand(String name) {
        super(name);
    }

    /**
     * Private, used only by CREATOR; no own fields exist, so reading stops at the Command part.
     */
    private StartAppCommand(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<StartAppCommand> CREATOR = new Parcelable.Creator<StartAppCommand>() {
        @Override
        public StartAppCommand createFromParcel(Parcel source) {
            return new StartAppCommand(source);
        }

        @Override
        public StartAppCommand[] newArray(int size) {
            return new StartAppCommand[size];
        }
    };

    @Override
    public String toString() {
        return "StartAppCommand{}";
    }
}
