/*
 * A command with no fields of its own. It parcels and restores only the initial screen and the
 * after-no-connection flag held by Command, and CREATOR rebuilds it through the protected parcel
 * constructor.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckNetworkCommand extends Command {

    public CheckNetworkCommand(String initialScreen) {
        super(initialScreen);
    }

    /**
     * A field added later would be written here after super and read in the parcel constructor
     * after super(in).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected CheckNetworkCommand(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CheckNetworkCommand> CREATOR
            = new Parcelable.Creator<CheckNetworkCommand>() {
        @Override
        public CheckNetworkCommand createFromParcel(Parcel source) {
            return new CheckNetworkCommand(source);
        }

        @Override
        public CheckNetworkCommand[] newArray(int size) {
            return new CheckNetworkCommand[size];
        }
    };
}
