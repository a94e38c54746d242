package com.galbero.tv.obverix.data.db;

import com.galbero.tv.obverix.data.model.ObverixSerialSeason;

import java.util.List;

/**
 * Access to ObverixSerialSeason rows: clear, batch insert, lookup by item id.
 */
public interface SerialSeasonDao {
  void clear();

  void insert(List<ObverixSerialSeason> seasons);

  List<ObverixSerialSeason> findByItemId(int itemId);
}
