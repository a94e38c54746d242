/*
 * Performs background requests chosen by intent action. Each action string maps to one handler. A
 * handler builds an ApiClient from the stored API URLs, calls the REST API and writes the result
 * into the AccountService from the ServiceLocator, into preferences or into caches. Many handlers
 * then report through notifySuccess/notifyError or a broadcast. Handlers that depend on the user
 * read the current user from AccountService first, and stop or send a failure result when there is
 * none. Changes to favorites invalidate the matching FavoritesStore cache, so the next favorites
 * load fetches from the server again.
 */
package com.talnemex.tele2.services;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galbero.tv.base.iface.AccountService;
import com.galbero.tv.base.iface.ChannelProvider;
import com.galbero.tv.base.locator.ServiceLocator;
import com.galbero.tv.base.model.app.ApiResponse;
import com.galbero.tv.base.model.app.AppService;
import com.galbero.tv.base.model.app.ChannelItem;
import com.galbero.tv.base.model.app.Epg;
import com.galbero.tv.base.model.app.Indent;
import com.galbero.tv.base.model.app.ItemResponse;
import com.galbero.tv.base.model.app.LikeResult;
import com.galbero.tv.base.model.app.UserDevice;
import com.galbero.tv.base.model.app.UserInfo;
import com.google.common.base.Strings;
import com.talnemex.tele2.contact.SessionCleaner;
import com.talnemex.tele2.data.CacheStore;
import com.talnemex.tele2.data.FavoritesStore;
import com.talnemex.tele2.data.IApiUrlsLocalRepository;
import com.talnemex.tele2.data.UserInfoRepository;
import com.talnemex.tele2.models.LocalMainMediaCache;
import com.talnemex.tele2.models.LocalMenuCache;
import com.talnemex.tele2.models.LocalServiceCache;
import com.talnemex.tele2.models.bradbury.DeviceConfig;
import com.talnemex.tele2.models.bradbury.Message;
import com.talnemex.tele2.network.ApiClient;
import com.talnemex.tele2.session.SessionManager;
import com.talnemex.tele2.util.ApiClientFactory;
import com.galbero.tv.base.util.BradburyLogger;
import com.talnemex.tele2.util.CacheHelper;
import com.talnemex.tele2.util.JsonHelper;
import com.talnemex.tele2.util.PreferencesHelper;
import com.talnemex.tele2.util.RepositoryProvider;
import com.talnemex.tele2.util.crashlytics.CrashReporter;

import java.util.ArrayList;
import java.util.List;

public class RestApiService extends BaseRestService {

    private static final String logTag = BradburyLogger.makeLogTag(RestApiService.class);

    /**
     * The default instance switches intent redelivery off. The named constructor below leaves the
     * base class setting as it is.
     */
    public RestApiService() {
        super("RestApiService");
        setIntentRedelivery(false);
    }

