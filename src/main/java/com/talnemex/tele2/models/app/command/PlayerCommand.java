/*
 * Carries a player request with an optional channel id, provider and list of provider strings, and
 * moves them through a Parcel after the Command part.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.command.Command;

import java.util.List;

public class PlayerCommand extends Command {
    private String mChannelProvider;
    private String mChannelId;
    private List<String> mChannelProviders;

    /**
     * Leaves all three channel fields null, and they are written and read back as null.
     */
    public PlayerCommand(String name) {
        super(name);
    }

    public PlayerCommand(String name, String channelId, String channelProvider, List<String> channelProviders) {
        super(name);
        mChannelProvider = channelProvider;
        mChannelId = channelId;
        mChannelProviders = channelProviders;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getChannelProvider() {
        return mChannelProvider;
    }

    public List<String> getChannelProviders() {
        return mChannelProviders;
    }

    /**
     * The order is provider, id, list. The Parcel constructor reads in exactly this order, so the
     * two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mChannelProvider);
        dest.writeString(mChannelId);
        dest.writeStringList(mChannelProviders);
    }

    protected PlayerCommand(Parcel in) {
        super(in);
        mChannelProvider = in.readString();
        mChannelId = in.readString();
        // createStringArrayList returns null when a null list was written, otherwise a new
        // ArrayList; for example ["a", "b"] comes back as an ArrayList of the same two strings.
        mChannelProviders = in.createStringArrayList();
    }

    public static final Parcelable.Creator<PlayerCommand> CREATOR = new Parcelable.Creator<PlayerCommand>() {
        @Override
        public PlayerCommand createFromParcel(Parcel source) {
            return new PlayerCommand(source);
        }

        @Override
        public PlayerCommand[] newArray(int size) {
            return new PlayerCommand[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "LivePlayerCommand{}";
    }
}
