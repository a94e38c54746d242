/*
 * Holds one episode as read by Gson: id, title, number, duration, paid and free poster images,
 * playback and download option strings, an announcement flag, and an optional release date. Poster
 * URLs come from the 1.5x image of each poster object. Whether the episode is free depends on the
 * free poster carrying both image sizes. released() compares the release date, parsed through
 * StartContentUtils, with the current clock.
 */
package com.galbero.tv.starttv.model;

import android.text.TextUtils;

import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.google.gson.annotations.SerializedName;

import app.start.tv.StartContentUtils;

public class StartEpisode {

    @SerializedName("_id")
    private String mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("packshot")
    private StartPoster mPackShot;

    @SerializedName("packshot_free")
    private StartPoster mPackShotFree;

    @SerializedName("playback_options")
    private String mPlaybackOptions;

    @SerializedName("duration")
    private long mDuration;

    @SerializedName("num")
    private int mNumber;

    @SerializedName("announcement")
    private boolean mAnnouncement;

    @SerializedName("download_options")
    private String mDownloadOptions;

    @SerializedName("start_release_date")
    private String mStartReleaseDate;

    public String getDownloadOptions() {
        return mDownloadOptions;
    }

    public long getDuration() {
        return mDuration;
    }

    public String getId() {
        return mId;
    }

    public int getNumber() {
        return mNumber;
    }

    public StartPoster getPackShot() {
        return mPackShot;
    }

    public StartPoster getPackShotFree() {
        return mPackShotFree;
    }

    /**
     * Null-safe for both posters: returns null when that poster was not read, otherwise its 1.5x
     * URL, which may itself be null.
     */
    public String getPackshotFreeUrl() {
        return mPackShotFree == null ? null : mPackShotFree.getImage15x();
    }

    public String getPackshotUrl() {
        return mPackShot == null ? null : mPackShot.getImage15x();
    }

    public String getPlaybackOptions() {
        return mPlaybackOptions;
    }

    public String getStartReleaseDate() {
        return mStartReleaseDate;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * An empty string counts the same as a missing date, so released() treats such an episode as
     * already out.
     */
    public boolean hasReleaseDate() {
        return !TextUtils.isEmpty(mStartReleaseDate);
    }

    public boolean isAnnouncement() {
        return mAnnouncement;
    }

    /**
     * Free only when a free packshot exists and StartPoster.hasImages finds both of its URLs
     * non-empty; a free packshot missing one size leaves the episode not free.
     */
    public boolean isFree() {
        return mPackShotFree != null && mPackShotFree.hasImages();
    }

    /**
     * With no release date the episode counts as released.
     */
    public boolean released() {
        if (!hasReleaseDate()) {
            return true;
        }

        try {
            // The parsed release time is compared with the device clock in milliseconds, so a time
            // exactly equal to now still counts as unreleased.
            return System.currentTimeMillis() > StartContentUtils.parseReleaseTime(this);
        } catch (Exception e) {
            // Any parsing failure is reported as non-fatal, and the episode is then treated as not
            // released instead of the exception propagating.
            CrashReporter.recordNonFatal(e);
            return false;
        }
    }

    public void setAnnouncement(boolean announcement) {
        mAnnouncement = announcement;
    }

    public void setDownloadOptions(String downloadOptions) {
        mDownloadOptions = downloadOptions;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    public void setPackShot(StartPoster packShot) {
        mPackShot = packShot;
    }

    public void setPackShotFree(StartPoster packShotFree) {
        mPackShotFree = packShotFree;
    }

    public void setPlaybackOptions(String playbackOptions) {
        mPlaybackOptions = playbackOptions;
    }

    public void setStartReleaseDate(String startReleaseDate) {
        mStartReleaseDate = startReleaseDate;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    @Override
    public String toString() {
        return "StartEpisode{" +
                "mId='" + mId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mPackShot=" + mPackShot +
                ", mPlaybackOptions='" + mPlaybackOptions + '\'' +
                ", mNumber=" + mNumber +
                ", mAnnouncement=" + mAnnouncement +
                ", mDownloadOptions='" + mDownloadOptions + '\'' +
                ", mStartReleaseDate=" + mStartReleaseDate +
                '}';
    }
}
