/*
 * Declares wiping all item-to-genre links and batch inserting new ones.
 */
package com.galbero.tv.obverix.data.db;

import com.galbero.tv.obverix.data.model.ObverixItemGenre;

import java.util.List;

public interface ItemGenreDao {
  void clear();

  void insert(List<ObverixItemGenre> ItemGenres);
}
