/*
 * Carries the minimal playback request for one title (kind, content id, paid types, optional
 * trailer or episode, start position, DRM flag and offline key) between Android components as a
 * Parcelable. Instances are made only through Builder, or rebuilt from a Parcel via CREATOR.
 * writeToParcel and the Parcel constructor must list fields in exactly the same order, because
 * Parcel reads are positional. Most fields are final. Position, drmOnly and offlineContentKey stay
 * mutable after creation.
 */
package com.galbero.tv.ivi.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galbero.tv.base.util.AppVersionUtils;

import java.util.Arrays;

public class VodItemInfo implements Parcelable {
    /**
     * Equals the -1 literal that isTrailer and isSerialWithEpisode test against.
     */
    public static final int NO_ID = -1;

    /**
     * Holds VodItem.KIND_FILM or KIND_SERIAL; the is* checks compare against those.
     */
    public final int type;
    public final int contentId;
    public final int appVersion;

    public final String[] paidTypes;

    public final int episodeSeason;
    public final int episodeId;
    public final int trailerId;

    public final int episodeNumber;

    /**
     * Mutable start position, which is written to the Parcel but left out of toString.
     */
    public int position;

    public boolean drmOnly;
    public String offlineContentKey;//null if not offline

    /**
     * Private, so callers go through Builder, which passes arguments in this order.
     */
    private VodItemInfo(int appVersion, int type, String[] paidTypes,
                        int contentId, int trailerId, int episodeId, int episodeNumber, int episodeSeason, int position,
                        boolean drmOnly, String offlineKey) {
        this.appVersion = appVersion;
        this.type = type;
        this.paidTypes = paidTypes;
        this.contentId = contentId;
        this.trailerId = trailerId;
        this.episodeId = episodeId;
        this.episodeNumber = episodeNumber;
        this.episodeSeason = episodeSeason;
        this.position = position;
        this.drmOnly = drmOnly;
        this.offlineContentKey = offlineKey;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; reordering either side alone
     * shifts every later value.
     */
    protected VodItemInfo(Parcel in) {
        appVersion = in.readInt();
        type = in.readInt();
        // createStringArray pairs with writeStringArray, so a null array round-trips as null.
        paidTypes = in.createStringArray();
        contentId = in.readInt();
        trailerId = in.readInt();
        episodeId = in.readInt();
        episodeNumber = in.readInt();
        episodeSeason = in.readInt();
        position = in.readInt();
        // The boolean travels as one byte: 1 for true, 0 for false.
        drmOnly = in.readByte() != 0;
        offlineContentKey = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<VodItemInfo> CREATOR = new Creator<VodItemInfo>() {
        @Override
        public VodItemInfo createFromParcel(Parcel in) {
            return new VodItemInfo(in);
        }

        @Override
        public VodItemInfo[] newArray(int size) {
            return new VodItemInfo[size];
        }
    };

    /**
     * Passes this and appVersion to AppVersionUtils.requireAppVersion before returning the
     * version, so any failure there happens before the caller gets the value.
     */
    public int getCheckedAppVersionOrThrow() {
        AppVersionUtils.requireAppVersion(this, appVersion);
        return appVersion;
    }

    public boolean isFilm() {
        return type == VodItem.KIND_FILM;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so only a non-empty key marks the item as
     * offline.
     */
    public boolean isOffline() {
        return !TextUtils.isEmpty(offlineContentKey);
    }

    public boolean isSerial() {
        return type == VodItem.KIND_SERIAL;
    }

    /**
     * Needs the serial kind and both season and episode id different from -1. Builder defaults
     * both to 0, so an unset episode still passes this check.
     */
    public boolean isSerialWithEpisode() {
        return type == VodItem.KIND_SERIAL && episodeSeason != -1 && episodeId != -1;
    }

    /**
     * Builder defaults trailerId to -1, so this is false unless trailerId was set.
     */
    public boolean isTrailer() {
        return trailerId != -1;
    }

    /**
     * No file descriptors are written, so 0 is the correct flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "VodItemInfo{" +
                "appVersion=" + appVersion +
                ", type=" + type +
                ", paidTypes=" + Arrays.toString(paidTypes) +
                ", contentId=" + contentId +
                ", trailerId=" + trailerId +
                ", episodeId=" + episodeId +
                ", episodeNumber=" + episodeNumber +
                ", episodeSeason=" + episodeSeason +
                ", drmOnly=" + drmOnly +
                ", offlineContentKey=" + offlineContentKey +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appVersion);
        dest.writeInt(type);
        dest.writeStringArray(paidTypes);
        dest.writeInt(contentId);
        dest.writeInt(trailerId);
        dest.writeInt(episodeId);
        dest.writeInt(episodeNumber);
        dest.writeInt(episodeSeason);
        dest.writeInt(position);
        dest.writeByte((byte) (drmOnly ? 1 : 0));
        dest.writeString(offlineContentKey);
    }

    /**
     * Every setter returns this for chaining, and build may be called at any time. Fields never
     * set fall back to their defaults.
     */
    public static final class Builder {
        private int contentId;
        private int appVersion;
        private int type;
        /**
         * Defaults to -1 so that built items are not trailers by default.
         */
        private int trailerId = -1;
        /**
         * These three default to 0 rather than -1.
         */
        private int episodeId;
        private int episodeNumber;
        private int episodeSeason;
        private int mPlayPosition = 0;
        private boolean mDrmOnly;
        private String[] paidTypes;
        private String mOfflineContentKey;

        /**
         * Starts a builder already filled with every field of the given item, including position,
         * so you can tweak a copy.
         */
        public static Builder from(VodItemInfo vodItemInfo) {
            return new Builder().copyFrom(vodItemInfo);
        }

        public Builder appVersion(int appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public VodItemInfo build() {
            return new VodItemInfo(appVersion, type, paidTypes,
                    contentId, trailerId, episodeId, episodeNumber, episodeSeason, mPlayPosition, mDrmOnly,
                    mOfflineContentKey);
        }

        public Builder contentId(int contentId) {
            this.contentId = contentId;
            return this;
        }

        /**
         * The paid types array is shared with the source item by reference rather than copied.
         */
        public Builder copyFrom(VodItemInfo vodItemInfo) {
            return appVersion(vodItemInfo.appVersion)
                    .type(vodItemInfo.type)
                    .paidTypes(vodItemInfo.paidTypes)
                    .contentId(vodItemInfo.contentId)
                    .trailerId(vodItemInfo.trailerId)
                    .episode(vodItemInfo.episodeId, vodItemInfo.episodeNumber)
                    .episodeSeason(vodItemInfo.episodeSeason)
                    .drmOnly(vodItemInfo.drmOnly)
                    .playPosition(vodItemInfo.position)
                    .offlineContentKey(vodItemInfo.offlineContentKey);
        }

        public Builder drmOnly(boolean drmOnly) {
            this.mDrmOnly = drmOnly;
            return this;
        }

        /**
         * Sets id and number together; the season is set separately through episodeSeason.
         */
        public Builder episode(int episodeId, int episodeNumber) {
            this.episodeId = episodeId;
            this.episodeNumber = episodeNumber;
            return this;
        }

        public Builder episodeSeason(int episodeSeason) {
            this.episodeSeason = episodeSeason;
            return this;
        }

        public Builder offlineContentKey(String key) {
            mOfflineContentKey = key;
            return this;
        }

        public Builder paidTypes(String[] paidTypes) {
            this.paidTypes = paidTypes;
            return this;
        }

        public Builder playPosition(int playPosition) {
            mPlayPosition = playPosition;
            return this;
        }

        public Builder trailerId(int trailerId) {
            this.trailerId = trailerId;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }
    }
}
