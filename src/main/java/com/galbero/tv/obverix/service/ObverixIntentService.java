/*
 * Background service that refreshes three reference lists for this provider: age categories,
 * genres and countries. processIntent reads the intent action and calls the matching sync method.
 * Each sync method gets the data source from the AppContainer registry, fetches its list and
 * writes it to the Room database through that list's DAO. It then sends a success broadcast, or a
 * failure broadcast when the fetch returned null. Each intent leads to at most one broadcast, and
 * an unknown action leads to none.
 */
package com.galbero.tv.obverix.service;

import android.content.Intent;
import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.obverix.data.db.ObverixRoomDatabase;
import com.galbero.tv.obverix.data.model.ObverixAgeCategory;
import com.galbero.tv.obverix.data.model.ObverixCountry;
import com.galbero.tv.obverix.data.model.ObverixGenre;
import com.galbero.tv.base.service.BaseRestApiService;

import app.di.AppContainer;
import app.obverix.provider.ObverixDataSource;

import java.util.List;

public class ObverixIntentService extends BaseRestApiService {
    private static final String TAG = LogUtil.tagFor(ObverixIntentService.class);

    public ObverixIntentService() {
        super( "ObverixIntentService");
    }

    /**
     * A null list from the data source counts as a failed fetch. An empty list still counts as a
     * success, so insertAll runs with nothing to write and the success broadcast is still sent.
     */
    private void syncAgeCategories() {
        ObverixDataSource dataSource = AppContainer.getRegistry().get(ObverixDataSource.class);

        List<ObverixAgeCategory> ageCategories = dataSource.getAgeCategories();
        if (ageCategories != null) {
            ObverixRoomDatabase database = ObverixRoomDatabase.getInstance(AppContainer.getContext());
            // Age categories are written with insertAll, while countries and genres use insert.
            // Each DAO's own conflict rules decide what happens to rows that already exist.
            database.getAgeCategoryDao().insertAll(ageCategories);
            sendSuccessBroadcast();
        } else {
            sendFailureBroadcast();
        }
    }

    /**
     * Has the same success and failure contract as syncAgeCategories, but writes through
     * getCountryDao.
     */
    private void syncCountries() {
        ObverixDataSource dataSource = AppContainer.getRegistry().get(ObverixDataSource.class);

        List<ObverixCountry> countries = dataSource.getCountries();
        if (countries != null) {
            ObverixRoomDatabase database = ObverixRoomDatabase.getInstance(AppContainer.getContext());
            database.getCountryDao().insert(countries);
            sendSuccessBroadcast();
        } else {
            sendFailureBroadcast();
        }
    }

    /**
     * Same contract as syncAgeCategories, writing through getGenreDao.
     */
    private void syncGenres() {
        ObverixDataSource dataSource = AppContainer.getRegistry().get(ObverixDataSource.class);

        List<ObverixGenre> genres = dataSource.getGenres();
        if (genres != null) {
            ObverixRoomDatabase database = ObverixRoomDatabase.getInstance(AppContainer.getContext());
            database.getGenreDao().insert(genres);
            sendSuccessBroadcast();
        } else {
            sendFailureBroadcast();
        }
    }

    @Override
    protected void processIntent(Intent intent) {
        // A null intent is ignored with no broadcast, so a caller waiting for a result hears
        // nothing.
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // A null or empty action throws instead of being logged. This is the only input that makes
        // processIntent fail.
        if (TextUtils.isEmpty(action)) {
            throw new UnsupportedOperationException("Unknown empty action");
        }

        LogUtil.logDebug(TAG, " onHandleIntent action: " + action);

        // The three action strings are matched exactly. Any other non-empty action falls to the
        // default branch, which only logs an error and sends no broadcast.
        switch (action) {
            case "com.talnemex.tele2.services.ACTION_REQUEST_OBVERIX_AGE_CATEGORIES": {
                syncAgeCategories();
                break;
            }
            case "com.talnemex.tele2.services.ACTION_REQUEST_OBVERIX_GENRES": {
                syncGenres();
                break;
            }
            case "com.talnemex.tele2.services.ACTION_REQUEST_OBVERIX_COUNTRIES": {
                syncCountries();
                break;
            }

            default: {
                LogUtil.logError(TAG, " Action missed. action: " + action);
                break;
            }
        }
    }
}
