/*
 * A Parcelable command with no fields of its own. Its parcel holds only the base Command state,
 * the initial screen and the after-no-connection flag, so writeToParcel and the parcel constructor
 * pass straight through to Command.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthDetectCommand extends Command {

    public AuthDetectCommand(String initialScreen) {
        super(initialScreen);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected AuthDetectCommand(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel framework uses this to rebuild instances, and it can only read back the Command
     * fields in the order Command wrote them.
     */
    public static final Parcelable.Creator<AuthDetectCommand> CREATOR = new Parcelable.Creator<AuthDetectCommand>() {
        @Override
        public AuthDetectCommand createFromParcel(Parcel source) {
            return new AuthDetectCommand(source);
        }

        @Override
        public AuthDetectCommand[] newArray(int size) {
            return new AuthDetectCommand[size];
        }
    };

    @Override
    public String toString() {
        return "AuthDetectCommand{" +
                '}';
    }
}
