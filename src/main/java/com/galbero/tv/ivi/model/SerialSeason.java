/*
 * Groups the episodes of one season under a serial id and a season number. getEpisodes returns the
 * stored list itself, so changes made through it alter the season, and setEpisodes replaces that
 * list by reference. toString includes each episode's own toString.
 */
package com.galbero.tv.ivi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity class for Serial Season.
 */
public class SerialSeason {

    private long serialId;
    private int season;

    /**
     * Starts empty so a new season reports no episodes instead of null.
     */
    private List<SerialEpisode> episodes = new ArrayList<>();

    public List<SerialEpisode> getEpisodes() {
        return episodes;
    }

    public int getSeason() {
        return season;
    }

    public long getSerialId() {
        return serialId;
    }

    public void setEpisodes(List<SerialEpisode> episodes) {
        this.episodes = episodes;
    }

    public void setSeason(int season) {
        this.season = season;
    }

    public void setSerialId(long serialId) {
        this.serialId = serialId;
    }

    @Override
    public String toString() {
        return "SerialSeason{" +
                "serialId=" + serialId +
                ", season=" + season +
                ", episodes=" + episodes +
                '}';
    }
}
