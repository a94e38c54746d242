/*
 * A command that names a channel by id and provider. Both strings are written after the base
 * Command state, the id first, and the parcel constructor reads them back in that order.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckChannelCommand extends Command {

    private final String mChannelId;
    private final String mChannelProvider;

    public CheckChannelCommand(String mChannel, String mChannelProvider, String initialScreen) {
        super(initialScreen);
        // The id is taken from the constructor argument named mChannel.
        this.mChannelId = mChannel;
        this.mChannelProvider = mChannelProvider;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getChannelProvider() {
        return mChannelProvider;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // These writes must match the parcel constructor's reads: id, then provider. Any new field
        // must go in at the same position in both places.
        dest.writeString(this.mChannelId);
        dest.writeString(this.mChannelProvider);
    }

    protected CheckChannelCommand(Parcel in) {
        super(in);
        this.mChannelId = in.readString();
        this.mChannelProvider = in.readString();
    }

    @Override
    public String toString() {
        // toString prints no field values, so a log line shows only the command type and not the
        // channel id or provider.
        return "CheckChannelCommand{" +
                '}';
    }

    public static final Parcelable.Creator<CheckChannelCommand> CREATOR = new Parcelable.Creator<CheckChannelCommand>() {
        @Override
        public CheckChannelCommand createFromParcel(Parcel source) {
            return new CheckChannelCommand(source);
        }

        @Override
        public CheckChannelCommand[] newArray(int size) {
            return new CheckChannelCommand[size];
        }
    };
}
