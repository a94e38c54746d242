/*
 * Declares clearing all episodes, batch inserting episodes, and listing one item's season.
 */
package com.galbero.tv.obverix.data.db;

import com.galbero.tv.obverix.data.model.ObverixEpisode;

import java.util.List;

public interface EpisodeDao {
  void clear();

  void insert(List<ObverixEpisode> episodes);

  List<ObverixEpisode> findBySeasonAndVod(int vodId, int seasonNumber);
}
