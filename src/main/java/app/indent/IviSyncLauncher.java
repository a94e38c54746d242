/*
 * Asks a background service to do sync work by starting it with action strings: refresh
 * expiration, fetch a session token, genres and countries, or submit a rating. start() wipes the
 * local store and the in-memory collections. stop() opens the Room database, touches three DAOs
 * and, only when the network is available, queues the four sync requests in a fixed order. Each
 * request is a separate startService call with its own Intent.
 */
package app.indent;

import android.content.Context;
import android.content.Intent;

import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.ivi.data.db.IviRoomDatabase;
import com.galbero.tv.ivi.service.IviIntentService;
import com.google.common.base.Preconditions;

import app.di.AppContainer;
import app.di.feature.Startable;
import app.ivi.data.IviDataSource;
import app.ivi.data.IviLocalStore;

public class IviSyncLauncher implements IviDataSource, Startable {

    /**
     * Builds an explicit Intent aimed at the service class; the action string alone tells the
     * service which job to run.
     */
    private void sendAction(String serviceAction, Context context) {
        Intent intent = new Intent(context, IviIntentService.class);
        intent.setAction(serviceAction);
        context.startService(intent);
    }

    public void refreshExpiration(Context context) {
        // checkNotNull throws NullPointerException with this message before any Intent is built.
        Preconditions.checkNotNull(context, "context must be not null");
        sendAction("com.galbero.tv.ivi.services.ACTION_REFRESH_IVI_EXPIRATION", context);
    }

    public void requestGenres(Context context) {
        Preconditions.checkNotNull(context, "context must be not null");
        sendAction("com.galbero.tv.ivi.services.ACTION_REQUEST_IVI_GENRES", context);
    }

    public void requestCountries(Context context) {
        Preconditions.checkNotNull(context, "context must be not null");
        sendAction("com.galbero.tv.ivi.services.ACTION_REQUEST_IVI_COUNTRIES", context);
    }

    public void requestSessionToken(Context context) {
        Preconditions.checkNotNull(context, "context must be not null");
        sendAction("com.galbero.tv.ivi.services.ACTION_REQUEST_IVI_SESSION_TOKENY", context);
    }

    /**
     * Static and with no null check on context; the service has to read the three values back
     * under these same extra keys.
     */
    public static void setRating(Context context, int contentId, int vodKind, int rating) {
        Intent intent =
                new Intent(context, IviIntentService.class).setAction("com.galbero.tv.ivi.services.ACTION_SET_RATING")
                        .putExtra("extraVodContentId", contentId)
                        .putExtra("vod_kind", vodKind)
                        .putExtra("vod_rating", rating);
        context.startService(intent);
    }

    @Override
    public void start() {
        // Clears the stored database rows first, then the in-memory collection lists.
        AppContainer.getRegistry().get(IviLocalStore.class).clear();
        IviCache.getInstance().clearCollections();
    }

    @Override
    public void stop() {
        IviRoomDatabase db = IviRoomDatabase.getInstance(AppContainer.getContext());
        // Touch the DAOs up front
        db.getGenreDao();
        db.getCountryDao();
        db.getVodItemDao();
        // When offline, none of the four requests is sent, and nothing here retries them later.
        if(DeviceUtils.isNetworkAvailable()) {
            refreshExpiration(AppContainer.getContext());
            requestSessionToken(AppContainer.getContext());
            requestGenres(AppContainer.getContext());
            requestCountries(AppContainer.getContext());
        }
    }
}