    public RestApiService(String serviceName) {
        super(serviceName);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A null intent is ignored silently.
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // A missing or empty action throws. An unrecognised non-empty action only logs a warning
        // in the default branch.
        if (TextUtils.isEmpty(action)) {
            throw new UnsupportedOperationException("Unknown empty action");
        }
        BradburyLogger.logDebug(logTag, " onHandleIntent action: " + action);

        switch (action) {
            case "com.talnemex.tele2.services.ACTION_REQUEST_LIVE_RATING":
                requestLiveRating();
                break;
            case "com.talnemex.tele2.services.ACTION_REQUEST_ALL_VOD_LIKE":
            // Both list actions share one path. The favorites type comes from the extra, not from
            // the action, so a live-like action carrying the type "movie" loads movies.
            case "com.talnemex.tele2.services.ACTION_REQUEST_ALL_LIVE_LIKE": {
                String favVideoType = getFavVideoType(intent);
                loadFavorites(favVideoType);
                break;
            }
            case "com.talnemex.tele2.services.ACTION_REQUEST_UNLIKE_VIDEO":
                unlikeVideo(intent);
                break;
            case "com.talnemex.tele2.services.ACTION_REQUEST_LIKE_VIDEO":
                likeVideo(intent);
                break;
            case "com.talnemex.tele2.services.ACTION_REQUEST_EPG": {
                String channelId = intent.getStringExtra("extraChannelId");
                // An empty or missing channel id only logs a warning, with no success or error
                // notification.
                if (!TextUtils.isEmpty(channelId)) {
                    requestEpg(channelId);
                } else {
                    BradburyLogger.logWarning(logTag, " Bad channel id, can't load epg ");
                }
                break;
            }
            case "com.talnemex.tele2.services.ACTION_REQUEST_INDENTS_AND_SERVICES":
                requestIndentsAndServices();
                break;
            case "com.talnemex.tele2.services.ACTION_REQUEST_USER_INFO":
                requestUserInfo();
                break;
            case "com.talnemex.tele2.services.ACTION_UPDATE_USER_DEVICES":
                updateUserDevices();
                break;
            case "com.talnemex.tele2.services.ACTION_CLEAR_USER_INFO":
                // A fresh intent with the same action is broadcast, so none of the incoming extras
                // are forwarded to receivers.
                clearUserInfo(new Intent("com.talnemex.tele2.services.ACTION_CLEAR_USER_INFO"));
                break;
            case "com.talnemex.tele2.services.ACTION_GET_CONFIG_DEVICE":
                // The render value may be absent; fetchDeviceConfig turns null into an empty
                // string.
                fetchDeviceConfig(intent.getStringExtra("argRenderDevice"));
                break;
            case "com.talnemex.tele2.services.ACTION_CHECK_APP_VERSION":
                checkAppVersion();
                break;
            case "com.talnemex.tele2.services.ACTION_CHECK_UPGRADE_REQUIRED":
                checkUpgradeRequired();
                break;
            case "com.talnemex.tele2.services.ACTION_UPDATE_CHANNEL_WITH_NEW_TIMEZONE":
                updateChannelsWithNewTimezone();
                break;
            case "com.talnemex.tele2.services.ACTION_CLEAR_CACHE_DATA":
                clearCacheData();
                break;
            case "com.talnemex.tele2.services.ACTION_SET_RATING":
                // A missing rating defaults to -1, which setRating rejects.
                setRating(intent.getIntExtra("extraUserRating", -1), intent.getStringExtra("extraPlayerType"));
                break;
            case "com.talnemex.tele2.services.ACTION_REQUEST_UPDATE_LIVE_CHANNELS":
                updateLiveChannels(intent.getStringExtra("extraChannelProvider"));
                break;
            case "com.talnemex.tele2.services.ACTION_SAVE_SHOW_SMARTTV_CONNECTED":
                // If the boolean extra is missing, the flag is saved as true.
                setSmartTvConnected(getBooleanExtra(intent, true));
                break;
            default:
                BradburyLogger.logWarning(logTag, " Action missed. action: " + action);
        }
    }

    private void clearCacheData() {
        ServiceLocator.getInstance().get(CacheStore.class).getCache().clear();
    }

    /**
     * Marks the timezone as changed before reloading, then fetches channels from every registered
     * provider. A provider whose request returns null is skipped without an error notification.
     * The channel refresh at the end runs whatever the fetches returned.
     */
    private void updateChannelsWithNewTimezone() {
        AccountService channelProvider = ServiceLocator.getInstance().get(AccountService.class);
        channelProvider.setTimezoneChanged(true);

        IApiUrlsLocalRepository urlsLocalRepository = RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        ApiClient apiClient = ApiClientFactory.create(getApplicationContext(), urlsLocalRepository);
        List<ChannelProvider> providers = ServiceLocator.getInstance().getAll(ChannelProvider.class);
        for (ChannelProvider chp : providers) {
            List<ChannelItem> channelItems = apiClient.getChannels(chp.getProviderId());
            if (channelItems != null) {
                for (ChannelItem ci : channelItems) {
                    // Each item is tagged with the id of the provider it was fetched from before
                    // it is saved.
                    ci.setProvider(chp.getProviderId());
                }
                channelProvider.saveChannels(channelItems);
            }
        }

        CacheHelper.refreshChannels(getApplicationContext());
    }

