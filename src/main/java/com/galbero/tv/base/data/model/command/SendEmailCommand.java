/*
 * Command that holds only the session id. It adds no fields, so the parceled form is exactly what
 * Command writes, and the private parcel constructor only delegates to super(in).
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

public class SendEmailCommand extends Command {

    public SendEmailCommand(String sessionId) {
        super(sessionId);
    }

    /**
     * Private, so outside this class only CREATOR can rebuild instances from a parcel.
     */
    private SendEmailCommand(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SendEmailCommand> CREATOR = new Parcelable.Creator<SendEmailCommand>() {
        public SendEmailCommand createFromParcel(Parcel in) {
            return new SendEmailCommand(in);
        }

        public SendEmailCommand[] newArray(int size) {
            return new SendEmailCommand[size];
        }
    };

    @Override
    public String toString() {
        return "SendEmailCommand{}";
    }
}
