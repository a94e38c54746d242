/*
 * Room-backed local store for ApiUrl rows. Writes go straight to the DAO. Reads return either a
 * snapshot list or a debounced Flowable from the DAO. Each method looks up the database singleton,
 * so the only state held is the context.
 */
package com.galbero.tv.base.data;

import android.content.Context;

import com.galbero.tv.base.data.db.AppRoomDatabase;
import com.galbero.tv.base.data.model.bradbury.ApiUrl;
import com.galbero.tv.base.util.ListUtils;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ApiUrlRoomDataSource implements IApiUrlsLocalRepository {
    private final Context appContext;

    public ApiUrlRoomDataSource(Context context) {
        // Keeps only the application context, so a passed Activity is not retained for the life of
        // this object.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void saveAll(List<ApiUrl> apiUrls) {
        // Null or empty lists are ignored, so no insert call reaches the DAO.
        if (!ListUtils.isNullOrEmpty(apiUrls)) {
            AppRoomDatabase roomDatabase = AppRoomDatabase.getInstance(appContext);
            roomDatabase.getApiUrlDao().insertAll(apiUrls);
        }
    }

    @Override
    public Flowable<List<ApiUrl>> observeAll() {
        AppRoomDatabase roomDatabase = AppRoomDatabase.getInstance(appContext);
        // debounce emits a list only after 300 ms pass without a newer one, timed on the io
        // scheduler, so a burst of emissions within that window yields just the last list.
        return roomDatabase.getApiUrlDao().observeAll()
                .debounce(300, TimeUnit.MILLISECONDS, Schedulers.io());
    }

    @Override
    public List<ApiUrl> getAll() {
        AppRoomDatabase roomDatabase = AppRoomDatabase.getInstance(appContext);
        return roomDatabase.getApiUrlDao().getAll();
    }

    @Override
    public ApiUrl findByName(String name) {
        AppRoomDatabase roomDatabase = AppRoomDatabase.getInstance(appContext);
        return roomDatabase.getApiUrlDao().findByKey(name);
    }

    @Override
    public Flowable<List<ApiUrl>> observeByName(String name) {
        AppRoomDatabase roomDatabase = AppRoomDatabase.getInstance(appContext);
        return roomDatabase.getApiUrlDao().observeByKey(name)
                .debounce(300, TimeUnit.MILLISECONDS, Schedulers.io());
    }
}
