/*
 * Describes a video parsed by Gson, where id, compilation, season and episode default to NO_ID
 * when the JSON leaves them out. isMovie and isEpisode classify the video by which of these ids
 * are set, and getThumbUrl picks the first thumbnail. The app version is assigned through
 * setAppVersion.
 */
package com.galbero.tv.ivi.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IviVideoInfo {

    /**
     * Sentinel for an id or number the JSON did not supply; isMovie and isEpisode compare against
     * it.
     */
    public static final int NO_ID = -1;

    @SerializedName("id")
    private int mId = NO_ID;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("compilation_title")
    private String mCompilationTitle;

    @SerializedName("compilation")
    private int mCompilationId = NO_ID;

    @SerializedName("duration")
    private String mDuration;

    @SerializedName("thumb_originals")
    private List<ImageIvi> mThumbs;

    @SerializedName("season")
    private int mSeason = NO_ID;

    @SerializedName("episode")
    private int mEpisode = NO_ID;

    private int mAppVersion;

    public int getAppVersion() {
        return mAppVersion;
    }

    public int getCompilationId() {
        return mCompilationId;
    }

    public String getCompilationTitle() {
        return mCompilationTitle;
    }

    public String getDuration() {
        return mDuration;
    }

    public int getEpisode() {
        return mEpisode;
    }

    public int getId() {
        return mId;
    }

    public int getSeason() {
        return mSeason;
    }

    /**
     * Returns the first thumbnail's path, or null when the list is null or empty.
     */
    public String getThumbUrl() {
        if (mThumbs != null && !mThumbs.isEmpty()) {
            return mThumbs.get(0).getPath();
        }

        return null;
    }

    public List<ImageIvi> getThumbs() {
        return mThumbs;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Needs id, compilation and episode all set, and the season is not consulted. For example, id
     * 10 with compilation 4 and episode -1 is neither an episode nor a movie.
     */
    public boolean isEpisode() {
        return mId != NO_ID && mCompilationId != NO_ID && mEpisode != NO_ID;
    }

    /**
     * A set id with no compilation counts as a movie, whatever the season or episode.
     */
    public boolean isMovie() {
        return mId != NO_ID && mCompilationId == NO_ID;
    }

    public void setAppVersion(int appVersion) {
        mAppVersion = appVersion;
    }
}
