package com.galbero.tv.ivi.service;

import android.content.Intent;
import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.service.RestApiService;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.ivi.data.network.IviDataSourceFactory;
import com.galbero.tv.ivi.model.CountryIvi;
import com.galbero.tv.ivi.model.GenreIvi;

import app.di.AppContainer;
import app.ivi.data.IviLocalStore;
import app.ivi.data.IviServiceFactory;

import java.util.List;

/**
 * Background worker that maps each ivi action string to one network call; any action not matched
 * here is passed on to RestApiService.processIntent.
 */
public class IviIntentService extends RestApiService {

    private static final String TAG = LogUtil.tagFor(IviIntentService.class);

    public IviIntentService() {
        super("IviIntentService");
    }

    /**
     * A null list from the data source counts as failure; an empty list is still saved and
     * reported as success.
     */
    private void fetchCountries() {
        List<CountryIvi> countries = AppContainer.getRegistry().get(IviDataSourceFactory.class)
                .createDataSource(getBaseContext(), AppVersionUtils.getAdultAppVersion(getApplication()))
                .getCountries();
        if (countries != null) {
            AppContainer.getRegistry().get(IviLocalStore.class).saveCountries(countries);
            sendSuccessBroadcast();
        } else {
            sendFailureBroadcast();
        }
    }


    private void fetchGenres() {
        List<GenreIvi> genres = AppContainer.getRegistry().get(IviDataSourceFactory.class)
                .createDataSource(getBaseContext(), AppVersionUtils.getAdultAppVersion(getApplication()))
                .getGenres();
        if (genres != null) {
            AppContainer.getRegistry().get(IviLocalStore.class).saveGenres(genres);
            sendSuccessBroadcast();
        } else {
            sendFailureBroadcast();
        }
    }

    private void setRating(Intent intent) {
        // Missing extras default to -1, which the range check below rejects.
        int vodContentId = intent.getIntExtra("extraVodContentId", -1);
        int vodKind = intent.getIntExtra("vod_kind", -1);
        int vodRating = intent.getIntExtra("vod_rating", -1);
        // Only content ids above 0, kind 1 or 2 and ratings 1 to 10 inclusive are sent. Anything
        // else is recorded as a non-fatal report instead of being thrown, so the service keeps
        // running.
        if (vodContentId > 0 && (vodKind == 1 || vodKind == 2) && (vodRating >= 1 && vodRating <= 10)) {
            AppContainer.getRegistry().get(IviServiceFactory.class)
                    .createService(AppVersionUtils.getAdultAppVersion(this))
                    .trackPlayback(vodContentId, vodKind, vodRating);
        } else {
            String msg = String.format("Wrong arguments vodIs = %d , kind = %d , rating = %d", vodContentId, vodKind, vodRating);
            CrashReporter.recordNonFatal(new IllegalArgumentException(msg));
        }
    }

    private void refreshExpiration() {
        String session = AppPreferences.getIviSession(this);
        // With no stored session (null or empty) nothing is requested and no broadcast is sent.
        if (!TextUtils.isEmpty(session)) {
            AppContainer.getRegistry().get(IviDataSourceFactory.class)
                    .createDataSource(getBaseContext(), AppVersionUtils.getAdultAppVersion(getApplication()))
                    .setSessionId(session);
        }
    }

    private void requestSessionToken() {
        AppContainer.getRegistry().get(IviDataSourceFactory.class)
                .createDataSource(getBaseContext(), AppVersionUtils.getAdultAppVersion(getApplication()))
                .getSession();
    }

    @Override
    protected void processIntent(Intent intent) {
        // A null intent is ignored rather than treated as an error.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // An empty action throws here instead of being delegated to the superclass.
        if (TextUtils.isEmpty(action)) {
            throw new UnsupportedOperationException("Unknown empty action");
        }

        LogUtil.logDebug(TAG, " onHandleIntent action: " + action);

        // Actions are matched as exact literals, so senders must use the same strings, spelling
        // included.
        switch (action) {
            case "com.galbero.tv.ivi.services.ACTION_REQUEST_IVI_COUNTRIES":
                fetchCountries();
                break;
            case "com.galbero.tv.ivi.services.ACTION_REQUEST_IVI_GENRES":
                fetchGenres();
                break;
            case "com.galbero.tv.ivi.services.ACTION_REQUEST_IVI_SESSION_TOKENY":
                requestSessionToken();
                break;
            case "com.galbero.tv.ivi.services.ACTION_REFRESH_IVI_EXPIRATION":
                refreshExpiration();
                break;
            case "com.galbero.tv.ivi.services.ACTION_SET_RATING":
                setRating(intent);
                break;
            default:
                super.processIntent(intent);
        }
    }

}
