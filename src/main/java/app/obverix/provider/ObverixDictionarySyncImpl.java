/*
 * Ties the Obverix dictionaries and cache to an app Startable lifecycle. Each dictionary request
 * goes through sendServiceAction, which starts ObverixIntentService with one action string per
 * dictionary. Nothing here waits for or reads a result, and the registry and AppContainer context
 * must be ready before start or stop is called.
 */
package app.obverix.provider;

import android.content.Context;
import android.content.Intent;

import app.di.AppContainer;

import com.galbero.tv.obverix.service.ObverixIntentService;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.google.common.base.Preconditions;

/**
 * Startable that clears the local Obverix cache on start and, on stop, requests the age
 * category, genre and country dictionaries through ObverixIntentService.
 */
public class ObverixDictionarySyncImpl implements ObverixDictionarySync {

    @SuppressWarnings("unused")
    private static final String TAG = BradburyLogger.makeLogTag(ObverixDictionarySyncImpl.class);

    public ObverixDictionarySyncImpl() {

    }

    /**
     * The explicit intent always targets ObverixIntentService, so the action string only picks the
     * operation inside that service, and each call starts the service once.
     */
    private void sendServiceAction(String action, Context context) {
        Intent intent = new Intent(context, ObverixIntentService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    public void start() {
        // The local source is looked up in the registry at call time, so the registry must hold an
        // ObverixLocalDataSource before start runs.
        ObverixLocalDataSource localDataSource = AppContainer.getRegistry().get(ObverixLocalDataSource.class);
        localDataSource.clearCache();
    }

    @Override
    public void stop() {
        // With no network no intent is sent and the stored dictionaries stay as they are. The
        // order age, genre, country only sets the order in which the intents are sent.
        if(DeviceUtils.isNetworkAvailable(AppContainer.getContext())) {
            Context ctx = AppContainer.getContext();
            requestAgeCategories(ctx);
            requestGenres(ctx);
            requestCountries(ctx);
        }
    }

    /**
     * Request age categories
     *
     * @param context holding context
     */
    public void requestAgeCategories(Context context) {
        // Guava throws NullPointerException with this message on a null context, before any intent
        // is built.
        Preconditions.checkNotNull(context, "context must be not null");

        sendServiceAction("com.talnemex.tele2.services.ACTION_REQUEST_OBVERIX_AGE_CATEGORIES", context);
    }

    /**
     * Request countries
     *
     * @param context holding context
     */
    public void requestCountries(Context context) {
        Preconditions.checkNotNull(context, "context must be not null");

        sendServiceAction("com.talnemex.tele2.services.ACTION_REQUEST_OBVERIX_COUNTRIES", context);
    }

    /**
     * Request genres
     *
     * @param context holding context
     */
    public void requestGenres(Context context) {
        Preconditions.checkNotNull(context, "context must be not null");

        sendServiceAction("com.talnemex.tele2.services.ACTION_REQUEST_OBVERIX_GENRES", context);
    }
}
