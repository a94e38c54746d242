/*
 * Declares the age category queries: a lookup by id list returned as LiveData, a synchronous list
 * load that takes a limit, and a bulk insert.
 */
package com.galbero.tv.obverix.data.db;

import androidx.lifecycle.LiveData;

import com.galbero.tv.obverix.data.model.ObverixAgeCategory;

import java.util.List;

public interface AgeCategoryDao {
    /**
     * The LiveData result emits again when obverix_age_category changes.
     */
    LiveData<List<ObverixAgeCategory>> observeByIds(List<Integer> ids);

    List<ObverixAgeCategory> loadByLimit(int limit);

    void insertAll(List<ObverixAgeCategory> model);
}
