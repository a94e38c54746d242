package com.galbero.tv.base.ui.activity.main;

import com.galbero.tv.base.data.AppDataRepository;
import com.galbero.tv.base.data.LocalDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.network.BradburyDataProviderFactory;
import com.galbero.tv.base.data.network.Cleanable;
import com.galbero.tv.base.data.network.NetworkServiceManager;

import app.core.BaseApplication;
import app.di.AppContainer;
import app.di.feature.NetworkFactory;

/** Test host until app.core.MainApplication is in the build: the real Application start with the data layer's entries. */
public class StartTestApp extends BaseApplication {
    @Override
    protected void initInjector() {
        AppContainer.getRegistry().register(Cleanable.class, "libmainold", NetworkServiceManager.class, null, 1, true);
        AppContainer.getRegistry().registerDefault(NetworkFactory.class, BradburyDataProviderFactory.class, null, 2, false);
        AppContainer.getRegistry().registerDefault(LocalDataStore.class, AppDataRepository.class, null, 1, false);
        AppContainer.getRegistry().registerDefault(RepositoryProvider.class, RepositoryProvider.class, null, 2, false);
    }
}
