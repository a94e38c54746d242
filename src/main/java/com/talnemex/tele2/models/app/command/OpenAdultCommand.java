/*
 * Command that wraps another Command, returned by getNextCommand, and parcels it as a nested
 * Parcelable after its own base data.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.command.Command;

public class OpenAdultCommand extends Command {
    private final Command mNextCommand;

    public OpenAdultCommand(Command nextCommand, String commandSource) {
        super(commandSource);
        mNextCommand = nextCommand;
    }

    public Command getNextCommand() {
        return mNextCommand;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The nested command is written with its class name, so any Command subclass with a
        // CREATOR can be restored; a null one comes back as null.
        dest.writeParcelable(this.mNextCommand, flags);
    }

    protected OpenAdultCommand(Parcel in) {
        super(in);
        // Uses Command's class loader to resolve the nested class, so the concrete subclass must
        // be loadable through it.
        this.mNextCommand = in.readParcelable(Command.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OpenAdultCommand> CREATOR = new Parcelable.Creator<OpenAdultCommand>() {
        @Override
        public OpenAdultCommand createFromParcel(Parcel source) {
            return new OpenAdultCommand(source);
        }

        @Override
        public OpenAdultCommand[] newArray(int size) {
            return new OpenAdultCommand[size];
        }
    };
}
