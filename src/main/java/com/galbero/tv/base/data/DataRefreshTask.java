/*
 * Startable hook that empties the shared LocalDataStore on start. On stop, when the device is
 * connected and a msisdn is stored, it asks the account repository for service contents and
 * indents.
 */
package com.galbero.tv.base.data;

import android.content.Context;

import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.di.AppContainer;
import app.di.feature.Startable;

public class DataRefreshTask implements Startable {
    @Override
    public void start() {
        AppContainer.getRegistry()
                .get(LocalDataStore.class)
                .clearAll();
    }

    @Override
    public void stop() {
        final Context context = AppContainer.getContext();
        if (DeviceUtils.isConnected(context) && AppPreferences.hasMsisdn(context)) {
            final IndentRepository indentRepository = RepositoryProvider.getAccountRepository(AppContainer.getContext());
            // The return values of both calls are discarded.
            indentRepository.getServiceContents();
            indentRepository.getIndentsResponse();
        }
    }
}
