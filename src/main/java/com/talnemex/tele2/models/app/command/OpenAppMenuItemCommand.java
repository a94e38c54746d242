/*
 * Command carrying the id of an app menu item, parcelled after the base command data. The menu
 * deep-link handler builds it, and OpenAppMenuItemCommandProcessor reads the id to open the item.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.command.Command;

public class OpenAppMenuItemCommand extends Command {
    /**
     * Not final, but only the constructors assign it.
     */
    private String mItemId;

    public OpenAppMenuItemCommand(String commandSource, String itemId) {
        super(commandSource);
        mItemId = itemId;
    }

    public String getItemId() {
        return mItemId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mItemId);
    }

    /**
     * Reads the base data first and then the item id, matching writeToParcel; the id comes back
     * null if it was null when written.
     */
    protected OpenAppMenuItemCommand(Parcel in) {
        super(in);
        this.mItemId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OpenAppMenuItemCommand> CREATOR = new Parcelable
            .Creator<OpenAppMenuItemCommand>() {
        @Override
        public OpenAppMenuItemCommand createFromParcel(Parcel source) {
            return new OpenAppMenuItemCommand(source);
        }

        @Override
        public OpenAppMenuItemCommand[] newArray(int size) {
            return new OpenAppMenuItemCommand[size];
        }
    };
}
