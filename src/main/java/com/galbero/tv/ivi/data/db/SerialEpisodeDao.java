package com.galbero.tv.ivi.data.db;

import com.galbero.tv.ivi.model.SerialEpisode;

import java.util.List;

/** Rows of ivi_serial_episode. */
public interface SerialEpisodeDao {
    void deleteAll();

    void insertAll(List<SerialEpisode> episodes);

    /** One season of one serial, by episode number. */
    List<SerialEpisode> findEpisodes(long vodId, int seasonNum);
}
