/*
 * A command with no fields of its own, whose parcel holds only the base Command state. It takes
 * writeToParcel and describeContents from Command, and only CREATOR uses its private parcel
 * constructor.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

public class GetSmsCodeCommand extends Command {

    public GetSmsCodeCommand(String initialScreen) {
        super(initialScreen);
    }

    /**
     * toString names no fields because the class has none of its own.
     */
    @Override
    public String toString() {
        return "GetSmsCodeCommand{" +
                '}';
    }

    private GetSmsCodeCommand(Parcel source) {
        super(source);
    }

    public static final Parcelable.Creator<GetSmsCodeCommand> CREATOR = new Parcelable.Creator<GetSmsCodeCommand>() {
        @Override
        public GetSmsCodeCommand createFromParcel(Parcel source) {
            return new GetSmsCodeCommand(source);
        }

        @Override
        public GetSmsCodeCommand[] newArray(int size) {
            return new GetSmsCodeCommand[size];
        }
    };
}
