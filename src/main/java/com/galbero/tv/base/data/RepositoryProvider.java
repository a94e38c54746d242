package com.galbero.tv.base.data;

import com.galbero.tv.base.data.db.LocalMainMediaDataSource;
import com.galbero.tv.base.util.repository.ApiClientProvider;

import app.di.AppContainer;

/**
 * The one provider of the app's {@link AppDataStore} (a {@link VodDataRepository}, built on first use), registered
 * in the AppContainer; the static repository getters are those of the util.repository provider.
 */
public class RepositoryProvider extends com.galbero.tv.base.util.repository.RepositoryProvider {

    private volatile AppDataStore dataStore;

    public RepositoryProvider() {
    }

    public AppDataStore getRepository() {
        AppDataStore store = dataStore;
        if (store == null) {
            synchronized (this) {
                if (dataStore == null) {
                    dataStore = new VodDataRepository(
                            ApiClientProvider.createApiClient(AppContainer.getContext(), getApiUrlsRepository(AppContainer.getContext())),
                            LocalMainMediaDataSource.getInstance(AppContainer.getContext()));
                }
                store = dataStore;
            }
        }
        return store;
    }

    public AppDataStore getAppDataStore() {
        return getRepository();
    }

    public AppDataStore getDataStore() {
        return getRepository();
    }
}
