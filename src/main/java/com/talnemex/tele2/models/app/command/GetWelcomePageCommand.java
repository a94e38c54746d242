/*
 * Field-less command built from a source string alone; parcelling relies entirely on the base
 * Command, with CREATOR and the private parcel constructor completing the Parcelable contract for
 * this concrete type.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.command.Command;

public class GetWelcomePageCommand extends Command {
    public GetWelcomePageCommand(String commandSource) {
        super(commandSource);
    }

    /**
     * Returns a fixed string, so the source does not show up in logs.
     */
    @Override
    public String toString() {
        return "GetWelcomePageCommand{}";
    }

    private GetWelcomePageCommand(Parcel in) {
        super(in);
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
