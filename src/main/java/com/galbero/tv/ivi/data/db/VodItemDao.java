/*
 * Declares insertion, clearing and lookup by id for stored VOD items.
 */
package com.galbero.tv.ivi.data.db;

import com.galbero.tv.ivi.model.VodItem;

public interface VodItemDao {
    void insertVodItems(VodItem... vodItems);

    void clearVodItems();

    VodItem getVodItem(long id);
}