    private void checkAppVersion() {
        // The new version is saved before the flag is raised, so the next check sees no change and
        // the flag is raised once per version change.
        if (PreferencesHelper.isAppVersionChanged(getApplicationContext())) {
            PreferencesHelper.saveAppVersion(getApplicationContext());
            ServiceLocator.getInstance().get(AccountService.class).setAppVersionChanged(true);
        }
    }

    private void checkUpgradeRequired() {
        final Message message;

        // The message comes either from local storage, keyed by the current user's uid, or from
        // the API. With local messages and no stored user there is no message, and nothing
        // happens.
        if (PreferencesHelper.useLocalMessages(this)) {
            UserInfoRepository localRepository = RepositoryProvider.getUserInfoRepository(getBaseContext());
            UserInfo userInfo = localRepository.getUserInfo();
            if (userInfo != null) {
                message = localRepository.getMessage(userInfo.getUid());
            } else {
                message = null;
            }
        } else {
            IApiUrlsLocalRepository urlsLocalRepository = RepositoryProvider.getApiUrlsRepository(getApplicationContext());
            ApiClient apiClient = ApiClientFactory.create(getBaseContext(), urlsLocalRepository);
            message = apiClient.getMessage();
        }

        if (message == null) {
            return;
        }

        // Only a message of type "upgrade_app" is broadcast, and only within the app through
        // LocalBroadcastManager. Other message types are dropped.
        if ("upgrade_app".equals(message.getType())) {
            Intent intent = new Intent("com.talnemex.tele2.services.ACTION_UPGRADE_REQUIRED");
            intent.putExtra("extraMessage", message);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }

    }


    private void requestIndentsAndServices() {
        IApiUrlsLocalRepository urlsLocalRepository = RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        ApiClient apiClient = ApiClientFactory.create(getBaseContext(), urlsLocalRepository);
        // Indents and services are fetched independently and each reports on its own, so one call
        // can send two notifications, for example success then error. The load and update times
        // are stamped only when the indents arrive.
        List<Indent> indents = apiClient.getIndents();
        if (indents != null) {
            ServiceLocator.getInstance().get(AccountService.class).saveIndents(indents);
            PreferencesHelper.setIndentsLoadTime(this, System.currentTimeMillis());
            PreferencesHelper.setLastUpdateTime(this, System.currentTimeMillis());
            notifySuccess();
        } else {
            notifyError();
        }

        List<AppService> appServices = apiClient.getServices();
        if (appServices != null) {
            ServiceLocator.getInstance().get(AccountService.class).saveServices(appServices);
            notifySuccess();
        } else {
            notifyError();
        }
    }

    private void requestLiveRating() {
        AccountService channelProvider = ServiceLocator.getInstance().get(AccountService.class);
        UserInfo user = channelProvider.getUserInfo();
        // Without a user or uid nothing is requested. Otherwise whatever getLiveRating returns,
        // null included, goes straight to setLiveRating.
        if (user == null || user.getUid() == null) {
            return;
        }
        IApiUrlsLocalRepository urlsLocalRepository = RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        ApiClient apiClient = ApiClientFactory.create(getBaseContext(), urlsLocalRepository);
        channelProvider.setLiveRating(apiClient.getLiveRating(user.getUid()));
    }

