/*
 * Concrete request service built on BaseRestApiService. processIntent maps each action to a
 * private handler. Most handlers build a new API client from the URL repository, call the server,
 * and write the result into LocalDataStore, AppDataStore, AppPreferences or a shared singleton.
 * Several handlers then report success or failure through the base class broadcasts. Because the
 * base waits for each intent, handlers run one after another and may block freely, for example on
 * Firebase tasks or RxJava completables. Some handlers depend on earlier ones: favorites, live
 * ratings and unlike calls read user info from LocalDataStore and return early when none has been
 * stored yet.
 */
package com.galbero.tv.base.service;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.galbero.logger.LogManager;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.IApiUrlsLocalRepository;
import com.galbero.tv.base.data.LegacySettings;
import com.galbero.tv.base.data.LocalDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.db.LocalMainMediaDataSource;
import com.galbero.tv.base.data.model.ILiveTvProviderInfo;
import com.galbero.tv.base.data.model.IProviderInfo;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.Device;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.bradbury.DeviceConfig;
import com.galbero.tv.base.data.network.BradburyDataProvider;
import com.galbero.tv.base.data.store.CacheTimeManager;
import com.galbero.tv.base.data.store.ContentCache;
import com.galbero.tv.base.data.store.StartupFlags;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.repository.ApiClientProvider;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Strings;
import com.google.firebase.messaging.FirebaseMessaging;

import app.di.AppContainer;

import java.util.ArrayList;
import java.util.List;

public class RestApiService extends BaseRestApiService {

    private static final String logTag = BradburyLogger.makeLogTag(RestApiService.class);

    public RestApiService() {
        super("RestApiService");
        // With redelivery off, an intent that was in progress when the process died is not
        // delivered again after a restart.
        setIntentRedelivery(false);
    }

    public RestApiService(String name) {
        super(name);
    }

