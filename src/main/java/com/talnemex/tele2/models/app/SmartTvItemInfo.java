/*
 * Immutable, parcelable description of content to show: a type, a content id, an optional trailer
 * id, a start position and a provider list. createLive is the only public way to build one; other
 * combinations come only through the protected constructor or from a parcel. writeToParcel and the
 * parcel constructor must keep the same field order, or the round trip puts values into the wrong
 * fields.
 */
package com.talnemex.tele2.models.app;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class SmartTvItemInfo implements Parcelable {
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_IVI = 2;
    public static final int TYPE_IVI_TRAILER = 3;

    /**
     * Retention is SOURCE, so the allowed values are checked only by lint at build time; any int
     * read from a parcel is accepted.
     */
    @IntDef(value = {
            TYPE_LIVE,
            TYPE_IVI,
            TYPE_IVI_TRAILER,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    private final
    @Type
    int mType;
    private final String mContentId;
    private final String mTrailerId;
    private final int mPlayPosition;
    private final List<String> mProviders;

    /**
     * Stores the provider list as given, without copying it.
     */
    protected SmartTvItemInfo(@Type int type, String contentId, String trailerId, int playPosition, List<String> providers) {
        mType = type;
        mContentId = contentId;
        mTrailerId = trailerId;
        mPlayPosition = playPosition;
        mProviders = providers;
    }

    public static SmartTvItemInfo createLive(String contentId, List<String> providers) {
        // Live items carry no trailer and use -1 as the play position.
        return new SmartTvItemInfo(TYPE_LIVE, contentId, null, -1, providers);
    }

    @Type
    public int getType() {
        return mType;
    }

    public String getContentId() {
        return mContentId;
    }

    public String getTrailerId() {
        return mTrailerId;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public List<String> getProviders() {
        return mProviders;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mType);
        dest.writeString(this.mContentId);
        dest.writeString(this.mTrailerId);
        dest.writeInt(this.mPlayPosition);
        // Written last and read back with createStringArrayList, which turns a null list back into
        // null.
        dest.writeStringList(this.mProviders);
    }

    protected SmartTvItemInfo(Parcel in) {
        this.mType = in.readInt();
        this.mContentId = in.readString();
        this.mTrailerId = in.readString();
        this.mPlayPosition = in.readInt();
        this.mProviders = in.createStringArrayList();
    }

    public static final Parcelable.Creator<SmartTvItemInfo> CREATOR = new Parcelable.Creator<SmartTvItemInfo>() {
        @Override
        public SmartTvItemInfo createFromParcel(Parcel source) {
            return new SmartTvItemInfo(source);
        }

        @Override
        public SmartTvItemInfo[] newArray(int size) {
            return new SmartTvItemInfo[size];
        }
    };

    /**
     * The provider list is left out of this string.
     */
    @Override
    public String toString() {
        return "SmartTvItemInfo{" +
                "mType=" + mType +
                ", mContentId='" + mContentId + '\'' +
                ", mTrailerId='" + mTrailerId + '\'' +
                ", mPlayPosition=" + mPlayPosition +
                '}';
    }
}
