package com.galbero.tv.ivi.data.db;

import com.galbero.tv.ivi.model.GenreIvi;

import java.util.Collection;
import java.util.List;

import io.reactivex.Flowable;

/**
 * Rows of ivi_genre: one row per genre of one category (movies 14, serials 15); genres of the two
 * categories that stand for the same thing share their hru.
 */
public interface GenreDao {
    void insertAll(Collection<GenreIvi> genres);

    /** Null when no genre has this id. */
    GenreIvi getById(int id);

    List<GenreIvi> getByHru(String hru);

    /** Genres whose category_id is one of the given ids. */
    List<GenreIvi> getByContentIds(int[] contentIds);

    List<GenreIvi> getByIds(List<Integer> ids);

    /** Re-emits whenever ivi_genre changes. */
    Flowable<List<GenreIvi>> getByIdsAsync(List<Integer> ids);
}
