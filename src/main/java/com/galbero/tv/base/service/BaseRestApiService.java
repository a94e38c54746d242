/*
 * Abstract IntentService base that runs each queued intent through a subclass's processIntent on
 * the shared executor from AppContainer. onHandleIntent waits for that task to finish, so the
 * worker thread stays busy and intents are still handled one at a time, in arrival order.
 * Exceptions thrown by processIntent, and failures while waiting, are logged and sent to
 * CrashReporter instead of being rethrown. The class also holds the action and extra keys that
 * callers and subclasses must agree on. Outcomes are reported as package-restricted broadcasts
 * carrying a result code: 0 for success and -1 for failure.
 */
package com.galbero.tv.base.service;

import android.app.IntentService;
import android.content.Intent;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.util.crashlytics.CrashReporter;

import app.di.AppContainer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

@Deprecated
public abstract class BaseRestApiService extends IntentService {

    //region Base Action constants
    protected static final String ACTION_PREFIX = "com.talnemex.tele2.services.";

    protected static final String ACTION_REQUEST_EPG = ACTION_PREFIX + "ACTION_REQUEST_EPG";
    /**
     * This action labels the result broadcasts built by createResultIntent; it is not handled as a
     * request action.
     */
    protected static final String ACTION_REST_API_SERVICE_INFO = ACTION_PREFIX + "ACTION_REST_API_SERVICE_INFO";
    /**
     * Unlike the prefixed actions, this action and the push-token refresh action are full
     * literals, so senders must use exactly these strings.
     */
    protected static final String ACTION_REQUEST_FAVORITES = "com.galbero.tv.services.ACTION_REQUEST_FAVORITES";
    protected static final String ACTION_REQUEST_UPDATE_LIVE_CHANNELS = ACTION_PREFIX + "ACTION_REQUEST_UPDATE_LIVE_CHANNELS";
    protected static final String ACTION_REQUEST_UNLIKE_VIDEO = ACTION_PREFIX + "ACTION_REQUEST_UNLIKE_VIDEO";
    protected static final String ACTION_REQUEST_LIVE_RATING = ACTION_PREFIX + "ACTION_REQUEST_LIVE_RATING";
    protected static final String ACTION_REQUEST_INDENTS_AND_SERVICES = ACTION_PREFIX + "ACTION_REQUEST_INDENTS_AND_SERVICES";
    protected static final String ACTION_REQUEST_USER_INFO = ACTION_PREFIX + "ACTION_REQUEST_USER_INFO";
    protected static final String ACTION_GET_CONFIG_DEVICE = ACTION_PREFIX + "ACTION_GET_CONFIG_DEVICE";
    /**
     * Action of the local broadcast sent by RestApiService after a user-info request, and of the
     * one sent when stored user info is cleared on an unauthorized reply.
     */
    protected static final String ACTION_RESULT_USER_INFO = ACTION_PREFIX + "ACTION_RESULT_USER_INFO";
    protected static final String ACTION_CLEAR_USER_INFO = ACTION_PREFIX + "ACTION_CLEAR_USER_INFO";
    protected static final String ACTION_UPDATE_USER_DEVICES = ACTION_PREFIX + "ACTION_UPDATE_USER_DEVICES";
    protected static final String ACTION_CHECK_APP_VERSION = ACTION_PREFIX + "ACTION_CHECK_APP_VERSION";
    protected static final String ACTION_CLEAR_CACHE_DATA = ACTION_PREFIX + "ACTION_CLEAR_CACHE_DATA";
    protected static final String ACTION_UPDATE_CHANNEL_WITH_NEW_TIMEZONE = ACTION_PREFIX + "ACTION_UPDATE_CHANNEL_WITH_NEW_TIMEZONE";
    protected static final String ACTION_SET_RATING = ACTION_PREFIX + "ACTION_SET_RATING";
    protected static final String ACTION_DELETE_VOD_POSITION = ACTION_PREFIX + "ACTION_DELETE_VOD_POSITION";
    protected static final String ACTION_SEND_VOD_POSITION = ACTION_PREFIX + "ACTION_SEND_VOD_POSITION";
    protected static final String ACTION_LOCK_ADULT_ACCESS = ACTION_PREFIX + "ACTION_LOCK_ADULT_ACCESS";
    protected static final String ACTION_SAVE_SHOW_SMARTTV_CONNECTED = ACTION_PREFIX + "ACTION_SAVE_SHOW_SMARTTV_CONNECTED";
    protected static final String ACTION_REFRESH_PUSH_TOKEN = "com.galbero.tv.services.ACTION_REFRESH_PUSH_TOKEN";
    protected static final String ACTION_LOAD_CONFIG = ACTION_PREFIX + "ACTION_LOAD_CONFIG";
    //endregion

