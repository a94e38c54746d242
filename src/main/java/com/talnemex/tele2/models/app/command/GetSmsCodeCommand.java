/*
 * Command with no fields of its own; everything it carries, including the source, is handled by
 * the base Command, and CREATOR rebuilds it from a parcel through the private constructor.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.command.Command;

public class GetSmsCodeCommand extends Command {
    public GetSmsCodeCommand(String commandSource) {
        super(commandSource);
    }

    @Override
    public String toString() {
        return "GetSmsCodeCommand{}";
    }

    /**
     * There is nothing extra to read, because the class writes nothing beyond the inherited data.
     */
    private GetSmsCodeCommand(Parcel in) {
        super(in);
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
