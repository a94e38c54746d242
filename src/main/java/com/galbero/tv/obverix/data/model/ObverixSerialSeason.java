/*
 * Holds one season's number and episode list, which Gson fills from the JSON keys Number and
 * Contents, plus the owning vod item id, which has no JSON key. getEpisode scans the list for the
 * first non-null episode with the requested number and returns null when none matches.
 */
package com.galbero.tv.obverix.data.model;

import com.google.common.collect.Iterables;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ObverixSerialSeason {

    @SerializedName("Number")
    private int mNumber;

    @SerializedName("Contents")
    private List<ObverixEpisode> mEpisodes;

    private int mVodItemId;

    public ObverixSerialSeason() {
    }

    public ObverixSerialSeason(int vodItemId, int number) {
        mVodItemId = vodItemId;
        mNumber = number;
    }

    public ObverixEpisode getEpisode(final int number) {
        // Null entries in the list are passed over by the predicate rather than dereferenced.
        return Iterables.find(mEpisodes,
                episode -> episode != null && episode.getNumber() == number,
                null);
    }

    public List<ObverixEpisode> getEpisodes() {
        return mEpisodes;
    }

    public void setEpisodes(List<ObverixEpisode> episodes) {
        mEpisodes = episodes;
    }

    public int getNumber() {
        return mNumber;
    }

    public void setNumber(int number) {
        mNumber = number;
    }

    public int getVodItemId() {
        return mVodItemId;
    }

    public void setVodItemId(int vodItemId) {
        mVodItemId = vodItemId;
    }
}
