/*
 * Holds one season read by Gson: its id, number, episode list, download option string, and a
 * disabled flag. Episodes are looked up by their own episode number, not by list position.
 * getNextEpisode takes the index from getEpisodeIndex and steps to the following list slot, so
 * "next" follows list order rather than numbering.
 */
package com.galbero.tv.starttv.model;

import com.galbero.tv.base.util.ListUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class StartSeason {

    @SerializedName("_id")
    private String mId;

    @SerializedName("num")
    private int mNumber;

    @SerializedName("items")
    private List<StartEpisode> mEpisodes;

    @SerializedName("download_options")
    private String mDownloadOptions;

    @SerializedName("is_disabled")
    private boolean mDisabled;

    public String getDownloadOptions() {
        return mDownloadOptions;
    }

    /**
     * A linear scan that returns the first episode whose number matches, or null for a missing or
     * empty list; duplicate numbers resolve to the earliest entry.
     */
    public StartEpisode getEpisode(int episodeNumber) {
        if (!ListUtils.isNullOrEmpty(mEpisodes)) {
            for (StartEpisode se : mEpisodes) {
                if (se.getNumber() == episodeNumber) {
                    return se;
                }

            }
        }

        return null;
    }

    /**
     * Returns the list position of the first episode with that number, or -1 when none matches or
     * the list is missing or empty.
     */
    public int getEpisodeIndex(int episodeNumber) {
        if (!ListUtils.isNullOrEmpty(mEpisodes)) {
            for (int i = 0; i < mEpisodes.size(); i++) {
                if (mEpisodes.get(i).getNumber() == episodeNumber) {
                    return i;
                }

            }
        }

        return -1;
    }

    public List<StartEpisode> getEpisodes() {
        return mEpisodes;
    }

    /**
     * Picks the episode with the lowest number wherever it sits in the list, and returns null for
     * a missing or empty list.
     */
    public StartEpisode getFirstEpisode() {
        return ListUtils.isNullOrEmpty(mEpisodes) ? null : Collections.min(mEpisodes,
                (episode, episode2) -> episode.getNumber() - episode2.getNumber());
    }

    public String getId() {
        return mId;
    }

    public StartEpisode getNextEpisode(int episodeNumber) {
        if (!ListUtils.isNullOrEmpty(mEpisodes)) {
            // An unknown number gives index -1, so nextIndex becomes 0 and the first list entry is
            // returned. For example, with episodes numbered 1, 2, 3 in that order, 2 gives episode
            // 3 and 3 gives null.
            final int nextIndex = getEpisodeIndex(episodeNumber) + 1;
            if (mEpisodes.size() > nextIndex) {
                return mEpisodes.get(nextIndex);
            }
        }

        return null;
    }

    public int getNumber() {
        return mNumber;
    }

    public boolean isDisabled() {
        return mDisabled;
    }

    public void setDisabled(boolean disabled) {
        mDisabled = disabled;
    }

    public void setDownloadOptions(String downloadOptions) {
        mDownloadOptions = downloadOptions;
    }

    public void setEpisodes(List<StartEpisode> episodes) {
        mEpisodes = episodes;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    @Override
    public String toString() {
        return "StartSeason{" +
                "mId='" + mId + '\'' +
                ", mNumber=" + mNumber +
                ", mEpisodes=" + mEpisodes +
                ", mDownloadOptions='" + mDownloadOptions + '\'' +
                ", mDisabled=" + mDisabled +
                '}';
    }
}
