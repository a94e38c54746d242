/*
 * Names an email-sending request and holds no state beyond the name passed to Command.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.command.Command;

public class SendEmailCommand extends Command {
    public SendEmailCommand(String name) {
        super(name);
    }

    /**
     * Reachable only through CREATOR; the class adds no fields, so only the Command part is read
     * from the Parcel.
     */
    private SendEmailCommand(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SendEmailCommand> CREATOR = new Parcelable.Creator<SendEmailCommand>() {
        @Override
        public SendEmailCommand createFromParcel(Parcel source) {
            return new SendEmailCommand(source);
        }

        @Override
        public SendEmailCommand[] newArray(int size) {
            return new SendEmailCommand[size];
        }
    };

    @Override
    public String toString() {
        return "SendEmailCommand{}";
    }

}
