/*
 * Declares deletion, varargs insertion and lookup by fid and quality for DownloadFilmQualityItem
 * records.
 */
package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.app.DownloadFilmQualityItem;

public interface DownloadFilmQualityDao {
    void deleteAll();

    void insertAll(DownloadFilmQualityItem ... items);

    DownloadFilmQualityItem get(String fid, String quality);
}
