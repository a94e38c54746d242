/*
 * Command that names a channel to play, carrying its id, one provider and a list of providers, and
 * that can travel through a Parcel. The public constructor always passes false as the smart-TV
 * availability flag to the superclass; only the private constructor accepts that flag. Writing and
 * reading follow one fixed order: superclass state, then channel id, provider and provider list.
 * Any change to that order must be made in writeToParcel and the Parcel constructor together.
 */
package com.talnemex.tele2.models.app.command;

import android.os.Parcel;
import android.os.Parcelable;

import com.galbero.tv.base.data.model.command.SmartTvCompatibleCommand;

import java.util.List;

public class PlayNextChannelCommand extends SmartTvCompatibleCommand {

    private final String mChannelId;
    private final String mProvider;
    private final List<String> mProviders;

    public PlayNextChannelCommand(String channelId,
                                  String channelProvider,
                                  List<String> providers,
                                  String from) {
        // Delegates to the private constructor with availability for smart TV set to false.
        this(channelId, channelProvider, providers, false, from);
    }

    private PlayNextChannelCommand(String channelId,
                                   String channelProvider,
                                   List<String> providers,
                                   boolean availableForSmartTv,
                                   String from) {
        super(availableForSmartTv, from);
        mChannelId = channelId;
        mProvider = channelProvider;
        // Keeps the caller's list reference, so later changes to that list show through
        // getChannelProviders.
        mProviders = providers;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public String getChannelProvider() {
        return mProvider;
    }

    public List<String> getChannelProviders() {
        return mProviders;
    }

    @Override
    public String toString() {
        // For example, id "42", provider "p" and list [a, b] give
        // PlayNextChannelCommand{mChannelId='42', mProvider='p', mProviders=[a, b]}.
        return "PlayNextChannelCommand{" +
                "mChannelId='" + mChannelId + '\'' +
                ", mProvider='" + mProvider + '\'' +
                ", mProviders=" + mProviders +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mChannelId);
        dest.writeString(this.mProvider);
        // A null list is written as a null marker, which createStringArrayList reads back as null.
        dest.writeStringList(this.mProviders);
    }

    protected PlayNextChannelCommand(Parcel in) {
        super(in);
        this.mChannelId = in.readString();
        this.mProvider = in.readString();
        // Builds a new ArrayList, so a restored command owns its own list, separate from the
        // sender's.
        this.mProviders = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Creator that Android uses to rebuild this command and its arrays from a Parcel. It calls the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<PlayNextChannelCommand> CREATOR =
            new Parcelable.Creator<PlayNextChannelCommand>() {
                @Override
                public PlayNextChannelCommand createFromParcel(Parcel source) {
                    return new PlayNextChannelCommand(source);
                }

                @Override
                public PlayNextChannelCommand[] newArray(int size) {
                    return new PlayNextChannelCommand[size];
                }
            };

}
