/*
 * Builds explicit intents that ask the app's background services to do work, and starts each one
 * with Context.startService so callers never touch the services directly. Each public method picks
 * one service class and sets one action string. Where needed, it also puts named extras, which the
 * receiving service must read back under the same keys. Most requests go to RestApiService, while
 * the wink-banner check and the banner-position save go to LocalDataService. Methods that take no
 * Context use the application-wide one from AppContainer. Only saveBannerPosition and
 * sendVodPosition consult the foreground check first, and they drop the request when it fails.
 */
package com.galbero.tv.base.service.command;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import app.di.AppContainer;
import com.galbero.tv.base.data.model.app.CentralBannerPosition;
import com.galbero.tv.base.service.LocalDataService;
import com.galbero.tv.base.service.RestApiService;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.google.common.base.Preconditions;

import java.util.List;

/**
 * Holds no fields, so each call stands alone and builds a fresh intent.
 */
public class ServiceIntents {

    public static void checkAppVersion(Context context) {
        // Preconditions.checkNotNull throws a NullPointerException carrying this message before
        // any intent is built.
        Preconditions.checkNotNull(context, "context must be not null");
        Intent checkAppVersionIntent = new Intent(context, RestApiService.class);
        checkAppVersionIntent.setAction("com.talnemex.tele2.services.ACTION_CHECK_APP_VERSION");
        context.startService(checkAppVersionIntent);
    }

    // On API 28 services are only started while the app is in the foreground.
    private static boolean isForegroundAllowed() {
        // Any SDK level other than 28, older or newer, returns true without querying the process
        // list; only on 28 does the answer depend on isAppForeground.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) return true;
        else return isAppForeground();
    }

    /**
     * The annotation only silences lint for the API 28 calls; this private method is reached
     * solely through isForegroundAllowed, which calls it on SDK 28.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static boolean isAppForeground() {
        ActivityManager activityManager = (ActivityManager) AppContainer.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager == null ? null : activityManager.getRunningAppProcesses();
        // A missing ActivityManager or a null process list is treated as IMPORTANCE_GONE, which is
        // above the threshold below, so the app counts as not in the foreground; otherwise only
        // the first entry of the list is read.
        final int importance = appProcesses == null ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE :
                appProcesses.get(0).importance;
        // Lower importance values mean more important processes, so IMPORTANCE_FOREGROUND (100)
        // and IMPORTANCE_FOREGROUND_SERVICE (125) pass, while IMPORTANCE_VISIBLE (200) or a cached
        // process (400) return false.
        return importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
    }

    public static void checkUpgradeRequired(Context context) {
        Preconditions.checkNotNull(context, "context must be not null");
        Intent intent = new Intent(context, RestApiService.class);
        intent.setAction("com.talnemex.tele2.services.ACTION_CHECK_UPGRADE_REQUIRED");
        context.startService(intent);
    }

    /**
     * Uses the application context from AppContainer and targets LocalDataService instead of
     * RestApiService.
     */
    public static void checkWinkBanner() {
        final Context context = AppContainer.getContext();
        context.startService(new Intent(context, LocalDataService.class)
                .setAction("com.talnemex.tele2.services.ACTION_CHECK_WINK_BANNER"));
    }

    public static void clearCacheData(Context context) {
        Preconditions.checkNotNull(context, "context must be not null");
        // startServiceWithAction sends the action with no extras, which is the same intent the
        // longer methods build by hand.
        startServiceWithAction("com.talnemex.tele2.services.ACTION_CLEAR_CACHE_DATA", context);
    }

    public static void clearUserInfo(Context context) {
        Preconditions.checkNotNull(context, "context must be not null");
        Intent clearUserInfoIntent = new Intent(context, RestApiService.class);
        clearUserInfoIntent.setAction("com.talnemex.tele2.services.ACTION_CLEAR_USER_INFO");
        context.startService(clearUserInfoIntent);
    }