    private void requestUserInfo() {
        IApiUrlsLocalRepository urlsLocalRepository = RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        ApiClient apiClient = ApiClientFactory.create(getBaseContext(), urlsLocalRepository);
        AccountService channelProvider = ServiceLocator.getInstance().get(AccountService.class);
        ApiResponse<UserInfo> response = apiClient.getUserInfo();
        // A null response sends nothing. A successful one saves the user to preferences and
        // AccountService, broadcasts ACTION_RESULT_USER_INFO and sets the crash-report user id. An
        // unauthorized one clears all user state and broadcasts the same result action. Any other
        // failure does nothing.
        if (response != null) {
            final Intent intent = new Intent("com.talnemex.tele2.services.ACTION_RESULT_USER_INFO");
            if (response.isSuccessful()) {
                UserInfo userInfo = response.getData();
                // The data is saved and the result broadcast even if it is null; only the
                // crash-report id is skipped in that case.
                PreferencesHelper.saveUserInfo(getApplicationContext(), userInfo);

                if (channelProvider != null) {
                    channelProvider.setUserInfo(userInfo);
                }
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                if (userInfo != null) {
                    CrashReporter.setUserId(userInfo.getIid());
                }
            } else if (response.isUnauthorized()) {
                clearUserInfo(intent);
            }
        }
    }

    private void updateUserDevices() {
        IApiUrlsLocalRepository urlsLocalRepository = RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        ApiClient apiClient = ApiClientFactory.create(getBaseContext(), urlsLocalRepository);
        List<UserDevice> devices = apiClient.getUserDevices();
        // A null device list counts as an error and leaves the stored devices untouched.
        if (devices != null) {
            AccountService channelProvider = ServiceLocator.getInstance().get(AccountService.class);
            channelProvider.saveUserDevices(devices);
            notifySuccess();
        } else {
            notifyError();
        }
    }

    private void fetchDeviceConfig(final String render) {
        IApiUrlsLocalRepository urlsLocalRepository = RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        ApiClient apiClient = ApiClientFactory.create(getBaseContext(), urlsLocalRepository);
        // Sends the device model, SDK level and render value, with null turned into an empty
        // string. Whatever config comes back, null included, is stored, with no success or error
        // notification.
        DeviceConfig config = apiClient.getDeviceConfig(Strings.nullToEmpty(Build.MODEL), Strings.nullToEmpty(Integer.toString(Build.VERSION.SDK_INT)), Strings.nullToEmpty(render));
        LocalMainMediaCache.getInstance().saveDeviceConfig(config);
        if (BradburyLogger.isDebugGradleBuildEnable()) {
            BradburyLogger.logDebug(logTag, " completed config: " + config);
        }
    }

    private void clearUserInfo(Intent intent) {
        // Wipes the signed-in state in stages: the stored user, the session, the account data and
        // the menu are cleared before the given intent is broadcast. The age confirmation,
        // authorization flag, login state and crash-report id are reset after it.
        PreferencesHelper.saveUserInfo(getApplicationContext(), null);

        SessionCleaner manager = SessionManager.create(getApplicationContext());
        AccountService channelProvider = ServiceLocator.getInstance().get(AccountService.class);
        manager.clear();
        channelProvider.clearUserData();
        LocalMenuCache.getInstance().setApplicationAppMenu(null);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        LocalServiceCache.getInstance().setAgeConfirmed(false);
        PreferencesHelper.setAuthorized(this, false);
        PreferencesHelper.saveLoginState(this, null, false, -1);
        CrashReporter.setUserId(null);
    }

    //******************** LIKE/UNLIKE *********************************


    protected String getFavVideoType(Intent intent) {
        return intent.getStringExtra("extraFavVideoType");
    }

    protected String getFavVideoId(Intent intent) {
        return intent.getStringExtra("extraFavVideoId");
    }

    private boolean getBooleanExtra(Intent intent, boolean defValue) {
        // Every boolean action reads this one key, and the caller supplies the default.
        return intent.getBooleanExtra("extraBooleanValue", defValue);
    }

