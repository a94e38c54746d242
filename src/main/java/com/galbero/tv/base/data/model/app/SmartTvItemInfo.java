/*
 * Describes an item handed to playback: its type, content type and ids, provider, optional season
 * and episode numbers, start position and an optional extra Parcelable, all fixed at construction.
 * createLive fills in the live-TV case. The parcel form writes the extra object's class name ahead
 * of the object so the reader can load that class and use its loader. writeToParcel and the Parcel
 * constructor must keep the same order.
 */
package com.galbero.tv.base.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class SmartTvItemInfo implements Parcelable {

    /**
     * Values for mType and mContentType; createLive uses TYPE_LIVE together with CONTENT_TYPE_TV.
     */
    public static final String TYPE_IVI_TRAILER = "ivi_trailer";
    public static final String TYPE_IVI = "ivi";
    public static final String TYPE_LIVE = "live";
    public static final String CONTENT_TYPE_MOVIE = "movie";
    public static final String CONTENT_TYPE_SERIAL = "serial";
    public static final String CONTENT_TYPE_TV = "tv";
    private final String mType;
    private final String mContentType;
    private final String mContentId;
    private final String mTrailerId;
    private final int mPlayPosition;

    private final String mProvider;
    private final List<String> mProviders;
    /**
     * Boxed so that null can mean no season or episode; writeValue and readValue carry that null
     * through the parcel.
     */
    private final Integer mSeasonNumber;
    private final Integer mEpisodeNumber;

    /**
     * May hold any Parcelable; its concrete class name is stored in the parcel so it can be read
     * back.
     */
    private final Parcelable mAdditionalInfo;


    public SmartTvItemInfo(String type,
                           String contentType,
                           String contentId,
                           String trailerId,
                           String provider,
                           Integer seasonNumber,
                           Integer episodeNumber,
                           int playPosition,
                           List<String> providers,
                           Parcelable additionalInfo
            ) {
        mType = type;
        mContentId = contentId;
        mContentType = contentType;
        mTrailerId = trailerId;
        mProvider = provider;
        mSeasonNumber = seasonNumber;
        mEpisodeNumber = episodeNumber;
        mPlayPosition = playPosition;
        mProviders = providers;
        mAdditionalInfo = additionalInfo;
    }

    /**
     * A live item has no trailer id, so isTrailer is false; it also has no season or episode and a
     * play position of -1.
     */
    public static SmartTvItemInfo createLive(String contentId, String provider, List<String> providers) {
        return new SmartTvItemInfo(TYPE_LIVE, CONTENT_TYPE_TV, contentId, null, provider, null, null, -1, providers, null);
    }

    public Parcelable getAdditionalInfo() {
        return mAdditionalInfo;
    }

    public String getContentId() {
        return mContentId;
    }

    public String getContentType() {
        return mContentType;
    }

    public Integer getEpisodeNumber() {
        return mEpisodeNumber;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public String getProvider() {
        return mProvider;
    }

    public List<String> getProviders() {
        return mProviders;
    }

    public Integer getSeasonNumber() {
        return mSeasonNumber;
    }

    public String getTrailerId() {
        return mTrailerId;
    }

    public String getType() {
        return mType;
    }

    /**
     * True only for a non-empty trailer id; both null and the empty string give false.
     */
    public boolean isTrailer() {
        return !TextUtils.isEmpty(mTrailerId);
    }

    /**
     * Prints only the type, content type, content and trailer ids, and play position.
     */
    @Override
    public String toString() {
        return "SmartTvItemInfo{" +
                "mType=" + mType +
                ", mContentType='" + mContentType + '\'' +
                ", mContentId='" + mContentId + '\'' +
                ", mTrailerId='" + mTrailerId + '\'' +
                ", mPlayPosition=" + mPlayPosition +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mType);
        dest.writeString(this.mContentType);
        dest.writeString(this.mContentId);
        dest.writeString(this.mTrailerId);
        dest.writeString(this.mProvider);
        dest.writeValue(this.mSeasonNumber);
        dest.writeValue(this.mEpisodeNumber);
        dest.writeInt(this.mPlayPosition);
        dest.writeStringList(this.mProviders);

        // An empty string marks a missing extra object; otherwise the object's fully qualified
        // class name goes ahead of it so the reader knows which class loader to use.
        Parcelable additionalInfo = this.mAdditionalInfo;
        if (additionalInfo == null) {
            dest.writeString("");
        } else {
            String packageName = additionalInfo.getClass().getName();
            dest.writeString(packageName);
            dest.writeParcelable(this.mAdditionalInfo, flags);
        }
    }

    protected SmartTvItemInfo(Parcel in) {
        this.mType = in.readString();
        this.mContentType = in.readString();
        this.mContentId = in.readString();
        this.mTrailerId = in.readString();
        this.mProvider = in.readString();
        this.mSeasonNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mEpisodeNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mPlayPosition = in.readInt();
        this.mProviders = in.createStringArrayList();

        // Reading must mirror writeToParcel: the class-name string comes right after the providers
        // list.
        String packageName = in.readString();

        if (!TextUtils.isEmpty(packageName)) {
            try {
                // Loads the named class to get its loader. If the class cannot be found, the stack
                // trace is printed and a RuntimeException is thrown, which fails the whole
                // unparcel.
                Class<?> clazz = Class.forName(packageName);
                this.mAdditionalInfo = in.readParcelable(clazz.getClassLoader());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();

                throw new RuntimeException();
            }
        } else {
            this.mAdditionalInfo = null;
        }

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
}
