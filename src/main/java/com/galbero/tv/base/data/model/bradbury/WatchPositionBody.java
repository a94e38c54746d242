/*
 * Playback position body mapped by Gson under capitalized keys: the current time, a content id, an
 * IndentId number, and the next content's id, image URL, season and episode numbers. The body can
 * be built in one call through the full constructor, or built empty and filled through its
 * setters.
 */
package com.galbero.tv.base.data.model.bradbury;

import com.google.gson.annotations.SerializedName;

public class WatchPositionBody {

    /**
     * Primitive, so an unset value is 0 and cannot be told apart from a real 0.
     */
    @SerializedName("CurrentTime")
    private int mCurrentTime;
    @SerializedName("ContentId")
    private String mContentId;
    @SerializedName("IndentId")
    private int mIndentId;
    @SerializedName("NextContentId")
    private String mNextContentId;
    @SerializedName("NextImageUrl")
    private String mNextImageUrl;
    /**
     * The next season and episode numbers are boxed, so they can stay null rather than 0; Gson
     * leaves null fields out of its output unless serializeNulls is enabled.
     */
    @SerializedName("NextSeasonNumber")
    private Integer mNextSeasonNumber;
    @SerializedName("NextEpisodeNumber")
    private Integer mNextEpisodeNumber;

    /**
     * Sets all seven fields at once; null values for the next-content fields are stored as given.
     */
    public WatchPositionBody(int currentTime, String contentId, int indentId, String nextContentId, String nextImageUrl, Integer nextSeasonNumber, Integer nextEpisodeNumber) {
        this.mCurrentTime = currentTime;
        this.mContentId = contentId;
        this.mIndentId = indentId;
        this.mNextContentId = nextContentId;
        this.mNextImageUrl = nextImageUrl;
        this.mNextSeasonNumber = nextSeasonNumber;
        this.mNextEpisodeNumber = nextEpisodeNumber;
    }

    /**
     * Leaves the ints at 0 and all other fields null, to be filled through setters or by Gson.
     */
    public WatchPositionBody() {
    }

    public String getContentId() {
        return mContentId;
    }

    public int getCurrentTime() {
        return mCurrentTime;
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

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    public void setCurrentTime(int currentTime) {
        mCurrentTime = currentTime;
    }

    public void setIndentId(int indentId) {
        mIndentId = indentId;
    }

    public void setNextContentId(String nextContentId) {
        mNextContentId = nextContentId;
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

    @Override
    public String toString() {
        return "WatchPositionBody{" +
                "mCurrentTime=" + mCurrentTime +
                ", mContentId='" + mContentId + '\'' +
                ", mIndentId=" + mIndentId +
                ", mNextContentId='" + mNextContentId + '\'' +
                ", mNextImageUrl='" + mNextImageUrl + '\'' +
                ", mNextSeasonNumber=" + mNextSeasonNumber +
                ", mNextEpisodeNumber=" + mNextEpisodeNumber +
                '}';
    }

}
