package com.galbero.tv.base.data;

import android.app.Application;

import com.galbero.logger.LogManager;
import com.galbero.logger.LogcatLogger;
import com.galbero.tv.base.data.network.BradburyDataProviderFactory;
import com.galbero.tv.base.data.network.Cleanable;
import com.galbero.tv.base.data.network.NetworkServiceManager;

import java.util.Collections;

import app.di.AppContainer;
import app.di.feature.NetworkFactory;

/** Test host until app.core.MainApplication is in the build: the container entries the data layer looks up. */
public class DataTestApp extends Application implements LogManager.Factory {
    private LogManager logManager;

    /** Robolectric keeps static fields from one test to the next: a new Application starts as a new process would. */
    private static final String[][] PROCESS_SINGLETONS = {
            {"com.galbero.tv.base.util.network.http.RetrofitUtils", "sSharedCache"},
            {"com.galbero.tv.base.data.store.ServerUrls", "instance"},
            {"com.galbero.tv.base.data.store.AppMenuHolder", "instance"},
            {"com.galbero.tv.base.data.store.ContentCache", "instance"},
            {"com.galbero.tv.base.data.store.CacheTimeManager", "instance"},
            {"com.galbero.tv.base.data.db.LocalMainMediaDataSource", "instance"},
            {"com.galbero.tv.base.data.db.AppRoomDatabase", "instance"},
            {"com.galbero.tv.base.data.db.DownloadsRoomDatabase", "instance"},
            {"com.galbero.tv.base.data.db.FavoriteBufferDatabase", "instance"}};

    @Override
    public void onCreate() {
        super.onCreate();
        for (String[] singleton : PROCESS_SINGLETONS) {
            try {
                java.lang.reflect.Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        AppContainer.init(this);
        AppContainer.getRegistry().register(Cleanable.class, "libmainold", NetworkServiceManager.class, null, 1, true);
        AppContainer.getRegistry().registerDefault(NetworkFactory.class, BradburyDataProviderFactory.class, null, 2, false);
        AppContainer.getRegistry().registerDefault(LocalDataStore.class, AppDataRepository.class, null, 1, false);
    }

    @Override
    public synchronized LogManager getLogManager() {
        if (logManager == null) {
            logManager = new LogManager(this, new LogcatLogger(), Collections.emptyList(), Collections.emptyList());
        }
        return logManager;
    }
}
