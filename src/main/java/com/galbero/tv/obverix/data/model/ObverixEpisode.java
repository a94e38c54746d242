/*
 * Carries one episode as Gson reads it from JSON: content id, play URL, season and episode
 * numbers, a soon flag with its date, provider names and a poster. The vod id has no JSON key and
 * is set by callers through setVodId. hasProviders and isFree are worked out from the provider
 * list and treat a null list like an empty one.
 */
package com.galbero.tv.obverix.data.model;

import com.galbero.tv.base.util.ListUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObverixEpisode {

    @SerializedName("ContentId")
    private String mContentId;

    @SerializedName("PlayUrl")
    private String mPlayUrl;

    @SerializedName("DateSoon")
    private String mDateSoon;

    @SerializedName("SeasonNumber")
    private int mSeasonNumber;

    private int mVodId;

    @SerializedName("Number")
    private int mNumber;

    @SerializedName("Soon")
    private boolean mSoon;

    @SerializedName("Providers")
    private List<String> mProviders;

    @SerializedName("Poster")
    private String mPoster;

    public ObverixEpisode() {
    }

    public String getContentId() {
        return mContentId;
    }

    public int getNumber() {
        return mNumber;
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    public boolean isSoon() {
        return mSoon;
    }

    public void setSoon(boolean soon) {
        mSoon = soon;
    }

    public String getDateSoon() {
        return mDateSoon;
    }

    public void setContentId(String contentId) {
        mContentId = contentId;
    }

    public String getPlayUrl() {
        return mPlayUrl;
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    public void setDateSoon(String dateSoon) {
        mDateSoon = dateSoon;
    }

    public int getSeasonNumber() {
        return mSeasonNumber;
    }

    public void setSeasonNumber(int seasonNumber) {
        mSeasonNumber = seasonNumber;
    }

    public List<String> getProviders() {
        return mProviders;
    }

    public void setProviders(List<String> providers) {
        mProviders = providers;
    }

    public boolean hasProviders() {
        return !ListUtils.isNullOrEmpty(mProviders);
    }

    public boolean isFree() {
        // An episode counts as free only when its provider list contains the exact string
        // bbl_free; a null or empty list is never free.
        return !ListUtils.isNullOrEmpty(mProviders) && mProviders.contains("bbl_free");
    }

    public int getVodId() {
        return mVodId;
    }

    public void setVodId(int vodId) {
        mVodId = vodId;
    }

    /**
     * Get the episode poster
     */
    public String getPoster() {
        return mPoster;
    }

    /**
     * Set the episode poster
     */
    public void setPoster(String poster) {
        mPoster = poster;
    }

    @Override
    public int hashCode() {
        // mContentId must be non-null here and in equals, as both call methods on it directly and
        // throw NullPointerException otherwise. The hash uses content id, vod id, season and
        // number, all of which equals also compares, so equal episodes hash alike.
        int result = mContentId.hashCode();
        result = 31 * result + mVodId;
        result = 31 * result + mSeasonNumber;
        result = 31 * result + mNumber;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ObverixEpisode that = (ObverixEpisode) o;

        if (mVodId != that.mVodId) return false;
        if (mSeasonNumber != that.mSeasonNumber) return false;
        if (mNumber != that.mNumber) return false;
        // equals further compares soon, poster, play URL and date but not providers, so episodes
        // that differ only in providers are equal.
        if (mSoon != that.mSoon) return false;
        if (!mContentId.equals(that.mContentId)) return false;
        if (mPoster != null ? !mPoster.equals(that.mPoster) : that.mPoster != null) return false;
        if (mPlayUrl != null ? !mPlayUrl.equals(that.mPlayUrl) : that.mPlayUrl != null) return false;
        return mDateSoon != null ? mDateSoon.equals(that.mDateSoon) : that.mDateSoon == null;
    }
}
