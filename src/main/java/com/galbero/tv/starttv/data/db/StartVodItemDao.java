/*
 * Storage contract for cached VOD items: bulk insert, lookup by id, and removal of all items.
 */
package com.galbero.tv.starttv.data.db;

import com.galbero.tv.starttv.model.StartVodItem;

public interface StartVodItemDao {
    void insertAll(StartVodItem... startVodItems);
    StartVodItem findById(String id);
    void clearAll();
}
