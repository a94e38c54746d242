/*
 * Carries the minimal identity and playback state of a VOD item (type, id, episode, season,
 * position and offline key) between Android components as an immutable Parcelable. Instances come
 * only from the Builder or from a Parcel, since both constructors are private. The Builder can
 * also start from an existing instance to change one field and build a new one.
 */
package com.galbero.tv.obverix.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Trimmed version of {@link ObverixVodItem}
 */
public class ObverixVodItemInfo implements Parcelable {

    /**
     * Corresponds to {@link ObverixVodItem#mType}
     */
    public final String type;

    /**
     * Corresponds to {@link ObverixVodItem#mId}
     */
    public final int vodId;

    public final int episodeNumber;

    public final int episodeSeason;

    public final long playPosition;

    public final String offlineKey;

    public int getVodId() {
        return vodId;
    }

    /**
     * Calling equals on the constant makes a null type return false instead of throwing.
     */
    public boolean isMovie() {
        return ObverixVodItem.TYPE_MOVIE.equals(type);
    }

    /**
     * TextUtils.isEmpty treats both null and an empty string as absent, so only a non-empty key
     * counts as offline.
     */
    public boolean isOffline() {
        return !TextUtils.isEmpty(offlineKey);
    }

    public boolean isSerial() {
        return ObverixVodItem.TYPE_SERIES.equals(type);
    }

    /**
     * 0 means no special contents such as file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly; swapping
     * two ints would silently mix episode and season rather than fail.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(vodId);
        dest.writeInt(episodeNumber);
        dest.writeInt(episodeSeason);
        dest.writeLong(playPosition);
        dest.writeString(offlineKey);
    }

    private ObverixVodItemInfo(String type, int vodId, int episodeNumber, int episodeSeason, long playPosition, String offlineKey) {
        this.type = type;
        this.vodId = vodId;
        this.episodeNumber = episodeNumber;
        this.episodeSeason = episodeSeason;
        this.playPosition = playPosition;
        this.offlineKey = offlineKey;
    }

    private ObverixVodItemInfo(Parcel in) {
        type = in.readString();
        vodId = in.readInt();
        episodeNumber = in.readInt();
        episodeSeason = in.readInt();
        playPosition = in.readLong();
        offlineKey =in.readString();
    }

    public static final Parcelable.Creator<ObverixVodItemInfo> CREATOR = new Parcelable.Creator<ObverixVodItemInfo>() {
        public ObverixVodItemInfo createFromParcel(Parcel in) {
            return new ObverixVodItemInfo(in);
        }

        public ObverixVodItemInfo[] newArray(int size) {
            return new ObverixVodItemInfo[size];
        }
    };

    /**
     * Unset episode number, season and play position default to -1, while the content id defaults
     * to 0 and type and offline key to null.
     */
    public static final class Builder {

        private String type;

        private int contentId;

        private int episodeNumber = -1;

        private int episodeSeason = -1;

        private long playPosition = -1;

        private String offlineKey;

        public static Builder from(ObverixVodItemInfo itemInfo) {
            return new Builder().copy(itemInfo);
        }

        public ObverixVodItemInfo build() {
            return new ObverixVodItemInfo(type, contentId, episodeNumber, episodeSeason, playPosition, offlineKey);
        }

        public Builder contentId(int contentId) {
            this.contentId = contentId;
            return this;
        }

        /**
         * Overwrites every field from the given instance, mapping vodId back to contentId;
         * itemInfo must be non-null. Setters called after this change only their own field.
         */
        public Builder copy(ObverixVodItemInfo itemInfo) {
            this.type = itemInfo.type;
            this.contentId = itemInfo.vodId;
            this.episodeSeason = itemInfo.episodeSeason;
            this.episodeNumber = itemInfo.episodeNumber;
            this.playPosition = itemInfo.playPosition;
            this.offlineKey = itemInfo.offlineKey;
            return this;
        }

        public Builder episodeNumber(int episodeNumber) {
            this.episodeNumber = episodeNumber;
            return this;
        }

        public Builder episodeSeason(int episodeSeason) {
            this.episodeSeason = episodeSeason;
            return this;
        }

        public Builder offlineKey(String offlineKey) {
            this.offlineKey = offlineKey;
            return this;
        }

        public Builder playPosition(long playPosition) {
            this.playPosition = playPosition;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }
    }
}
