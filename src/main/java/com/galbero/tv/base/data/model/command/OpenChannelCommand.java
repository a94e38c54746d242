/*
 * A SmartTvCompatibleCommand that opens one or more channels from a single provider and can carry
 * extra string parameters. Every constructor chains down to the one that takes a channel list, a
 * provider, a smart-TV flag and the map. On the way, a single id is wrapped with
 * Collections.singletonList and the flag defaults to false when not given. That last constructor
 * reports an empty id list or an empty provider as a non-fatal crash, but still builds the
 * command. writeToParcel writes the parent state, the id list, the provider, and then the map as a
 * count with key/value pairs.
 */
package com.galbero.tv.base.data.model.command;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galbero.tv.base.util.crashlytics.CrashReporter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenChannelCommand extends SmartTvCompatibleCommand {

    /**
     * When built from a single id this is an immutable singleton list, and getChannelIds returns
     * it directly, so callers cannot add to it. After unparcelling it is a new ArrayList.
     */
    private final List<String> mChannelIds;
    private final String mProvider;
    private final Map<String, String> mAdditionalParams;


    /**
     * Shortest form: no extra parameters and forSmartTv false.
     */
    public OpenChannelCommand(String channelId, String channelProvider, String initialScreen) {
        this(channelId, channelProvider, null, initialScreen);
    }

    @Override
    public Map<String, String> getAdditionalParams() {
        return mAdditionalParams;
    }

    public List<String> getChannelIds() {
        return mChannelIds;
    }

    public String getChannelProvider() {
        return mProvider;
    }

    public OpenChannelCommand(String channelId, String channelProvider, Map<String, String> additionalParams, String
            screenInitial) {
        this(channelId, channelProvider, false, additionalParams, screenInitial);
    }

    /**
     * A single id becomes a one-element list. A null id gives a list that holds null, which is not
     * empty and so does not trigger the check below.
     */
    public OpenChannelCommand(String channelId, String channelProvider, boolean forSmartTv, Map<String, String>
            additionalParams, String initialScreen) {
        this(Collections.singletonList(channelId), channelProvider, forSmartTv, additionalParams,
                initialScreen);

    }

    public OpenChannelCommand(List<String> channelIds, String channelsProvider, String initialScreen) {
        this(channelIds, channelsProvider, null, initialScreen);
    }

    public OpenChannelCommand(List<String> channelIds, String channelsProvider, Map<String, String> additionalParams, String
            screenInitial) {
        this(channelIds, channelsProvider, false, additionalParams, screenInitial);
    }

    public OpenChannelCommand(List<String> channelIds, String channelsProvider, boolean forSmartTv, Map<String, String>
            additionalParams, String initialScreen) {
        super(forSmartTv, initialScreen);

        this.mChannelIds = channelIds;
        this.mProvider = channelsProvider;
        this.mAdditionalParams = additionalParams;

        // The check only reports and never throws, so a command is still built with no channels or
        // no provider. For example, ids [] with provider "x" formats both values into the message
        // and sends the exception to CrashReporter.recordNonFatal.
        if (mChannelIds.isEmpty() || TextUtils.isEmpty(channelsProvider)) {

            String message = String.format("channelIds and provider can not be null. channelId = %s , provider = %s",
                    channelIds, channelsProvider);
            CrashReporter.recordNonFatal(new IllegalArgumentException(message));
        }

    }

    @Override
    public String toString() {
        return "OpenChannelCommand{" +
                "mChannelIds='" + mChannelIds + '\'' +
                ", mProvider='" + mProvider + '\'' +
                ", mAdditionalParams=" + mAdditionalParams +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This pairs with createStringArrayList in the parcel constructor, which rebuilds the list
        // as an ArrayList.
        dest.writeStringList(this.mChannelIds);
        dest.writeString(this.mProvider);
        // The layout is the same count-then-pairs form used for the menu item command: -1 for a
        // null map, 0 for an empty one. For example, {k=v} is written as 1, then "k", then "v".
        dest.writeInt(mAdditionalParams == null ? -1 : mAdditionalParams.size());
        if (mAdditionalParams != null) {
            for (Map.Entry<String, String> entry : mAdditionalParams.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    protected OpenChannelCommand(Parcel in) {
        // super(in) must come first so the parent's fields are read before the id list.
        super(in);
        this.mChannelIds = in.createStringArrayList();
        this.mProvider = in.readString();
        int count = in.readInt();
        if (count < 0) {
            mAdditionalParams = null;
        } else {
            // The map is rebuilt as a HashMap sized to the count, so the original map's iteration
            // order is not kept.
            mAdditionalParams = new HashMap<>(count);
            for (int i = 0; i < count; i++) {
                mAdditionalParams.put(in.readString(), in.readString());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OpenChannelCommand> CREATOR = new Parcelable.Creator<OpenChannelCommand>() {
        @Override
        public OpenChannelCommand createFromParcel(Parcel source) {
            return new OpenChannelCommand(source);
        }

        @Override
        public OpenChannelCommand[] newArray(int size) {
            return new OpenChannelCommand[size];
        }
    };
}
