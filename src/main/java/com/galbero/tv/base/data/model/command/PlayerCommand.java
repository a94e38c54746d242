/*
 * Carries a channel id, a single channel provider and a list of providers together with the
 * session id, and round-trips them through a Parcel. The sessionId-only constructor leaves all
 * three channel fields null, and those nulls are written and read back unchanged. After the
 * Command fields, writeToParcel writes the provider, then the id, then the list, and the parcel
 * constructor must read them in that same order.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlayerCommand extends Command {
	
	private List<String> mChannelProviders;
	private String mChannelProvider;
	private String mChannelId;
	
	public List<String> getChannelProviders() {
		return mChannelProviders;
	}

	public String getChannelProvider() {
		return mChannelProvider;
	}

	public String getChannelId() {
		return mChannelId;
	}

	/**
	 * All channel fields stay null here, so every getter returns null for a command built this
	 * way.
	 */
	public PlayerCommand(String sessionId){
		super(sessionId);
	}
	
	public PlayerCommand(String sessionId, String channelId, String channelProvider, List<String> channelProviders){
		super(sessionId);
		
		mChannelProvider = channelProvider;
		mChannelId = channelId;
		mChannelProviders = channelProviders;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mChannelProvider);
        dest.writeString(this.mChannelId);
        // A null list is written as a null marker, and createStringArrayList in the parcel
        // constructor then yields null rather than an empty list.
        dest.writeStringList(this.mChannelProviders);
    }

    protected PlayerCommand(Parcel in) {
        super(in);
        this.mChannelProvider = in.readString();
        this.mChannelId = in.readString();
        // Always builds a new ArrayList from the parcel, so the restored list is a separate object
        // from the one that was written.
        this.mChannelProviders = in.createStringArrayList();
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
	public String toString() {
		// Returns fixed text; no field values are included in the output.
		return "LivePlayerCommand{}";
	}
}
