/*
 * Describes a request to open a channel, named by a channel id and a provider string, and carries
 * it through a Parcel. Both public constructors end in the four-argument one, which hands the
 * keyboard flag and the name to the superclass. writeToParcel and the Parcel constructor must stay
 * in step, with the two strings following the superclass part in the same order.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.command.c;

public class OpenChannelCommand extends c {

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates, so
     * every slot starts null.
     */
    public static final Parcelable.Creator<OpenChannelCommand> CREATOR = new Parcelable.Creator<OpenChannelCommand>() {
        @Override
        public OpenChannelCommand createFromParcel(Parcel in) {
            return new OpenChannelCommand(in);
        }

        @Override
        public OpenChannelCommand[] newArray(int size) {
            return new OpenChannelCommand[size];
        }
    };

    private final String mChannelId;
    private final String mProvider;

    /**
     * Defaults the keyboard flag to false.
     */
    public OpenChannelCommand(String channelId, String provider, String name) {
        this(channelId, provider, false, name);
    }

    public OpenChannelCommand(
            String channelId,
            String provider,
            boolean keyboard,
            String name) {
        super(keyboard, name);
        mChannelId = channelId;
        mProvider = provider;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getChannelProvider() {
        return mProvider;
    }

    @Override
    public String toString() {
        return "OpenChannelCommand{" +
                "mChannelId='" + mChannelId + '\'' +
                ", mProvider='" + mProvider + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mChannelId);
        dest.writeString(mProvider);
    }

    /**
     * Reads the channel id and then the provider after super(in); swapping the order here or in
     * writeToParcel swaps the two values.
     */
    protected OpenChannelCommand(Parcel in) {
        super(in);
        mChannelId = in.readString();
        mProvider = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
