/*
 * Command that holds only the session id. It adds no data to the parcel beyond what Command
 * writes, and its private parcel constructor only delegates to super(in).
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

public class StartAppCommand extends Command {

    public StartAppCommand(String sessionId) {
        super(sessionId);
    }

    /**
     * Private, so outside this class instances can be rebuilt from a parcel only through CREATOR.
     */
    private StartAppCommand(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<StartAppCommand> CREATOR = new Parcelable.Creator<StartAppCommand>() {
        public StartAppCommand createFromParcel(Parcel in) {
            return new StartAppCommand(in);
        }

        public StartAppCommand[] newArray(int size) {
            return new StartAppCommand[size];
        }
    };

    @Override
    public String toString() {
        return "StartAppCommand{}";
    }
}
