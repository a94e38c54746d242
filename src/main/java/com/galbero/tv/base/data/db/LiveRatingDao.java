/*
 * Declares bulk insert, full read and full delete of LiveRating records.
 */
package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.app.LiveRating;

import java.util.List;

public interface LiveRatingDao {

    void insertAll(List<LiveRating> ratings);

    List<LiveRating> getAll();

    void deleteAll();
}
