/*
 * A command with no fields of its own. It uses Command's writeToParcel and describeContents
 * unchanged, so its parcel holds the initial screen and the after-no-connection byte, and CREATOR
 * restores it through the private parcel constructor.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

public class GetWelcomePageCommand extends Command {

    public GetWelcomePageCommand(String initialScreen) {
        super(initialScreen);
    }

    @Override
    public String toString() {
        return "GetWelcomePageCommand{" +
                '}';
    }

    /**
     * Because this constructor is private, only CREATOR can build an instance from a parcel from
     * outside this class.
     */
    private GetWelcomePageCommand(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<GetWelcomePageCommand> CREATOR = new Parcelable.Creator<GetWelcomePageCommand>() {
        @Override
        public GetWelcomePageCommand createFromParcel(Parcel source) {
            return new GetWelcomePageCommand(source);
        }

        @Override
        public GetWelcomePageCommand[] newArray(int size) {
            return new GetWelcomePageCommand[size];
        }
    };
}
