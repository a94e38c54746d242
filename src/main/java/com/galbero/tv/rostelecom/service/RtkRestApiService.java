/*
 * Refreshes the "rtk" channel list in the background. processIntent accepts one action, and for it
 * updateChannels fetches channels through an API client built from the stored API URLs. It tags
 * each channel with the "rtk" provider, saves the list to the LocalDataStore and broadcasts
 * success, or broadcasts failure when the client returns null. Intent redelivery is off, so a
 * request lost when the process dies is not retried.
 */
package com.galbero.tv.rostelecom.service;

import android.content.Intent;
import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.IApiUrlsLocalRepository;
import com.galbero.tv.base.data.LocalDataStore;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.service.BaseRestApiService;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.repository.ApiClientProvider;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.di.AppContainer;

import java.util.List;

public class RtkRestApiService extends BaseRestApiService {

    private static final String TAG = LogUtil.tagFor(RtkRestApiService.class);

    public RtkRestApiService() {
        super("RestApiService");
        setIntentRedelivery(false);
    }

    private void updateChannels() {
        IApiUrlsLocalRepository apiUrlsRepository = RepositoryProvider.getApiUrlsRepository(getApplicationContext());

        List<ChannelItem> channels = ApiClientProvider.createApiClient(
                getBaseContext(), apiUrlsRepository).getChannels("rtk");
        if (channels != null) {
            for (ChannelItem channel : channels) {
                // The provider is set before saving, so every stored item is tagged "rtk" whatever
                // the server returned.
                channel.setProvider("rtk");
            }
            AppContainer.getRegistry().get(LocalDataStore.class).saveChannels(channels);
            sendSuccessBroadcast();

        } else {
            // Only a null list counts as failure; an empty list is saved and reported as success.
            sendFailureBroadcast();
        }
    }

    @Override
    protected void processIntent(Intent intent) {
        // A null Intent is ignored quietly, an empty action throws, and an unknown action is only
        // logged and reported.
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            throw new UnsupportedOperationException("Unknown empty action");
        }

        LogUtil.logDebug(TAG, " onHandleIntent action: " + action);

        switch (action) {
            case "com.talnemex.tele2.services.ACTION_REQUEST_UPDATE_RT_CHANNELS":
                updateChannels();
                break;

            default:
                IllegalArgumentException e = new IllegalArgumentException(" Action missed. action: " + action);
                LogUtil.logException(TAG, e);
                CrashReporter.recordNonFatal(e);
                break;
        }
    }

}
