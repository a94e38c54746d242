/*
 * IntentService that handles two local-data actions on its worker thread: one passes a central
 * banner position from the intent to the data store's removeBanner, and the other reloads the Wink
 * banner into a shared holder. Each handler fetches AppDataStore from the AppContainer registry at
 * call time. A null intent is ignored, an empty action throws, and any other unknown action is
 * silently dropped.
 */
package com.galbero.tv.base.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.CentralBannerPosition;
import com.galbero.tv.base.data.model.app.WinkBanner;
import com.galbero.tv.base.data.store.WinkBannerHolder;

import app.di.AppContainer;

public class LocalDataService extends IntentService {

    private static final String ACTION_PREFIX = "com.talnemex.tele2.services.";
    private static final String ACTION_SAVE_BANNER_POSITION = ACTION_PREFIX + "ACTION_SAVE_BANNER_POSITION";
    private static final String ACTION_CHECK_WINK_BANNER = ACTION_PREFIX + "ACTION_CHECK_WINK_BANNER";

    //region Extra constants
    private static final String EXTRA_CENTRAL_BANNER_POSITION = "extraCentralBannerPosition";
    //endregion

    public LocalDataService() {
        super(LocalDataService.class.getName());
    }

    /**
     * RepositoryProvider must already be registered in AppContainer before any intent is handled;
     * the lookup happens again on every call.
     */
    private AppDataStore getDataService() {
        return AppContainer
                .getRegistry()
                .get(RepositoryProvider.class)
                .getRepository();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            // This service has no surrounding catch like BaseRestApiService's, so the exception
            // escapes onHandleIntent on the worker thread.
            throw new UnsupportedOperationException("Unknown empty action");
        }
        // There is no default branch, so an unrecognised non-empty action does nothing.
        switch (action) {
            case ACTION_SAVE_BANNER_POSITION:
                saveBannerPosition(intent);
                break;
            case ACTION_CHECK_WINK_BANNER:
                checkWinkBanner();
                break;
        }
    }

    private void checkWinkBanner() {
        WinkBanner winkBanner = getDataService().getWinkBanner();
        // Whatever getWinkBanner returns, null included, replaces the banner in the shared
        // singleton holder.
        WinkBannerHolder.getInstance().setBanner(winkBanner);
    }

    private void saveBannerPosition(Intent intent) {
        // getParcelableExtra returns null when the extra is absent, and that null is passed on to
        // removeBanner unchanged.
        CentralBannerPosition position = intent.getParcelableExtra(EXTRA_CENTRAL_BANNER_POSITION);
        getDataService().removeBanner(position);
    }
}
