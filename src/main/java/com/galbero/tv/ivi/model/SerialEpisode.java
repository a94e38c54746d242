/*
 * Holds one episode of a series: Gson fills the id, episode number, title, credits start time and
 * thumbnails, while callers set the VOD id, season number and poster URL. The poster URL is
 * derived lazily from the first thumbnail unless it is set explicitly, and addImage keeps it
 * pointed at that first thumbnail. Only id, episode, title and the thumbnail list pass through a
 * Parcel, so after unparceling the poster URL is worked out again from the thumbnails and the
 * other fields keep their defaults.
 */
package com.galbero.tv.ivi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity class for Serial Episode.
 */
public class SerialEpisode implements Parcelable {
    @SerializedName("id")
    private int mId;

    @SerializedName("episode")
    private int mEpisode;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("credits_begin_time")
    private int mCreditsBeginTime;

    private String mPosterUrl;

    private long mVodId;

    private long mSeasonNum;

    /**
     * Starts empty so addImage can append without a null check when the JSON has no thumbnails.
     */
    @SerializedName("thumb_originals")
    private List<ImageIvi> mImage = new ArrayList<>();

    public SerialEpisode() {
    }

    /**
     * Returns the first thumbnail's path, or null when the list is null or empty.
     */
    private String getPosterUrlFromImages() {
        if(mImage  != null && !mImage.isEmpty()) {
            return mImage.get(0).getPath();
        }
        return null;
    }

    /**
     * Ignores null images. The poster URL is reset to the first image, not the one just added, so
     * adding to a non-empty list keeps the original first path but replaces any value set by
     * setPosterUrl.
     */
    public void addImage(ImageIvi image) {
        if(image == null) {
            return;
        }
        mImage.add(image);
        mPosterUrl = mImage.get(0).getPath();
    }

    public int getCreditsBeginTime() {
        return mCreditsBeginTime;
    }

    public int getEpisode() {
        return mEpisode;
    }

    public int getId() {
        return mId;
    }

    /**
     * Derives the URL from the thumbnails only while the cached URL is null. A null result is not
     * cached, so the lookup repeats on every call until a thumbnail exists.
     */
    public String getPosterUrl() {
        if(mPosterUrl == null ) {
            mPosterUrl = getPosterUrlFromImages();
        }
        return mPosterUrl;
    }

    public long getSeasonNum() {
        return mSeasonNum;
    }

    public String getTitle() {
        return mTitle;
    }

    public long getVodId() {
        return mVodId;
    }

    public void setCreditsBeginTime(int creditsBeginTime) {
        mCreditsBeginTime = creditsBeginTime;
    }

    public void setEpisode(int episode) {
        mEpisode = episode;
    }

    public void setId(int id) {
        mId = id;
    }

    /**
     * Overrides the URL derived from the thumbnails; passing null makes getPosterUrl derive it
     * again.
     */
    public void setPosterUrl(String posterUrl) {
        mPosterUrl = posterUrl;
    }

    public void setSeasonNum(long seasonNum) {
        mSeasonNum = seasonNum;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setVodId(long vodId) {
        mVodId = vodId;
    }

    @Override
    public String toString() {
        return "SerialEpisode{" +
                "mId=" + mId +
                ", mVodId=" + mVodId +
                ", mSeasonNum=" + mSeasonNum +
                ", mEpisode=" + mEpisode +
                ", mTitle='" + mTitle + '\'' +
                ", mCreditsBeginTime=" + mCreditsBeginTime +
                ", mPosterUrl='" + mPosterUrl + '\'' +
                ", mImage=" + mImage +
                '}';
    }

    public static final Creator<SerialEpisode> CREATOR = new Creator<SerialEpisode>() {
        @Override
        public SerialEpisode createFromParcel(Parcel in) {
            return new SerialEpisode(in);
        }

        @Override
        public SerialEpisode[] newArray(int size) {
            return new SerialEpisode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, episode, title and thumbnails in the order the Parcel constructor reads them
        // back.
        dest.writeInt(mId);
        dest.writeInt(mEpisode);
        dest.writeString(mTitle);
        dest.writeTypedList(mImage);
    }

    protected SerialEpisode(Parcel in) {
        mId = in.readInt();
        mEpisode = in.readInt();
        mTitle = in.readString();
        mImage = in.createTypedArrayList(ImageIvi.CREATOR);
    }
}
