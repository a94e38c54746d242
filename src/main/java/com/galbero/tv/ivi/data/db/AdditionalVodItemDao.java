/*
 * Declares the storage operations for extra items attached to a VOD entry: bulk insert, full wipe,
 * and lookup by VOD id.
 */
package com.galbero.tv.ivi.data.db;

import com.galbero.tv.ivi.model.AdditionalVodItemIvi;

import java.util.List;

public interface AdditionalVodItemDao {

    void insertAll(List<AdditionalVodItemIvi> items);

    void deleteAll();

    List<AdditionalVodItemIvi> getByVodId(long vodId);
}
