/*
 * Player-behavior command that carries a SmartTvItemInfo and writes it to parcels as a nested
 * Parcelable after the base command data.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnemex.tele2.models.app.SmartTvItemInfo;

public class ChangeSmarttvContentCommand extends PlayerBehaviorCommand {
    private final SmartTvItemInfo mInfo;

    public ChangeSmarttvContentCommand(SmartTvItemInfo info, String commandSource) {
        super(commandSource);
        mInfo = info;
    }

    public SmartTvItemInfo getInfo() {
        return mInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first, and the parcel constructor calls super(in) before reading the
        // info, so both sides keep the same order.
        super.writeToParcel(dest, flags);
        // writeParcelable records the class name ahead of the object, which lets readParcelable
        // find SmartTvItemInfo's CREATOR; a null info comes back as null.
        dest.writeParcelable(this.mInfo, flags);
    }

    public ChangeSmarttvContentCommand(Parcel in) {
        super(in);
        // Uses SmartTvItemInfo's class loader to resolve that recorded class name.
        this.mInfo = in.readParcelable(SmartTvItemInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ChangeSmarttvContentCommand> CREATOR = new Parcelable.Creator<ChangeSmarttvContentCommand>() {
        @Override
        public ChangeSmarttvContentCommand createFromParcel(Parcel source) {
            return new ChangeSmarttvContentCommand(source);
        }

        @Override
        public ChangeSmarttvContentCommand[] newArray(int size) {
            return new ChangeSmarttvContentCommand[size];
        }
    };
}
