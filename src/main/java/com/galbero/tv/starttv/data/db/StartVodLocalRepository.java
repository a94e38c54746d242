/*
 * Implements VodCache on top of the Room database. VOD items are saved and read by id, download
 * options by path, and clear empties both tables. Each call fetches the single database instance
 * and the DAO it needs.
 */
package com.galbero.tv.starttv.data.db;

import android.content.Context;

import app.di.AppContainer;
import app.start.data.VodCache;

import com.galbero.tv.starttv.model.DownloadOptions;
import com.galbero.tv.starttv.model.DownloadOptionsCache;
import com.galbero.tv.starttv.model.StartVodItem;

public class StartVodLocalRepository implements VodCache {

    /**
     * Taken from AppContainer when the repository is constructed; the database is built from this
     * context's application context.
     */
    private final Context context = AppContainer.getContext();

    private DownloadOptionsCacheDao getDownloadOptionsCacheDao() {
        return StartRoomDatabase.getInstance(context).downloadOptionsCacheDao();
    }

    private StartVodItemDao getVodItemDao() {
        return StartRoomDatabase.getInstance(context).vodItemDao();
    }

    @Override
    public void clear() {
        // The two tables are cleared in separate transactions, so a failure in the second leaves
        // the first already empty.
        getVodItemDao().clearAll();
        getDownloadOptionsCacheDao().clearAll();
    }

    @Override
    public void saveOptions(String path, DownloadOptions options) {
        // Wraps the path and options in a cache entity; an existing entry for the same path is
        // replaced.
        getDownloadOptionsCacheDao().insertAll(new DownloadOptionsCache(path, options));
    }

    @Override
    public void saveVodItem(StartVodItem vodItem) {
        getVodItemDao().insertAll(vodItem);
    }

    @Override
    public StartVodItem getVodItem(String id) {
        return getVodItemDao().findById(id);
    }

    @Override
    public DownloadOptions getOptions(String path) {
        DownloadOptionsCache options = getDownloadOptionsCacheDao().findByPath(path);
        // Returns null both when no row exists for the path and when the stored row has no
        // options.
        return options == null ? null : options.getDownloadOptions();
    }
}
