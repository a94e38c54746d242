/*
 * A PlayerBehaviorCommand that carries one SmartTvItemInfo. The parent's fields are written first,
 * then the item info is added as a nested Parcelable and read back with that class's loader.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.data.model.app.SmartTvItemInfo;

public class ChangeSmarttvContentCommand extends PlayerBehaviorCommand {

    private final SmartTvItemInfo mInfo;

    public ChangeSmarttvContentCommand(SmartTvItemInfo info, String initialScreen) {
        super(initialScreen);
        mInfo = info;
    }

    public SmartTvItemInfo getInfo() {
        return mInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable stores the object's class name along with its data, and a null info
        // comes back as null.
        dest.writeParcelable(this.mInfo, flags);
    }

    public ChangeSmarttvContentCommand(Parcel in) {
        super(in);
        // The SmartTvItemInfo class loader is passed so that the nested object's class can be
        // resolved when the parcel is unmarshalled.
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