    @Override
    protected void processIntent(Intent intent) {
        // IntentService can pass a null intent. Returning early here avoids the
        // NullPointerException that getAction would otherwise throw.
        if (intent == null) return;
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            // The base onHandleIntent catches this exception, so it is logged and reported rather
            // than crashing the service.
            throw new UnsupportedOperationException("Unknown empty action");
        }
        BradburyLogger.logDebug(logTag, " onHandleIntent action: " + action);
        switch (action) {
            case ACTION_REQUEST_EPG:
                String channelId = intent.getStringExtra(EXTRA_CHANNEL_ID);
                // An empty channel id ends the action without any broadcast, so receivers waiting
                // for a result get neither success nor failure.
                if (TextUtils.isEmpty(channelId)) {
                    BradburyLogger.logWarning(logTag, " Bad channel id, can't load epg ");
                    break;
                }
                requestEpg(channelId);
                break;
            case ACTION_REQUEST_UPDATE_LIVE_CHANNELS:
                // The provider code can be null. It is passed unchecked both to the server call
                // and to each item's setProvider.
                String code = intent.getStringExtra(EXTRA_CHANNEL_PROVIDER);
                updateLiveChannels(code);
                break;
            case ACTION_REQUEST_LIVE_RATING:
                requestLiveRating();
                break;
            case ACTION_REQUEST_UNLIKE_VIDEO:
                unlikeVideo(intent);
                break;
            case ACTION_REQUEST_INDENTS_AND_SERVICES:
                requestIndentsAndServices();
                break;
            case ACTION_REQUEST_USER_INFO:
                requestUserInfo();
                break;
            case ACTION_REQUEST_FAVORITES:
                requestFavorites();
                break;
            case ACTION_GET_CONFIG_DEVICE:
                String renderDevice = intent.getStringExtra(ARG_RENDER_DEVICE);
                fetchDeviceConfig(renderDevice);
                break;
            case ACTION_UPDATE_USER_DEVICES:
                updateUserDevices();
                break;
            case ACTION_CLEAR_USER_INFO:
                // A fresh intent carrying only the action is broadcast, so no extras from the
                // incoming request reach the local receivers.
                clearUserInfo(new Intent(ACTION_CLEAR_USER_INFO));
                break;
            case ACTION_CLEAR_CACHE_DATA:
                clearCacheData();
                break;
            case ACTION_CHECK_APP_VERSION:
                checkAppVersion();
                break;
            case ACTION_UPDATE_CHANNEL_WITH_NEW_TIMEZONE:
                updateChannelsWithTimezone();
                break;
            case ACTION_SET_RATING:
                // The default of -1 makes setRating return at once when the rating extra is
                // missing.
                int rating = intent.getIntExtra(EXTRA_USER_RATING, -1);
                String typeName = intent.getStringExtra(EXTRA_PLAYER_TYPE);
                setRating(rating, typeName);
                break;
            case ACTION_DELETE_VOD_POSITION:
                deleteVodPosition(intent);
                break;
            case ACTION_SEND_VOD_POSITION:
                sendVodPosition(intent);
                break;
            case ACTION_LOCK_ADULT_ACCESS:
                lockAdultAccess();
                break;
            case ACTION_SAVE_SHOW_SMARTTV_CONNECTED:
                // A missing boolean extra counts as true.
                saveShowSmartTvConnected(readBooleanExtra(intent, true));
                break;
            case ACTION_REFRESH_PUSH_TOKEN:
                refreshPushToken(intent);
                break;
            case ACTION_LOAD_CONFIG:
                loadConfig();
                break;
            default:
                // Actions that this switch does not handle, such as the result-broadcast action,
                // end up here and are only logged.
                BradburyLogger.logWarning(logTag, " Action missed. action: " + action);
        }
    }

    /**
     * The token is refreshed only for a logged-in user. It is fetched synchronously, since the
     * base class keeps this code on a worker thread. A failed fetch is reported as non-fatal and
     * leaves the token null, which ends the method at the emptiness check.
     */
    private void refreshPushToken(Intent intent) {
        final boolean loggedIn = AppPreferences.isLoggedIn();
        if (!loggedIn) return;
        String pushToken = null;
        try {
            pushToken = Tasks.await(FirebaseMessaging.getInstance().getToken());
        } catch (Exception fault) {
            CrashReporter.recordNonFatal(fault);
        }
        if (TextUtils.isEmpty(pushToken)) return;
        final boolean dirty = intent.getBooleanExtra(EXTRA_RESFRESH_TOKEN_URGENT, false);
        final boolean tokenChanged = !pushToken.equals(AppPreferences.getPushToken());
        // Login is called again when the urgent flag is set or the fetched token differs from the
        // stored one. For example, with stored "A" and fetched "A", nothing happens unless the
        // flag is true; with fetched "B", login runs and "B" is saved.
        if (dirty || tokenChanged) {
            final boolean pushEnabled = AppPreferences.isNotificationsProfileEnabled();
            com.galbero.tv.base.util.repository.RepositoryProvider.getBaseRepository(AppContainer.getContext()).login(pushToken, pushEnabled);
            // The token is stored only after login returns normally. If login throws, the old
            // value stays, so the next refresh still sees a difference and retries.
            AppPreferences.setPushToken(pushToken);
        }
    }

    private void saveShowSmartTvConnected(boolean isShowSmartTvConnected) {
        AppPreferences.setSmarttvShowConnected(this, isShowSmartTvConnected);
    }

    private boolean readBooleanExtra(Intent intent, boolean defValue) {
        return intent.getBooleanExtra(EXTRA_BOOLEAN_VALUE, defValue);
    }

    /**
     * Session id, content id and provider must be non-empty; the serial id may be null. The saved
     * position is looked up by content, serial and provider. If none is found, a non-fatal report
     * is filed; otherwise its time, indent and next-episode fields go to buildContentUrl.
     */
    private void sendVodPosition(Intent intent) {
        String sessionId = intent.getStringExtra(EXTRA_SESSION_ID);
        String contentId = intent.getStringExtra(EXTRA_VOD_CONTENT_ID);
        String serialId = intent.getStringExtra(EXTRA_VOD_SERIAL_ID);
        String provider = intent.getStringExtra(EXTRA_VOD_PROVIDER);
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(contentId) || TextUtils.isEmpty(provider)) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("sessionId and contentId and provider can not be null"));
            return;
        }
        AppDataStore dataStore = getDataService();
        SavedVodPositionHolder holder = dataStore.getVodPosition(contentId, serialId, provider);
        if (holder == null) {
            CrashReporter.recordNonFatal(new IllegalStateException(
                    String.format(
                            "holder did not found with contentId = %s, serialId = %s, provider = %s",
                            contentId, serialId, provider)));
        } else {
            dataStore.buildContentUrl(contentId,
                    holder.getCurrentTimeInSeconds(),
                    holder.getIndentId(),
                    sessionId,
                    holder.getNextContentId(),
                    holder.getNextImageUrl(),
                    holder.getNextSeasonNumber(),
                    holder.getNextEpisodeNumber());
        }
    }

    /**
     * The position id and provider must be non-empty. They are passed with the serial flag, which
     * defaults to false, to the data store's setChannelFavorite.
     */
    private void deleteVodPosition(Intent intent) {
        String vodId = intent.getStringExtra(EXTRA_VOD_POSITION_ID);
        String provider = intent.getStringExtra(EXTRA_VOD_POSITION_PROVIDER);
        boolean isSerial = intent.getBooleanExtra(EXTRA_VOD_POSITION_IS_SERIAL, false);
        if (TextUtils.isEmpty(vodId) || TextUtils.isEmpty(provider)) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("vodId and provider can not be null"));
            return;
        }
        getDataService().setChannelFavorite(vodId, provider, isSerial);
    }

    private void lockAdultAccess() {
        UserRepository baseRepository = com.galbero.tv.base.util.repository.RepositoryProvider.getBaseRepository(getApplicationContext());
        // Locking happens only when access is currently open, so calling this while already locked
        // does nothing.
        if (baseRepository.isAdultAccessOpen()) {
            baseRepository.lockAdultAccess();
        }
    }

    private void setRating(int rating, String playerType) {
        // Negative ratings, including the -1 used for a missing extra, and an empty player type
        // are ignored.
        if (rating < 0 || TextUtils.isEmpty(playerType)) {
            return;
        }
        IApiUrlsLocalRepository apiUrlsLocalRepository = com.galbero.tv.base.util.repository.RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        BradburyDataProvider apiClient = ApiClientProvider.createApiClient(getBaseContext(), apiUrlsLocalRepository);
        Boolean showRating = apiClient.getFlag(rating, playerType);
        // Only a non-null true flag clears the show-rating preference. For example, rating 4 with
        // a flag of true sets it to false; a null or false flag leaves it as it is.
        if (showRating == null || !showRating) {
            return;
        }
        AppPreferences.setShowRating(getApplicationContext(), false);
    }

    private void updateChannelsWithTimezone() {
        LocalDataStore localDataStore = AppContainer.getRegistry().get(LocalDataStore.class);
        // Devices are marked stale before the channel download. This happens even if the download
        // later fails partway.
        localDataStore.setDevicesStale(true);
        IApiUrlsLocalRepository apiUrlsLocalRepository = com.galbero.tv.base.util.repository.RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        BradburyDataProvider apiClient = ApiClientProvider.createApiClient(getApplicationContext(), apiUrlsLocalRepository);
        List<ChannelItem> allItems = new ArrayList<>();
        // Channels from every registered live-TV provider are gathered into one list, each stamped
        // with its provider code, and saved in a single call. A provider that returns null is
        // skipped; if every provider does, an empty list is saved. This action sends no broadcast.
        for (ILiveTvProviderInfo info : AppContainer.getRegistry().getAll(ILiveTvProviderInfo.class)) {
            List<ChannelItem> items = apiClient.getChannels(info.getCode());
            if (items != null) for (ChannelItem channelItem: items) {
                channelItem.setProvider(info.getCode());
                allItems.add(channelItem);
            }
        }
        localDataStore.saveChannels(allItems);
    }

    private void updateLiveChannels(String code) {
        IApiUrlsLocalRepository apiUrlsLocalRepository = com.galbero.tv.base.util.repository.RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        BradburyDataProvider apiClient = ApiClientProvider.createApiClient(getBaseContext(), apiUrlsLocalRepository);
        List<ChannelItem> items = apiClient.getChannels(code);
        // A null list counts as failure. A non-null list, even an empty one, is stamped with the
        // requested code, saved and reported as success.
        if (items != null) {
            for (ChannelItem item : items) {
                item.setProvider(code);
            }
            LocalDataStore localDataStore = AppContainer.getRegistry().get(LocalDataStore.class);
            localDataStore.saveChannels(items);
            sendSuccessBroadcast();
        } else {
            sendFailureBroadcast();
        }
    }

    private void clearCacheData() {
        AppDataStore dataStore = getDataService();
        dataStore.clearCache();
    }

    private void checkAppVersion() {
        boolean isAppVersionChanged = AppPreferences.isAppVersionChanged(getApplicationContext());
        // Saving the current version means the next check reports no change, so setEpgLoaded(true)
        // runs only once per version change.
        if (isAppVersionChanged) {
            AppPreferences.saveAppVersion(getApplicationContext());
            LocalDataStore localDataStore = AppContainer.getRegistry().get(LocalDataStore.class);
            localDataStore.setEpgLoaded(true);
        }
    }

    /**
     * Wipes the signed-out user's state. Stored user info is cleared before
     * LogManager.installExtras, the same order requestUserInfo uses after saving. Then settings,
     * popups and download items are reset, the given intent is broadcast locally, and startup
     * flags, age confirmation, saved position and the crash-report user id are cleared.
     */
    private void clearUserInfo(Intent intent) {
        AppPreferences.saveUserInfo(getApplicationContext(), null);

        LogManager.installExtras(getApplicationContext());
        LegacySettings settings = LocalMainMediaDataSource.getInstance(getApplicationContext());
        LocalDataStore localDataStore = AppContainer.getRegistry().get(LocalDataStore.class);
        settings.reset();
        localDataStore.clearPopups();
        localDataStore.clearDownloadItems();

        // LocalBroadcastManager delivers only to receivers inside this process. The intent is
        // either the action-only clear intent or the user-info result intent from requestUserInfo.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        StartupFlags startupFlags = StartupFlags.getInstance();
        startupFlags.setEnabled(false);
        // -1 is written as the startup mode alongside disabling the flags.
        startupFlags.setMode(-1);
        AppPreferences.setAgeConfirmed(this, false);
        AppPreferences.savePosition(this, null, false, -1L);
        CrashReporter.setUserId(null);
    }

    private void updateUserDevices() {
        IApiUrlsLocalRepository apiUrlsLocalRepository = com.galbero.tv.base.util.repository.RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        BradburyDataProvider apiClient = ApiClientProvider.createApiClient(getBaseContext(), apiUrlsLocalRepository);
        // A null device list means failure. Any non-null list replaces the stored devices and is
        // reported as success.
        List<Device> devices = apiClient.getDevices();
        if (devices != null) {
            LocalDataStore localDataStore = AppContainer.getRegistry().get(LocalDataStore.class);
            localDataStore.saveDevices(devices);
            sendSuccessBroadcast();
        } else {
            sendFailureBroadcast();
        }
    }

    /**
     * The repository is looked up through the registry on each call rather than being cached in a
     * field.
     */
    private AppDataStore getDataService() {
        return AppContainer
                .getRegistry()
                .get(RepositoryProvider.class)
                .getRepository();
    }

    /**
     * Sends the device model, the SDK level as text (for example 28 becomes "28") and the render
     * device, with nulls turned into empty strings. The returned config, whatever it is, goes to
     * both the in-memory ContentCache and the persisted preferences. Nothing is broadcast.
     */
    private void fetchDeviceConfig(String renderDevice) {
        IApiUrlsLocalRepository urlRepo = com.galbero.tv.base.util.repository.RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        BradburyDataProvider apiDeviceConfig = ApiClientProvider.createApiClient(getBaseContext(), urlRepo);
        DeviceConfig deviceConfig = apiDeviceConfig.getDeviceConfig(
                Strings.nullToEmpty(Build.MODEL),
                Strings.nullToEmpty(Integer.toString(Build.VERSION.SDK_INT)),
                Strings.nullToEmpty(renderDevice));
        ContentCache.getInstance().setDeviceConfig(deviceConfig);
        AppPreferences.setDeviceConfig(deviceConfig);
        if (BradburyLogger.isDebugGradleBuildEnable())
            BradburyLogger.logDebug(logTag, " completed config: " + deviceConfig);
    }

    private void requestEpg(String channelId) {
        IApiUrlsLocalRepository urlRepo = com.galbero.tv.base.util.repository.RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        BradburyDataProvider apiClient = ApiClientProvider.createApiClient(getBaseContext(), urlRepo);
        List<EpgItem> epgItems = apiClient.getEpgItems(channelId, "bbl");
        // A null EPG list sends a failure broadcast and leaves the stored EPG untouched.
        if (epgItems != null) {
            LocalDataStore localDataStore = AppContainer.getRegistry().get(LocalDataStore.class);
            localDataStore.saveEpg(epgItems);
            sendSuccessBroadcast();
        } else {
            sendFailureBroadcast();
        }
    }

    private void requestFavorites() {
        // Favorite entity types are collected from every registered provider, skipping null
        // providers and empty type lists. Duplicate type names are not removed.
        List<IProviderInfo> providers = AppContainer.getRegistry().getAll(IProviderInfo.class);
        if (ListUtils.isNullOrEmpty(providers)) return;
        List<String> typeNames = new ArrayList<>();
        for (IProviderInfo providerInfo : providers) {
            if (providerInfo == null || ListUtils.isNullOrEmpty(providerInfo.getFavoriteEntityTypes())) continue;
            typeNames.addAll(providerInfo.getFavoriteEntityTypes());
        }
        if (typeNames.isEmpty()) return;
        IApiUrlsLocalRepository urlRepo = com.galbero.tv.base.util.repository.RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        BradburyDataProvider apiClient = ApiClientProvider.createApiClient(getBaseContext(), urlRepo);
        LocalDataStore localDataStore = AppContainer.getRegistry().get(LocalDataStore.class);
        UserInfo loadedUserInfo = localDataStore.getUserInfo();
        // Without stored user info there is no user id for the likes request, so nothing is
        // refreshed.
        if (loadedUserInfo == null) return;
        CacheTimeManager cacheTimeManager = CacheTimeManager.getInstance(getBaseContext());
        String userId = loadedUserInfo.getUID();
        // refreshFavorites runs once before the per-type loop, whether or not any type is later
        // fetched.
        localDataStore.refreshFavorites();
        for (String typeName : typeNames) {
            boolean actualLikes = cacheTimeManager.isCached(typeName);
            // Types that the cache manager reports as cached are skipped, so only stale types cost
            // a request.
            if (actualLikes) continue;
            ResponseApp responseFavorites = apiClient.getLikes(userId, typeName);
            // An unsuccessful response leaves the type uncached, so the next request retries it.
            if (responseFavorites.isSuccessful()) {
                // The result is cast to a raw List, so its element type is not checked here.
                List likes = (List) responseFavorites.getResult();
                localDataStore.saveLikes(likes);
                long lastServerUpdateTime = DeviceUtils.getLastUpdateTime(responseFavorites.getHeaders());
                // The cache mark uses the server's last-update time taken from the response
                // headers, not the local clock.
                cacheTimeManager.markCached(typeName, lastServerUpdateTime);
            }
        }
        // clearEpg runs at the end of every pass that gets past the early returns, even if no type
        // was fetched.
        localDataStore.clearEpg();
    }

    /**
     * Indents and services are requested separately, and each sends its own result broadcast. A
     * single request can therefore produce two broadcasts, for example success for indents and
     * then failure for services.
     */
    private void requestIndentsAndServices() {
        IApiUrlsLocalRepository urlRepo = com.galbero.tv.base.util.repository.RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        BradburyDataProvider apiClient = ApiClientProvider.createApiClient(getBaseContext(), urlRepo);
        List<Indent> indents = apiClient.getIndentList();
        if (indents != null) {
            LocalDataStore localDataStore = AppContainer.getRegistry().get(LocalDataStore.class);
            localDataStore.replaceIndents(indents);
            // Both indent cache timestamps are set only when the indent list arrived. A failed
            // services request does not affect them.
            AppPreferences.setVodIndentsCacheLastSuccess(this, System.currentTimeMillis());
            AppPreferences.setSubsIndentsCacheLastSuccess(this, System.currentTimeMillis());
            sendSuccessBroadcast();
        } else {
            sendFailureBroadcast();
        }
        List<ServiceItem> services = apiClient.getServiceItems();
        if (services != null) {
            LocalDataStore localDataStore = AppContainer.getRegistry().get(LocalDataStore.class);
            localDataStore.saveServices(services);
            sendSuccessBroadcast();
        } else {
            sendFailureBroadcast();
        }
    }

    private void requestLiveRating() {
        LocalDataStore localDataStore = AppContainer.getRegistry().get(LocalDataStore.class);
        UserInfo userInfo = localDataStore.getUserInfo();
        // Ratings are requested only when stored user info with a non-null UID exists. The server
        // result, null included, is passed unchanged to savePrices.
        if (userInfo == null || userInfo.getUID() == null) return;
        IApiUrlsLocalRepository urlRepo = com.galbero.tv.base.util.repository.RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        BradburyDataProvider apiClient = ApiClientProvider.createApiClient(getBaseContext(), urlRepo);
        localDataStore.savePrices(apiClient.getRatings(userInfo.getUID()));
    }

    /**
     * A null response does nothing. On success, the user info is written to preferences and
     * LocalDataStore, a result broadcast is sent, and the crash-report user id is set from the
     * IID. On an unauthorized reply, all user state is wiped and the same result action is
     * broadcast. Any other failure is ignored.
     */
    private void requestUserInfo() {
        IApiUrlsLocalRepository urlRepo = com.galbero.tv.base.util.repository.RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        BradburyDataProvider apiClient = ApiClientProvider.createApiClient(getBaseContext(), urlRepo);
        LocalDataStore localDataStore = AppContainer.getRegistry().get(LocalDataStore.class);
        ResponseApp<UserInfo> response = apiClient.getUserInfo();
        if (response != null) {
            Intent intent = new Intent(ACTION_RESULT_USER_INFO);
            if (response.isSuccessful()) {
                final UserInfo result = response.getResult();
                AppPreferences.saveUserInfo(getApplicationContext(), result);
                LogManager.installExtras(getApplicationContext());
                if (localDataStore != null) {
                    localDataStore.saveUserInfo(result);
                }
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                if (result != null) {
                    CrashReporter.setUserId(result.getIID());
                }
            } else if (response.isUnauthorized()) {
                // The wipe reuses the result intent, so listeners see the same action after both a
                // successful load and a sign-out.
                clearUserInfo(intent);
            }
        }
    }

    private void unlikeVideo(Intent intent) {
        String favVideoId = getFavVideoId(intent);
        String favVideoType = getFavVideoType(intent);
        if (TextUtils.isEmpty(favVideoId) || TextUtils.isEmpty(favVideoType)) return;
        LocalDataStore localDataStore = AppContainer.getRegistry().get(LocalDataStore.class);
        UserInfo userInfo = localDataStore.getUserInfo();
        // The UID may still be null here when the user info has none, and that null is sent as is
        // to hasAccess.
        String userId = userInfo != null ? userInfo.getUID() : null;
        if (userInfo == null) return;
        IApiUrlsLocalRepository urlRepo = com.galbero.tv.base.util.repository.RepositoryProvider.getApiUrlsRepository(getApplicationContext());
        BradburyDataProvider apiClient = ApiClientProvider.createApiClient(getBaseContext(), urlRepo);
        boolean success = apiClient.hasAccess(userId, favVideoId, favVideoType);
        // Only a true result records the type's cache time and calls saveDeviceName with the id
        // and type. A false result changes nothing locally.
        if (success) {
            recordFavoriteType(favVideoType);
            localDataStore.saveDeviceName(favVideoId, favVideoType);
        }
    }

    private void recordFavoriteType(String favVideoType) {
        // CacheTimeManager is keyed by the favorite type name, the same key that requestFavorites
        // checks with isCached and sets with markCached.
        CacheTimeManager.getInstance(getBaseContext()).touch(favVideoType);
    }

    private void loadConfig() {
        AppDataStore store = getDataService();
        io.reactivex.Completable result = store.loadScreensConfig();
        // handleResult blocks until the completable finishes, so the next queued intent waits for
        // the config load.
        handleResult(result);
    }

    private void handleResult(io.reactivex.Completable result) {
        try {
            // blockingGet returns the error instead of throwing it, or null on completion. Errors
            // are therefore reported as non-fatal and never reach the base class handler.
            Throwable error = result.blockingGet();
            if (error != null) CrashReporter.recordNonFatal(error);
        } catch (Exception fault) {
            CrashReporter.recordNonFatal(fault);
        }
    }

    /**
     * Protected so that subclasses can change how the favorite type and id are read from the
     * request.
     */
    protected String getFavVideoType(Intent intent) {
        return intent.getStringExtra(EXTRA_FAV_VIDEO_TYPE);
    }

    protected String getFavVideoId(Intent intent) {
        return intent.getStringExtra(EXTRA_FAV_VIDEO_ID);
    }

}
