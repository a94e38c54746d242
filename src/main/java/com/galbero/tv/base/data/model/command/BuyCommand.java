/*
 * A command with no fields of its own, so its parcel form is only the base Command state. It uses
 * Command's writeToParcel and describeContents as they are.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

public class BuyCommand extends Command {

    public BuyCommand(String initialScreen) {
        super(initialScreen);
    }

    @Override
    public String toString() {
        return "BuyCommand{" +
                '}';
    }

    /**
     * This constructor is private, so an instance can be rebuilt from a parcel only through
     * CREATOR.
     */
    private BuyCommand(Parcel source) {
        super(source);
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
