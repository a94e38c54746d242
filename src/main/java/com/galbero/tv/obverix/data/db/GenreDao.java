/*
 * Declares a batch insert of genres, a blocking lookup of genres linked to one item, and an
 * observable lookup by genre ids.
 */
package com.galbero.tv.obverix.data.db;

import androidx.lifecycle.LiveData;

import com.galbero.tv.obverix.data.model.ObverixGenre;

import java.util.List;

/**
 * Genre rows; findByIdsLive re-emits whenever OBVERIX_GENRE changes.
 */
public interface GenreDao {
  void insert(List<ObverixGenre> genres);

  List<ObverixGenre> findByItemId(int idId);

  LiveData<List<ObverixGenre>> findByIdsLive(List<Integer> ids);
}
