/*
 * Holds one saved playback position for a film or series episode, read and written as JSON through
 * the Gson field names and passed between Android components as a Parcelable. Objects are made in
 * three ways: the no-argument constructor plus setters; the Builder, which rejects incomplete data
 * before calling the private all-fields constructor; and CREATOR, which rebuilds a copy from a
 * Parcel written by writeToParcel. The two date fields are transient, so Gson skips them and
 * writeToParcel does not write them. They exist only in memory and are null after unparcelling.
 * equals and hashCode cover all twenty fields, the dates included.
 */
package com.galbero.tv.base.data.model.app;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SavedVodPositionHolder implements Parcelable {
    public static final String IMAGE_SIZE_STRING = "640x360";
    /**
     * Built by concatenation: IMAGE_SIZE_QUERY_PARAM is "size=640x360" and IMAGE_SIZE_QUERY_STRING
     * is "?size=640x360", ready to append to an image URL that has no query yet.
     */
    public static final String IMAGE_SIZE_QUERY_PARAM = "size=" + IMAGE_SIZE_STRING;
    public static final String IMAGE_SIZE_QUERY_STRING = "?" + IMAGE_SIZE_QUERY_PARAM;
    /**
     * These are the expected values of mType. Only TYPE_SERIAL is checked in this class, by
     * isSerial.
     */
    public static final String TYPE_SERIAL = "serial";
    public static final String TYPE_FILM = "film";

    @SerializedName("ContentId")
    private String mContentId;
    @SerializedName("SerialId")
    private String mSerialId;
    @SerializedName("Type")
    private String mType;
    @SerializedName("Provider")
    private String mProvider;
    @SerializedName("Title")
    private String mContentTitle;
    @SerializedName("IndentId")
    private int mIndentId;
    @SerializedName("ServiceId")
    private int mServiceId;
    /**
     * Position and length are stored in whole seconds; getCurrentTime converts the position to
     * milliseconds on each call.
     */
    @SerializedName("CurrentTime")
    private int mCurrentTimeInSeconds;
    @SerializedName("FullTime")
    private int mDurationInSeconds;
    @SerializedName("ImageUrl")
    private String mImageUrl;
    @SerializedName("AppVersion")
    private int mAppVersion;
    /**
     * The Builder has no setter for this list, so objects it builds hold null here, while
     * unparcelled objects always hold a list.
     */
    @SerializedName("AppVersions")
    private List<Integer> mAppVersions;
    @SerializedName("SeasonNumber")
    private int mSeasonNumber;
    @SerializedName("EpisodeNumber")
    private int mEpisodeNumber;
    @SerializedName("NextContentId")
    private String mNextContentId;
    @SerializedName("NextImageUrl")
    private String mNextImageUrl;
    /**
     * Boxed so that null can stand for "no next episode"; writeValue and readValue keep that null
     * across a Parcel.
     */
    @SerializedName("NextSeasonNumber")
    private Integer mNextSeasonNumber;
    @SerializedName("NextEpisodeNumber")
    private Integer mNextEpisodeNumber;

    /**
     * Transient, so Gson leaves these out of JSON, and writeToParcel does not write them either.
     */
    private transient Long mDateLastWatch;
    private transient Long mDateToServer;

    /**
     * Android calls this when reading the type from a Parcel; each object comes from the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SavedVodPositionHolder> CREATOR = new Parcelable.Creator<SavedVodPositionHolder>() {
        @Override
        public SavedVodPositionHolder createFromParcel(Parcel source) {
            return new SavedVodPositionHolder(source);
        }

        @Override
        public SavedVodPositionHolder[] newArray(int size) {
            return new SavedVodPositionHolder[size];
        }
    };

    public int getAppVersion() {
        return mAppVersion;
    }

    public List<Integer> getAppVersions() {
        return mAppVersions;
    }

    public String getContentId() {
        return mContentId;
    }

    public String getContentTitle() {
        return mContentTitle;
    }

    /**
     * Milliseconds are computed in int arithmetic. For example, 90 seconds gives 90000, but a
     * value above 2147483 seconds overflows and wraps to a negative number.
     */
    public int getCurrentTime() {
        return mCurrentTimeInSeconds * 1000;
    }

    public int getCurrentTimeInSeconds() {
        return mCurrentTimeInSeconds;
    }

    public Long getDateLastWatch() {
        return mDateLastWatch;
    }

    public Long getDateToServer() {
        return mDateToServer;
    }

    public int getDurationInSeconds() {
        return mDurationInSeconds;
    }

    public int getEpisodeNumber() {
        return mEpisodeNumber;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public int getIndentId() {
        return mIndentId;
    }

    public String getNextContentId() {
        return mNextContentId;
    }

    public Integer getNextEpisodeNumber() {
        return mNextEpisodeNumber;
    }

    public String getNextImageUrl() {
        return mNextImageUrl;
    }

    public Integer getNextSeasonNumber() {
        return mNextSeasonNumber;
    }

    public String getProvider() {
        return mProvider;
    }

    public int getSeasonNumber() {
        return mSeasonNumber;
    }

    public String getSerialId() {
        return mSerialId;
    }

    public int getServiceId() {
        return mServiceId;
    }

    public String getType() {
        return mType;
    }

    /**
     * True only for the exact string "serial"; a null type or a differently cased value gives
     * false.
     */
    public boolean isSerial() {
        return TYPE_SERIAL.equals(mType);
    }

    public void setAppVersion(int appVersion) {
        mAppVersion = appVersion;
    }

    public void setAppVersions(List<Integer> appVersions) {
        mAppVersions = appVersions;
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    public void setContentTitle(String contentTitle) {
        mContentTitle = contentTitle;
    }

    public void setCurrentTimeInSeconds(int currentTimeInSeconds) {
        mCurrentTimeInSeconds = currentTimeInSeconds;
    }

    public void setDateLastWatch(Long dateLastWatch) {
        mDateLastWatch = dateLastWatch;
    }

    public void setDateToServer(Long dateToServer) {
        mDateToServer = dateToServer;
    }

    public void setDurationInSeconds(int durationInSeconds) {
        mDurationInSeconds = durationInSeconds;
    }

    public void setEpisodeNumber(int episodeNumber) {
        mEpisodeNumber = episodeNumber;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public void setIndentId(int indentId) {
        mIndentId = indentId;
    }

    public void setNextContentId(String mNextContentId) {
        this.mNextContentId = mNextContentId;
    }

    public void setNextEpisodeNumber(Integer nextEpisodeNumber) {
        mNextEpisodeNumber = nextEpisodeNumber;
    }

    public void setNextImageUrl(String nextImageUrl) {
        mNextImageUrl = nextImageUrl;
    }

    public void setNextSeasonNumber(Integer nextSeasonNumber) {
        mNextSeasonNumber = nextSeasonNumber;
    }

    public void setProvider(String provider) {
        mProvider = provider;
    }

    public void setSeasonNumber(int seasonNumber) {
        mSeasonNumber = seasonNumber;
    }

    public void setSerialId(String serialId) {
        mSerialId = serialId;
    }

    public void setServiceId(int serviceId) {
        mServiceId = serviceId;
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    public String toString() {
        return "SavedVodPositionHolder{" +
                "mContentId='" + mContentId + '\'' +
                ", mSerialId='" + mSerialId + '\'' +
                ", mType='" + mType + '\'' +
                ", mProvider='" + mProvider + '\'' +
                ", mContentTitle='" + mContentTitle + '\'' +
                ", mIndentId=" + mIndentId +
                ", mServiceId=" + mServiceId +
                ", mCurrentTimeInSeconds=" + mCurrentTimeInSeconds +
                ", mDurationInSeconds=" + mDurationInSeconds +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mAppVersion=" + mAppVersion +
                ", mAppVersions=" + mAppVersions +
                ", mSeasonNumber=" + mSeasonNumber +
                ", mEpisodeNumber=" + mEpisodeNumber +
                ", mNextContentId='" + mNextContentId + '\'' +
                ", mNextImageUrl='" + mNextImageUrl + '\'' +
                ", mNextSeasonNumber=" + mNextSeasonNumber +
                ", mNextEpisodeNumber=" + mNextEpisodeNumber +
                ", mDateLastWatch=" + mDateLastWatch +
                ", mDateToServer=" + mDateToServer +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // The classes are compared exactly, so a subclass instance never equals a
        // SavedVodPositionHolder even when every field matches.
        if (obj == null || SavedVodPositionHolder.class != obj.getClass())
            return false;

        SavedVodPositionHolder other = (SavedVodPositionHolder) obj;

        // Primitives are compared with ==, and objects with Guava's null-safe Objects.equal, so
        // two null strings count as equal. The transient dates take part, so holders with
        // identical JSON content still differ if their in-memory dates differ.
        return mIndentId == other.mIndentId &&
                mServiceId == other.mServiceId &&
                mCurrentTimeInSeconds == other.mCurrentTimeInSeconds &&
                mDurationInSeconds == other.mDurationInSeconds &&
                mAppVersion == other.mAppVersion &&
                mSeasonNumber == other.mSeasonNumber &&
                mEpisodeNumber == other.mEpisodeNumber &&
                Objects.equal(mContentId, other.mContentId) &&
                Objects.equal(mSerialId, other.mSerialId) &&
                Objects.equal(mType, other.mType) &&
                Objects.equal(mProvider, other.mProvider) &&
                Objects.equal(mContentTitle, other.mContentTitle) &&
                Objects.equal(mImageUrl, other.mImageUrl) &&
                Objects.equal(mAppVersions, other.mAppVersions) &&
                Objects.equal(mNextContentId, other.mNextContentId) &&
                Objects.equal(mNextImageUrl, other.mNextImageUrl) &&
                Objects.equal(mNextSeasonNumber, other.mNextSeasonNumber) &&
                Objects.equal(mNextEpisodeNumber, other.mNextEpisodeNumber) &&
                Objects.equal(mDateLastWatch, other.mDateLastWatch) &&
                Objects.equal(mDateToServer, other.mDateToServer);
    }

    @Override
    public int hashCode() {
        // Hashes the same twenty fields that equals compares, so equal objects always get equal
        // hash codes.
        return Objects.hashCode(
                mContentId,
                mSerialId,
                mType,
                mProvider,
                mContentTitle,
                mIndentId,
                mServiceId,
                mCurrentTimeInSeconds,
                mDurationInSeconds,
                mImageUrl,
                mAppVersion,
                mAppVersions,
                mSeasonNumber,
                mEpisodeNumber,
                mNextContentId,
                mNextImageUrl,
                mNextSeasonNumber,
                mNextEpisodeNumber,
                mDateLastWatch,
                mDateToServer);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor, which reads in the same
        // sequence. Changing the order, or adding or removing a write without the matching read,
        // shifts every later field.
        dest.writeString(mContentId);
        dest.writeString(mSerialId);
        dest.writeString(mType);
        dest.writeString(mProvider);
        dest.writeString(mContentTitle);
        dest.writeInt(mIndentId);
        dest.writeInt(mServiceId);
        dest.writeInt(mCurrentTimeInSeconds);
        dest.writeInt(mDurationInSeconds);
        dest.writeString(mImageUrl);
        dest.writeInt(mAppVersion);
        // The list is written with its element order kept; the reader creates a fresh ArrayList to
        // fill.
        dest.writeList(mAppVersions);
        dest.writeInt(mSeasonNumber);
        dest.writeInt(mEpisodeNumber);
        dest.writeString(mNextContentId);
        dest.writeString(mNextImageUrl);
        // writeValue tags each value with its type, so a null Integer survives the round trip,
        // which writeInt could not do.
        dest.writeValue(mNextSeasonNumber);
        dest.writeValue(mNextEpisodeNumber);
    }

    /**
     * Used by callers that fill fields through setters; Gson can also construct through it when
     * deserializing.
     */
    public SavedVodPositionHolder() {

    }

    /**
     * Reached only from Builder.build after validation. Provider comes before type in the
     * parameters, which is not the Parcel order, and mAppVersions is left null.
     */
    private SavedVodPositionHolder(
            String contentId,
            String serialId,
            String provider,
            String type,
            String contentTitle,
            int indentId,
            int serviceId,
            int currentTimeInSeconds,
            int durationInSeconds,
            String imageUrl,
            int appVersion,
            int seasonNumber,
            int episodeNumber,
            String nextContentId,
            String nextImageUrl,
            Integer nextSeasonNumber,
            Integer nextEpisodeNumber,
            Long dateLastWatch,
            Long dateToServer) {

        mContentId = contentId;
        mSerialId = serialId;
        mProvider = provider;
        mType = type;
        mContentTitle = contentTitle;
        mIndentId = indentId;
        mServiceId = serviceId;
        mCurrentTimeInSeconds = currentTimeInSeconds;
        mDurationInSeconds = durationInSeconds;
        mImageUrl = imageUrl;
        mAppVersion = appVersion;
        mSeasonNumber = seasonNumber;
        mEpisodeNumber = episodeNumber;
        mNextContentId = nextContentId;
        mNextImageUrl = nextImageUrl;
        mNextSeasonNumber = nextSeasonNumber;
        mNextEpisodeNumber = nextEpisodeNumber;
        mDateLastWatch = dateLastWatch;
        mDateToServer = dateToServer;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. The dates are not in the
     * stream, so they stay null.
     */
    protected SavedVodPositionHolder(Parcel in) {
        this.mContentId = in.readString();
        this.mSerialId = in.readString();
        this.mType = in.readString();
        this.mProvider = in.readString();
        this.mContentTitle = in.readString();
        this.mIndentId = in.readInt();
        this.mServiceId = in.readInt();
        this.mCurrentTimeInSeconds = in.readInt();
        this.mDurationInSeconds = in.readInt();
        this.mImageUrl = in.readString();
        this.mAppVersion = in.readInt();
        // The list is created before readList fills it, so mAppVersions is non-null after
        // unparcelling even when nothing is read.
        this.mAppVersions = new ArrayList<>();
        in.readList(mAppVersions, Integer.class.getClassLoader());
        this.mSeasonNumber = in.readInt();
        this.mEpisodeNumber = in.readInt();
        this.mNextContentId = in.readString();
        this.mNextImageUrl = in.readString();
        // readValue returns Object; the cast restores the Integer, or null when null was written.
        this.mNextSeasonNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.mNextEpisodeNumber = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Collects values through chained setters and checks them in build. Unset ints default to 0,
     * and unset strings and boxed values to null.
     */
    public static class Builder {
        private String mContentId;
        private String mSerialId;
        private String mProvider;
        private String mType;
        private String mContentTitle;
        private int mIndentId;
        private int mServiceId;
        private int mCurrentTimeInSeconds;
        private int mDurationInSeconds;
        private String mImageUrl;
        private int mAppVersion;
        private int mSeasonNumber;
        private int mEpisodeNumber;
        private String mNextContentId;
        private String mNextImageUrl;
        private Integer mNextSeasonNumber;
        private Integer mNextEpisodeNumber;
        private Long mDateLastWatch;
        private Long mDateToServer;

        // Required fields must be set; the next-episode fields must be all present or all missing.
        private boolean invalid() {
            // TextUtils.isEmpty treats null and "" alike, so a title set to an empty string fails
            // just as an unset one does.
            boolean basic = TextUtils.isEmpty(mContentId)
                    || TextUtils.isEmpty(mProvider)
                    || TextUtils.isEmpty(mType)
                    || TextUtils.isEmpty(mContentTitle);

            // Each "missing" flag must match the one for the content id. All four present or all
            // four missing passes; any other mix, such as exactly two missing, is invalid.
            boolean noNext = TextUtils.isEmpty(mNextContentId);
            // Example: next content id "a" with an image URL and season 2 but a null episode
            // leaves noNext false, so the last term is true and build throws.
            boolean next = TextUtils.isEmpty(mNextImageUrl) != noNext
                    || (mNextSeasonNumber == null) != noNext
                    || (mNextEpisodeNumber == null) != noNext;

            return basic || next;
        }

        /**
         * Throws IllegalArgumentException instead of returning a partial object. The serial id,
         * the image URL and the numeric fields are not checked, so zeros and nulls there pass.
         */
        public SavedVodPositionHolder build() {
            if (invalid()) {
                throw new IllegalArgumentException("Some fields have invalide state");
            }

            return new SavedVodPositionHolder(
                    mContentId,
                    mSerialId,
                    mProvider,
                    mType,
                    mContentTitle,
                    mIndentId,
                    mServiceId,
                    mCurrentTimeInSeconds,
                    mDurationInSeconds,
                    mImageUrl,
                    mAppVersion,
                    mSeasonNumber,
                    mEpisodeNumber,
                    mNextContentId,
                    mNextImageUrl,
                    mNextSeasonNumber,
                    mNextEpisodeNumber,
                    mDateLastWatch,
                    mDateToServer);
        }

        public Builder setAppVersion(int appVersion) {
            mAppVersion = appVersion;
            return this;
        }

        public Builder setContentId(String contentId) {
            mContentId = contentId;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            mContentTitle = contentTitle;
            return this;
        }

        public Builder setCurrentTimeInSeconds(int currentTimeInSeconds) {
            mCurrentTimeInSeconds = currentTimeInSeconds;
            return this;
        }

        public Builder setDateLastWatch(Long dateLastWatch) {
            mDateLastWatch = dateLastWatch;
            return this;
        }

        public Builder setDateToServer(Long dateToServer) {
            mDateToServer = dateToServer;
            return this;
        }

        public Builder setDurationInSeconds(int durationInSeconds) {
            mDurationInSeconds = durationInSeconds;
            return this;
        }

        public Builder setEpisodeNumber(int episodeNumber) {
            mEpisodeNumber = episodeNumber;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
            return this;
        }

        public Builder setIndentId(int indentId) {
            mIndentId = indentId;
            return this;
        }

        public Builder setNextContentId(String nextContentId) {
            mNextContentId = nextContentId;
            return this;
        }

        public Builder setNextEpisodeNumber(Integer nextEpisodeNumber) {
            mNextEpisodeNumber = nextEpisodeNumber;
            return this;
        }

        public Builder setNextImageUrl(String nextImageUrl) {
            mNextImageUrl = nextImageUrl;
            return this;
        }

        public Builder setNextSeasonNumber(Integer nextSeasonNumber) {
            mNextSeasonNumber = nextSeasonNumber;
            return this;
        }

        public Builder setProvider(String provider) {
            mProvider = provider;
            return this;
        }

        public Builder setSeasonNumber(int seasonNumber) {
            mSeasonNumber = seasonNumber;
            return this;
        }

        public Builder setSerialId(String serialId) {
            mSerialId = serialId;
            return this;
        }

        public Builder setServiceId(int serviceId) {
            mServiceId = serviceId;
            return this;
        }

        public Builder setType(String type) {
            mType = type;
            return this;
        }
    }
}
