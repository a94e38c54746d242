/*
 * Declares inserting, looking up by id and deleting all stored vod items.
 */
package com.galbero.tv.obverix.data.db;

import com.galbero.tv.obverix.data.model.ObverixVodItem;

public interface VodItemDao {

    void insertAll(ObverixVodItem... items);

    ObverixVodItem getById(final Integer id);

    void deleteAll();
}