    private List<LikeResult> loadFavorites(String favVideoType) {
        // Returns an empty list for a null type, for no current user or for an unknown type. It
        // also returns an empty list when that type is already cached or the request fails.
        List<LikeResult> favList = new ArrayList<>();
        if (favVideoType == null) {
            return favList;
        }

        IApiUrlsLocalRepository urlsLocalRepository = RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        ApiClient apiClient = ApiClientFactory.create(getBaseContext(), urlsLocalRepository);
        AccountService channelProvider = ServiceLocator.getInstance().get(AccountService.class);
        FavoritesStore favoritesStore = FavoritesStore.getInstance(getBaseContext());
        UserInfo user = channelProvider.getUserInfo();
        String userId = user != null ? user.getUid() : null;
        if (user == null) {
            return favList;
        }

        ItemResponse<LikeResult> rsp;
        switch (favVideoType) {
            case "live":
                // The server is asked only when that type is not cached yet, which happens after
                // invalidateFavorites.
                if (!favoritesStore.isLiveCached()) {
                    rsp = apiClient.getLiveFavorites(userId);
                    if (rsp.isSuccessful()) {
                        favList = rsp.getItems();
                        // Clearing before saving removes items that are no longer favorites on the
                        // server. The raw response body is then cached as JSON and marks this type
                        // as cached.
                        channelProvider.clearFavorites(favVideoType);
                        channelProvider.saveFavorites(favList);
                        String data = JsonHelper.toJson(rsp.getBody());
                        favoritesStore.saveLiveFavorites(data);
                    }
                }
                break;
            case "movie":
                if (!favoritesStore.isMoviesCached()) {
                    rsp = apiClient.getVodFavorites(userId, "movie");
                    if (rsp.isSuccessful()) {
                        favList = rsp.getItems();
                        channelProvider.clearFavorites(favVideoType);
                        channelProvider.saveFavorites(favList);
                        String data = JsonHelper.toJson(rsp.getBody());
                        favoritesStore.saveMovieFavorites(data);
                    }
                }
                break;
            case "tvseries":
                if (!favoritesStore.isSeriesCached()) {
                    rsp = apiClient.getVodFavorites(userId, "tvseries");
                    if (rsp.isSuccessful()) {
                        favList = rsp.getItems();
                        channelProvider.clearFavorites(favVideoType);
                        channelProvider.saveFavorites(favList);
                        String data = JsonHelper.toJson(rsp.getBody());
                        favoritesStore.saveSeriesFavorites(data);
                    }
                }
                break;
        }

        return favList;
    }

    private void likeVideo(Intent intent) {
        String favVideoId = getFavVideoId(intent);
        String favVideoType = getFavVideoType(intent);

        // Missing id or type returns without any result broadcast. A missing user does send a
        // failure result.
        if (TextUtils.isEmpty(favVideoId) || favVideoType == null) {
            return;
        }
        AccountService channelProvider = ServiceLocator.getInstance().get(AccountService.class);
        UserInfo user = channelProvider.getUserInfo();
        String userId = user != null ? user.getUid() : null;

        if (user == null) {
            sendResultIntent(buildResultIntent(-1, false));
            return;
        }

        IApiUrlsLocalRepository urlsLocalRepository = RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        ApiClient apiClient = ApiClientFactory.create(getBaseContext(), urlsLocalRepository);
        // A non-null LikeResult means success. The result status is 0 on success and -1 on
        // failure. The liked flag reports the resulting state: like success true, like failure
        // false, unlike success false, unlike failure true.
        LikeResult in = apiClient.addFavorite(userId, favVideoId, favVideoType);
        if (in != null) {
            // The cache is invalidated before the local list changes, so the next loadFavorites
            // fetches the server's list.
            invalidateFavorites(favVideoType);
            channelProvider.addFavorite(in);
            sendResultIntent(buildResultIntent(0, true));
        } else {
            sendResultIntent(buildResultIntent(-1, false));
        }
    }

