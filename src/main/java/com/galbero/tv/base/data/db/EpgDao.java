/*
 * Defines EPG storage: wiping all rows, bulk inserting, and fetching one channel's programs around
 * a UTC-seconds instant, capped by a row limit.
 */
package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.app.EpgItem;

import java.util.List;

public interface EpgDao {

    void clear();

    List<EpgItem> getProgramsInRange(String channelId, long utcSeconds, long end, int limit);

    List<EpgItem> getProgramsAt(String channelId, long utcSeconds, int limit);

    void insertAll(List<EpgItem> items);
}
