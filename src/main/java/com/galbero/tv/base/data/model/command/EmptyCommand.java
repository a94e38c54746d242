/*
 * A command with no payload. Callers either build one with a real initial screen or share the
 * INSTANCE singleton, whose initial screen is a fixed placeholder string. Both kinds parcel only
 * the base Command fields.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

public class EmptyCommand extends Command {

    public EmptyCommand(String initialScreen) {
        super(initialScreen);
    }

    /**
     * An instance that passes through a parcel comes back from CREATOR as a new object, so
     * comparing it to INSTANCE by identity fails after unparcelling.
     */
    public static final Command INSTANCE = new EmptyCommand();

    private EmptyCommand() {
        super("do not need");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected EmptyCommand(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<EmptyCommand> CREATOR = new Parcelable.Creator<EmptyCommand>() {
        @Override
        public EmptyCommand createFromParcel(Parcel source) {
            return new EmptyCommand(source);
        }

        @Override
        public EmptyCommand[] newArray(int size) {
            return new EmptyCommand[size];
        }
    };
}