    public static void lockAdultAccess(Context context) {
        Intent lockAdultAccess = new Intent(context, RestApiService.class);
        lockAdultAccess.setAction("com.talnemex.tele2.services.ACTION_LOCK_ADULT_ACCESS");
        context.startService(lockAdultAccess);
    }

    public static void getConfigDevice(Context context, String renderDevice) {
        Preconditions.checkNotNull(context, "context must be not null");
        Intent configIntent = new Intent(context, RestApiService.class);
        configIntent.setAction("com.talnemex.tele2.services.ACTION_GET_CONFIG_DEVICE");
        // The service must read renderDevice under this exact key.
        configIntent.putExtra("argRenderDevice", renderDevice);
        context.startService(configIntent);
    }

    public static void requestFavorites() {
        final Context context = AppContainer.getContext();
        // This action uses a different prefix from most actions in the class, so the service has
        // to match it exactly as written.
        context.startService(new Intent(context, RestApiService.class)
                .setAction("com.galbero.tv.services.ACTION_REQUEST_FAVORITES"));
    }

    public static void requestIndentsAndServices(Context context) {
        Preconditions.checkNotNull(context, "context must be not null");
        startServiceWithAction("com.talnemex.tele2.services.ACTION_REQUEST_INDENTS_AND_SERVICES", context);
    }

    public static void requestLiveRating(Context context) {
        Preconditions.checkNotNull(context, "context must be not null");
        startServiceWithAction("com.talnemex.tele2.services.ACTION_REQUEST_LIVE_RATING", context);
    }

    public static void requestUpdateLiveChannels(Context context, String channelProvider) {
        Intent intent = new Intent(context, RestApiService.class);
        // Setting the extra before the action makes no difference, since both are read only once
        // the service receives the intent.
        intent.putExtra("extraChannelProvider", channelProvider);
        intent.setAction("com.talnemex.tele2.services.ACTION_REQUEST_UPDATE_LIVE_CHANNELS");
        context.startService(intent);
    }

    public static void unlikeVideo(String videoId, String videoType, String source, boolean isFromPlayer) {
        final Context context = AppContainer.getContext();
        Intent requestUnlikeVideoIntent = new Intent(context, RestApiService.class);
        requestUnlikeVideoIntent.setAction("com.talnemex.tele2.services.ACTION_REQUEST_UNLIKE_VIDEO");
        requestUnlikeVideoIntent.putExtra("extraFavVideoId", videoId);
        requestUnlikeVideoIntent.putExtra("extraFavVideoType", videoType);
        // The service request is issued first, and the analytics event follows only when source is
        // neither null nor empty; isFromPlayer feeds only that event and is never sent to the
        // service.
        context.startService(requestUnlikeVideoIntent);

        if (!TextUtils.isEmpty(source)) {
            AnalyticsTracker.sendDislikeEvent(source, isFromPlayer);
        }
    }

    public static void updateChannelWithNewTimezone(Context context) {
        Preconditions.checkNotNull(context, "context must be not null");
        Intent intent = new Intent(context, RestApiService.class);
        intent.setAction("com.talnemex.tele2.services.ACTION_UPDATE_CHANNEL_WITH_NEW_TIMEZONE");
        context.startService(intent);
    }

    public static void requestUserInfo(Context context) {
        Preconditions.checkNotNull(context, "context must be not null");
        startServiceWithAction("com.talnemex.tele2.services.ACTION_REQUEST_USER_INFO", context);
    }

    public static void updateUserDevices(Context context) {
        Preconditions.checkNotNull(context, "context must be not null");
        startServiceWithAction("com.talnemex.tele2.services.ACTION_UPDATE_USER_DEVICES", context);
    }

    public static void saveShowSmartTvConnected(Context context, boolean showActivity) {
        Intent intent = new Intent(context, RestApiService.class);
        intent.setAction("com.talnemex.tele2.services.ACTION_SAVE_SHOW_SMARTTV_CONNECTED");
        intent.putExtra("extraBooleanValue", showActivity);
        context.startService(intent);
    }