    private void unlikeVideo(Intent intent) {
        String favVideoId = getFavVideoId(intent);
        String favVideoType = getFavVideoType(intent);

        if (TextUtils.isEmpty(favVideoId) || favVideoType == null) {
            return;
        }
        AccountService channelProvider = ServiceLocator.getInstance().get(AccountService.class);
        UserInfo user = channelProvider.getUserInfo();
        String userId = user != null ? user.getUid() : null;

        if (user == null) {
            sendResultIntent(buildResultIntent(-1, false));
            return;
        }
        IApiUrlsLocalRepository urlsLocalRepository = RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        ApiClient apiClient = ApiClientFactory.create(getBaseContext(), urlsLocalRepository);
        // A true result means the server removed the favorite. The local entry is then dropped by
        // video id, and the cached list of that type is invalidated.
        if (apiClient.removeFavorite(userId, favVideoId, favVideoType)) {
            invalidateFavorites(favVideoType);
            channelProvider.removeFavorite(favVideoId);
            sendResultIntent(buildResultIntent(0, false));
        } else {
            sendResultIntent(buildResultIntent(-1, true));
        }
    }

    protected void invalidateFavorites(String favVideoType) {
        FavoritesStore favoritesStore = FavoritesStore.getInstance(getBaseContext());
        // favVideoType must not be null, because a switch on a null String throws
        // NullPointerException; both callers check this first. An unknown type invalidates
        // nothing.
        switch (favVideoType) {
            case "live":
                favoritesStore.invalidateLive();
                break;
            case "movie":
                favoritesStore.invalidateMovies();
                break;
            case "tvseries":
                favoritesStore.invalidateSeries();
                break;
        }
    }

    protected Intent buildResultIntent(int status, boolean isLiked) {
        // The status-only overload comes from the base class; this one adds the liked-state extra.
        Intent intent = buildResultIntent(status);
        intent.putExtra("extraAddFavVideo", isLiked);
        return intent;
    }

    protected void sendResultIntent(Intent intent) {
        // Uses a system-wide broadcast, unlike the local broadcasts elsewhere in this class. Being
        // protected, it can be redirected by a subclass.
        sendBroadcast(intent);
    }

    //********************************************************************

    private void requestEpg(String channelId) {
        IApiUrlsLocalRepository urlsLocalRepository = RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        ApiClient apiClient = ApiClientFactory.create(getBaseContext(), urlsLocalRepository);
        // Requests the channel's EPG with a fixed second argument. A non-null list is saved and
        // reported as success; null is reported as an error.
        List<Epg> epgs = apiClient.getEpg(channelId, "bbl");
        if (epgs != null) {
            AccountService channelProvider = ServiceLocator.getInstance().get(AccountService.class);
            channelProvider.saveEpg(epgs);
            notifySuccess();
        } else {
            notifyError();
        }
    }


    private void setRating(int rating, String playerType) {
        // Rejects a negative rating, which includes the -1 default for a missing extra, and an
        // empty player type.
        if (rating < 0 || TextUtils.isEmpty(playerType)) {
            return;
        }

        IApiUrlsLocalRepository urlsLocalRepository = RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        ApiClient apiClient = ApiClientFactory.create(getBaseContext(), urlsLocalRepository);
        Boolean res = apiClient.setRating(rating, playerType);
        // Only an explicit true clears the rating-requested flag. Null or false leave it set.
        if (res != null && res) {
            PreferencesHelper.setRatingRequested(getApplicationContext(), false);
        }
    }

    private void updateLiveChannels(String arg) {
        IApiUrlsLocalRepository urlsLocalRepository = RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        ApiClient apiClient = ApiClientFactory.create(getBaseContext(), urlsLocalRepository);
        // The provider id may be null and is passed on as is. On success every item is tagged with
        // it, and all of them replace the saved channels through saveChannels.
        List<ChannelItem> channelItems = apiClient.getChannels(arg);
        if (channelItems != null) {
            for (ChannelItem channelItem : channelItems) {
                channelItem.setProvider(arg);
            }
            AccountService channelProvider = ServiceLocator.getInstance().get(AccountService.class);
            channelProvider.saveChannels(channelItems);
            notifySuccess();
        } else {
            notifyError();
        }
    }

    private void setSmartTvConnected(boolean isShown) {
        // Stores only whether the connected-TV notice has been shown; nothing else is notified.
        PreferencesHelper.setSmartTvConnectedShown(this, isShown);
    }

}
