/*
 * Storage contract for download options cached by path: bulk insert, lookup by path, and removal
 * of every entry.
 */
package com.galbero.tv.starttv.data.db;

import com.galbero.tv.starttv.model.DownloadOptionsCache;

public interface DownloadOptionsCacheDao {
    void insertAll(DownloadOptionsCache... options);

    DownloadOptionsCache findByPath(String path);

    public void clearAll();
}