    public static void setRating(Context context, int rating, String playerType) {
        Preconditions.checkNotNull(context, "context must be not null");
        Intent setRatingIntent = new Intent(context, RestApiService.class);
        setRatingIntent.setAction("com.talnemex.tele2.services.ACTION_SET_RATING");
        // rating is stored as an int extra, so the service has to read it with an int getter under
        // this key.
        setRatingIntent.putExtra("extraUserRating", rating);
        setRatingIntent.putExtra("extraPlayerType", playerType);
        context.startService(setRatingIntent);
    }

    /**
     * Takes no Context and uses the one from AppContainer, so it can be called from code that
     * holds none.
     */
    public static void deleteVodPosition(String contentId, String contentProvider, boolean isSerial) {
        final Context context = AppContainer.getContext();
        Intent deleteVodPosition = new Intent(context, RestApiService.class);
        deleteVodPosition.setAction("com.talnemex.tele2.services.ACTION_DELETE_VOD_POSITION");
        deleteVodPosition.putExtra("extraVodPositionId", contentId);
        deleteVodPosition.putExtra("extraVodPositionProvider", contentProvider);
        deleteVodPosition.putExtra("extraVodPositionIsSerial", isSerial);
        context.startService(deleteVodPosition);
    }

    public static void loadConfig() {
        startServiceWithAction("com.talnemex.tele2.services.ACTION_LOAD_CONFIG", AppContainer.getContext());
    }

    public static void refreshPushToken() {
        // Delegates with isUrgent false, so the non-urgent request carries the flag explicitly set
        // to false rather than omitting the extra.
        refreshPushTokenUrgency(false);
    }

    public static void refreshPushTokenUrgency(boolean isUrgent) {
        final Context context = AppContainer.getContext();
        context.startService(new Intent(context, RestApiService.class)
                .setAction("com.galbero.tv.services.ACTION_REFRESH_PUSH_TOKEN")
                .putExtra("extraResfreshTokenUrgent", isUrgent));
    }

    /**
     * Shared by the requests that need no extras: it builds an explicit RestApiService intent
     * carrying only the action, so it can't serve LocalDataService requests or ones that need
     * extras.
     */
    private static void startServiceWithAction(final String action, Context context) {
        Intent intent = new Intent(context, RestApiService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    public static void saveBannerPosition(final CentralBannerPosition bannerPosition) {
        // On SDK 28 with the app not in the foreground, the call returns silently, and the caller
        // gets no signal that the position wasn't saved.
        if (!isForegroundAllowed()) return;
        final Context context = AppContainer.getContext();
        // CentralBannerPosition goes through Intent.putExtra, so it must be Parcelable or
        // Serializable for one of its overloads to accept it.
        context.startService(new Intent(context, LocalDataService.class)
                .setAction("com.talnemex.tele2.services.ACTION_SAVE_BANNER_POSITION")
                .putExtra("extraCentralBannerPosition", bannerPosition));
    }

    public static void sendVodPosition(String vodSessionId, String vodContentId, String vodSerialId, String vodProvider) {
        // Same foreground gate as saveBannerPosition: on SDK 28 in the background the position is
        // dropped here, not queued for later.
        if (!isForegroundAllowed()) return;
        final Context context = AppContainer.getContext();
        Intent intent = new Intent(context, RestApiService.class);
        intent.setAction("com.talnemex.tele2.services.ACTION_SEND_VOD_POSITION");
        intent.putExtra("extraSessionId", vodSessionId);
        intent.putExtra("extraVodContentId", vodContentId);
        intent.putExtra("extraVodSerialId", vodSerialId);
        // All four identifiers go as separate string extras, which the service reads back by these
        // keys.
        intent.putExtra("extraVodProvider", vodProvider);
        context.startService(intent);
    }
}
