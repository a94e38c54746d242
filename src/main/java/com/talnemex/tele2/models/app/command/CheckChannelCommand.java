/*
 * Command carrying a channel id and a channel provider, both strings, with the source passed last
 * to the constructor. Both values are parcelled after the base command data and read back in the
 * same order.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.command.Command;

public class CheckChannelCommand extends Command {
    private final String mChannelId;
    private final String mChannelProvider;

    public CheckChannelCommand(String channelId, String channelProvider, String commandSource) {
        super(commandSource);
        this.mChannelId = channelId;
        this.mChannelProvider = channelProvider;
    }

    /**
     * Reads the base data first, then the id and the provider in the order writeToParcel writes
     * them; swapping the two reads would exchange the values without any error, since both are
     * strings.
     */
    protected CheckChannelCommand(Parcel in) {
        super(in);
        this.mChannelId = in.readString();
        this.mChannelProvider = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mChannelId);
        dest.writeString(this.mChannelProvider);
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getChannelProvider() {
        return mChannelProvider;
    }

    /**
     * The id and provider are not included, so log lines show only the class name.
     */
    @Override
    public String toString() {
        return "CheckChannelCommand{}";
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