    protected static final String EXTRA_RESOLVE_OPERATION = "resultRequestOperation";
    protected static final String EXTRA_CHANNEL_ID = "extraChannelId";
    protected static final String EXTRA_CHANNEL_PROVIDER = "extraChannelProvider";
    protected static final String EXTRA_FAV_VIDEO_TYPE = "extraFavVideoType";
    protected static final String EXTRA_FAV_VIDEO_ID = "extraFavVideoId";
    protected static final String EXTRA_BOOLEAN_VALUE = "extraBooleanValue";
    protected static final String EXTRA_USER_RATING = "extraUserRating";
    protected static final String EXTRA_PLAYER_TYPE = "extraPlayerType";
    protected static final String EXTRA_SESSION_ID = "extraSessionId";
    protected static final String EXTRA_VOD_POSITION_ID = "extraVodPositionId";
    protected static final String EXTRA_VOD_POSITION_PROVIDER = "extraVodPositionProvider";
    protected static final String EXTRA_VOD_POSITION_IS_SERIAL = "extraVodPositionIsSerial";
    protected static final String EXTRA_VOD_CONTENT_ID = "extraVodContentId";
    protected static final String EXTRA_VOD_SERIAL_ID = "extraVodSerialId";
    protected static final String EXTRA_VOD_PROVIDER = "extraVodProvider";
    /**
     * Boolean extra. When it is true, the push token is re-sent to the server even if it has not
     * changed.
     */
    protected static final String EXTRA_RESFRESH_TOKEN_URGENT = "extraResfreshTokenUrgent";
    protected static final String ARG_RENDER_DEVICE = "argRenderDevice";

    private static final String baseLogTag = LogUtil.tagFor(BaseRestApiService.class);

    public BaseRestApiService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The lambda catches every Exception itself, so future.get reports only Errors thrown by
        // the task, or an interruption of this waiting thread.
        Future<?> future = AppContainer
                .getExecutor()
                .submit(() -> {
                    try {
                        processIntent(intent);
                    } catch (Exception fault) {
                        LogUtil.logErrorWithCause(baseLogTag, fault.getMessage(), fault);
                        CrashReporter.recordException(fault);
                    }
                });
        try {
            // Blocking here keeps the IntentService from taking the next intent until
            // processIntent has returned.
            future.get();
        } catch (ExecutionException | InterruptedException fault) {
            LogUtil.logErrorWithCause(baseLogTag, fault.getMessage(), fault);
            CrashReporter.recordException(fault);
        }
    }

    /**
     * Runs on an executor thread. It may receive a null intent; RestApiService returns early when
     * it does. Anything it throws is logged and reported, never propagated.
     */
    protected abstract void processIntent(Intent intent);

    /**
     * The result code travels under EXTRA_RESOLVE_OPERATION. setPackage limits delivery to
     * receivers in this app's own package.
     */
    protected Intent createResultIntent(int result) {
        Intent intent = new Intent(ACTION_REST_API_SERVICE_INFO);
        intent.putExtra(EXTRA_RESOLVE_OPERATION, result);
        intent.setPackage(getPackageName());
        return intent;
    }

    protected void sendFailureBroadcast() {
        // -1 is the failure code, as opposed to the 0 sent by sendSuccessBroadcast.
        sendBroadcast(createResultIntent(-1));
    }

    protected void sendSuccessBroadcast() {
        sendBroadcast(createResultIntent(0));
    }
}
