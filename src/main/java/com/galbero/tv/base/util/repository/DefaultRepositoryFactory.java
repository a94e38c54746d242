/*
 * Builds new repository objects on every call, with no caching. Each network-backed repository
 * gets its api client from a separate ApiClientProvider call. The base and account repositories
 * also take the LocalDataStore held in AppContainer's registry.
 */
package com.galbero.tv.base.util.repository;

import android.content.Context;

import com.galbero.tv.base.data.AgeConfirmRepository;
import com.galbero.tv.base.data.ApiUrlRoomDataSource;
import com.galbero.tv.base.data.AppMenuProvider;
import com.galbero.tv.base.data.AppMenuProviderImpl;
import com.galbero.tv.base.data.BradburyRepository;
import com.galbero.tv.base.data.FeatureFlags;
import com.galbero.tv.base.data.IApiUrlsLocalRepository;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.IndentRepositoryImpl;
import com.galbero.tv.base.data.LocalDataStore;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.db.LocalMainMediaDataSource;

import app.di.AppContainer;

public class DefaultRepositoryFactory extends RepositoryFactory {

    public IApiUrlsLocalRepository createApiUrlsRepository(Context context) {
        return new ApiUrlRoomDataSource(context);
    }

    public UserRepository createBaseRepository(Context context) {
        // Both the api urls repository and the api client are created anew here, not shared with
        // the other factory methods.
        return new BradburyRepository(ApiClientProvider.createApiClient(context, createApiUrlsRepository(context)),
                LocalMainMediaDataSource.getInstance(context), AppContainer.getRegistry().get(LocalDataStore.class));
    }

    public AppMenuProvider createNetworkRepository(Context context) {
        return new AppMenuProviderImpl(ApiClientProvider.createApiClient(context, createApiUrlsRepository(context)));
    }

    /**
     * The context is not used. The FeatureFlags implementation is an AgeConfirmRepository.
     */
    public FeatureFlags createLocalRepository(Context context) {
        return new AgeConfirmRepository();
    }

    /**
     * Like createBaseRepository, this calls ApiClientProvider anew rather than reusing an existing
     * client.
     */
    public IndentRepository createAccountRepository(Context context) {
        return new IndentRepositoryImpl(ApiClientProvider.createApiClient(context, createApiUrlsRepository(context)),
                AppContainer.getRegistry().get(LocalDataStore.class));
    }
}
