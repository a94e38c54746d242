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

    @Override
    public void onCreate() {
        super.onCreate();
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
