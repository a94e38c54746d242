/*
 * Declares reads, counts and writes for SavedVodPositionHolder records, looked up by merchant and
 * uID, optionally with uaID. countByKeysAndPosition also takes a minutes value,
 * insertAllReturningCount returns an int from a bulk insert, and clear empties the store.
 */
package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;

import java.util.List;

public interface SavedVodPositionDao {

    List<SavedVodPositionHolder> getAll();

    SavedVodPositionHolder findByThreeKeys(String merchant, String uID, String uaID);

    SavedVodPositionHolder findByKeyPair(String merchant, String uID);

    SavedVodPositionHolder findByKeyPairAlt(String merchant, String uID);

    int countByKeyPair(String merchant, String uID);

    int countByKeysAndPosition(String merchant, String uID, String uaID, int minutes);

    void insert(SavedVodPositionHolder position);

    void insertAll(List<SavedVodPositionHolder> saved_vod_position);

    int insertAllReturningCount(List<SavedVodPositionHolder> saved_vod_position);

    void clear();
}
