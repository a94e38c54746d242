/*
 * Holds one program-guide entry as Gson reads it from JSON, with start and end given as UTC
 * seconds. The millisecond getters convert on first use and cache the result in separate fields,
 * using -1 to mean "not yet converted". The seconds setters refresh the matching cache at once, so
 * the two forms stay in step. equals and hashCode cover the serialized fields plus the rating, and
 * leave the caches out.
 */
package com.galbero.tv.base.data.model.app;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

public class EpgItem {

    @SerializedName("Id")
    private int mId;
    @SerializedName("LiveId")
    private String mChannelId;
    @SerializedName("ProgramId")
    private int mProgramId;
    @SerializedName("Title")
    private String mTitle;
    /**
     * Stays -1 until Gson or setStartUtcSeconds supplies a value, so an item whose start is never
     * set converts to -1000 ms.
     */
    @SerializedName("StartAt")
    private long mStartUtcSeconds = -1;
    @SerializedName("EndAt")
    private long mEndUtcSeconds = -1;
    @SerializedName("EntityType")
    private String mEntityType;
    private double mLiveRating;
    /**
     * Cached seconds-times-1000 values. -1 means not yet computed, and no whole-second input can
     * produce it.
     */
    private long mStartUtcMillis = -1;
    private long mEndUtcMillis = -1;

    /**
     * Only exact EpgItem instances can be equal, so a subclass instance never equals an EpgItem.
     * The cached millisecond fields take no part, so filling the caches does not change the
     * result.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != EpgItem.class) {
            return false;
        }
        final EpgItem epgItem = (EpgItem) o;
        if (mId != epgItem.mId) {
            return false;
        }
        if (mProgramId != epgItem.mProgramId) {
            return false;
        }
        if (mStartUtcSeconds != epgItem.mStartUtcSeconds) {
            return false;
        }
        if (mEndUtcSeconds != epgItem.mEndUtcSeconds) {
            return false;
        }
        // Uses Double.compare rather than ==, so NaN ratings match each other and 0.0 differs from
        // -0.0. This agrees with the doubleToLongBits call in hashCode.
        if (Double.compare(epgItem.mLiveRating, mLiveRating) != 0) {
            return false;
        }
        if (mChannelId != null ? !mChannelId.equals(epgItem.mChannelId) : epgItem.mChannelId != null) {
            return false;
        }
        if (mTitle != null ? !mTitle.equals(epgItem.mTitle) : epgItem.mTitle != null) {
            return false;
        }
        return (mEntityType != null) ? mEntityType.equals(epgItem.mEntityType) : epgItem.mEntityType == null;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public long getEndUTCMillis() {
        // For example, an EndAt of 1,700,000,000 becomes 1,700,000,000,000 ms on the first call,
        // and later calls return the cached value. TimeUnit saturates to Long.MAX_VALUE on
        // overflow instead of wrapping.
        if (mEndUtcMillis == -1) {
            mEndUtcMillis = TimeUnit.SECONDS.toMillis(mEndUtcSeconds);
        }
        return mEndUtcMillis;
    }

    public long getEndUtcSeconds() {
        return mEndUtcSeconds;
    }

    public String getEntityType() {
        return mEntityType;
    }

    public int getId() {
        return mId;
    }

    public double getLiveRating() {
        return mLiveRating;
    }

    public int getProgramId() {
        return mProgramId;
    }

    public long getStartUTCMillis() {
        if (mStartUtcMillis == -1) {
            mStartUtcMillis = TimeUnit.SECONDS.toMillis(mStartUtcSeconds);
        }
        return mStartUtcMillis;
    }

    public long getStartUtcSeconds() {
        return mStartUtcSeconds;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int hashCode() {
        int result = mId;
        result = 31 * result + (mChannelId != null ? mChannelId.hashCode() : 0);
        result = 31 * result + mProgramId;
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        // Folds the 64-bit value into 32 bits by XORing its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (mStartUtcSeconds ^ (mStartUtcSeconds >>> 32));
        result = 31 * result + (int) (mEndUtcSeconds ^ (mEndUtcSeconds >>> 32));
        result = 31 * result + (mEntityType != null ? mEntityType.hashCode() : 0);
        long temp;
        temp = Double.doubleToLongBits(mLiveRating);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    /**
     * Fills both caches at once, so later getter calls read converted values rather than the -1
     * markers.
     */
    public void initUTCMillis() {
        getStartUTCMillis();
        getEndUTCMillis();
    }

    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    public void setEndUtcSeconds(long endUtcSeconds) {
        mEndUtcSeconds = endUtcSeconds;
        // Recomputes the cache eagerly, so a value read earlier through getEndUTCMillis cannot be
        // left stale.
        mEndUtcMillis = TimeUnit.SECONDS.toMillis(mEndUtcSeconds);
    }

    public void setEntityType(String entityType) {
        mEntityType = entityType;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setLiveRating(double liveRating) {
        mLiveRating = liveRating;
    }

    public void setProgramId(int programId) {
        mProgramId = programId;
    }

    public void setStartUtcSeconds(long startUtcSeconds) {
        mStartUtcSeconds = startUtcSeconds;
        mStartUtcMillis = TimeUnit.SECONDS.toMillis(mStartUtcSeconds);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public String toString() {
        // Prints only id, channel, program and title. Times, entity type and rating are left out.
        return "EpgItem{" +
                "mId=" + mId +
                ", mChannelId='" + mChannelId + '\'' +
                ", mProgramId=" + mProgramId +
                ", mTitle='" + mTitle + '\'' +
                '}';
    }
}
