package com.galbero.tv.ivi.data.db;

import com.galbero.tv.ivi.model.GenreIvi;
import com.galbero.tv.ivi.model.IviGenreToMovie;

import java.util.List;

/** Rows of ivi_genre_to_movie: which genres a vod item has. */
public interface GenreMovieDao {
    void insert(IviGenreToMovie link);

    void deleteAll();

    /** The genres linked to one vod item; an empty list when it has none. */
    List<GenreIvi> getGenresForVod(long vodId);
}
