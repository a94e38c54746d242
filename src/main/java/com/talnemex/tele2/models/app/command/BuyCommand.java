/*
 * Command with no data of its own beyond what the base Command carries; it is parcelled through
 * the inherited writeToParcel and rebuilt by CREATOR through the private parcel constructor.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.command.Command;

public class BuyCommand extends Command {
    public BuyCommand(String commandSource) {
        super(commandSource);
    }

    @Override
    public String toString() {
        return "BuyCommand{}";
    }

    /**
     * Reads only what the base class wrote, since this subclass adds no fields.
     */
    private BuyCommand(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<BuyCommand> CREATOR = new Parcelable.Creator<BuyCommand>() {
        @Override
        public BuyCommand createFromParcel(Parcel source) {
            return new BuyCommand(source);
        }

        @Override
        public BuyCommand[] newArray(int size) {
            return new BuyCommand[size];
        }
    };
}
