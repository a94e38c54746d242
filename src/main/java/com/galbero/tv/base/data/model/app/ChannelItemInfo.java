/*
 * Carries a channel's id, its selected provider and its provider list between Android components
 * as a Parcelable, with a readable toString for logs.
 */
package com.galbero.tv.base.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChannelItemInfo implements Parcelable {

    public static final Creator<ChannelItemInfo> CREATOR = new Creator<ChannelItemInfo>() {
        @Override
        public ChannelItemInfo createFromParcel(Parcel source) {
            return new ChannelItemInfo(source);
        }

        @Override
        public ChannelItemInfo[] newArray(int size) {
            return new ChannelItemInfo[size];
        }
    };
    public final String id;
    public final List<String> providers;
    public final String provider;

    public ChannelItemInfo(String channelId, String provider, List<String> providers) {
        this.id = channelId;
        this.provider = provider;
        // The list is stored by reference, not copied, so the final field fixes which list is held
        // but not its contents.
        this.providers = providers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Produces for example ChannelItemInfo{id='5', provider='a', providers=[a, b]}, with null
        // fields printed as null.
        final StringBuilder sb = new StringBuilder("ChannelItemInfo{");
        sb.append("id='").append(id).append('\'');
        sb.append(", provider='").append(provider).append('\'');
        sb.append(", providers=").append(providers);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as id, provider, providers; the Parcel constructor must read in this same order.
        dest.writeString(this.id);
        dest.writeString(this.provider);
        dest.writeStringList(this.providers);
    }

    protected ChannelItemInfo(Parcel in) {
        this.id = in.readString();
        this.provider = in.readString();
        this.providers = in.createStringArrayList();
    }
}
