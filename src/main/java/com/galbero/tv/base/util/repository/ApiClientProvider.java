/*
 * Each call looks up the NetworkFactory in AppContainer's registry and asks it to create a
 * BradburyDataProvider for the given context.
 */
package com.galbero.tv.base.util.repository;

import android.content.Context;

import com.galbero.tv.base.data.IApiUrlsLocalRepository;
import com.galbero.tv.base.data.network.BradburyDataProvider;

import app.di.AppContainer;
import app.di.feature.NetworkFactory;

/**
 * Obtains api clients through the NetworkFactory registered in the AppContainer.
 */
@Deprecated
public class ApiClientProvider {

    public static BradburyDataProvider createApiClient(Context context, IApiUrlsLocalRepository apiUrlsRepository) {
        return AppContainer.getRegistry().get(NetworkFactory.class).createNetwork(context);
    }

}
