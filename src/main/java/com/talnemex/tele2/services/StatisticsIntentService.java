package com.talnemex.tele2.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.galbero.logger.LogManager;
import com.galbero.tv.base.data.network.AnalyticsClient;
import com.galbero.tv.base.data.store.ServerUrls;
import com.galbero.tv.base.util.BradburyLogger;

import app.core.AppBuildConfig;
import app.core.StringResources;
import app.di.AppConstants;
import app.di.AppContainer;

/**
 * Sends watch statistics (the "log" call of the statistics API) and position heartbeats on its
 * worker thread, one intent at a time, so players never wait on the network. The API base URLs come
 * from the server's URL list ("statistic", "heartbeat").
 */
public class StatisticsIntentService extends IntentService {

    private static final String TAG = BradburyLogger.makeLogTag(StatisticsIntentService.class);

    static final String ACTION_SEND = "StatisticsIntentService.ACTION_SEND";
    static final String ACTION_POSITION = "StatisticsIntentService.ACTION_POSITION";
    private static final String EXTRA_IID = "EXTRA_IID";
    private static final String EXTRA_UID = "EXTRA_UID";
    private static final String EXTRA_SERVICE_ID = "EXTRA_SERVICE_ID";
    private static final String EXTRA_INDENT_ID = "EXTRA_INDENT_ID";
    private static final String EXTRA_INDENT_TYPE = "EXTRA_INDENT_TYPE";
    private static final String EXTRA_CONTENT = "EXTRA_CONTENT";
    private static final String EXTRA_PROGRAM = "EXTRA_PROGRAM";
    private static final String EXTRA_LIVE = "EXTRA_LIVE";
    private static final String EXTRA_PLAYER = "EXTRA_PLAYER";
    private static final String EXTRA_TIME_ZONE = "EXTRA_TIME_ZONE";
    private static final String EXTRA_FTS = "EXTRA_FTS";
    private static final String EXTRA_VTS = "EXTRA_VTS";

    private static AnalyticsClient client;

    public StatisticsIntentService() {
        super(StatisticsIntentService.class.getSimpleName());
    }

    /**
     * One view of a live channel: service (SID), indent (INDID) and whether it is a trial (T), the
     * channel (CID), programme (PID), audio language (LIV), player kind (P) and time zone (TZ).
     */
    public static void send(String iid, String uid, int serviceId, int indentId, boolean indentType, String content,
                            String program, String live, String player, String timeZone, Context context) {
        Intent intent = new Intent(context, StatisticsIntentService.class)
                .setAction(ACTION_SEND)
                .putExtra(EXTRA_IID, iid)
                .putExtra(EXTRA_UID, uid)
                .putExtra(EXTRA_SERVICE_ID, serviceId)
                .putExtra(EXTRA_INDENT_ID, indentId)
                .putExtra(EXTRA_INDENT_TYPE, indentType)
                .putExtra(EXTRA_CONTENT, content)
                .putExtra(EXTRA_PROGRAM, program)
                .putExtra(EXTRA_LIVE, live)
                .putExtra(EXTRA_PLAYER, player)
                .putExtra(EXTRA_TIME_ZONE, timeZone);
        context.startService(intent);
    }

    /** The same view statistics for VOD content. */
    public static void sendWatchStatistics(String iid, String uid, int serviceId, int indentId, boolean indentType,
                                           String content, String program, String live, String player,
                                           String timeZone, Context context) {
        send(iid, uid, serviceId, indentId, indentType, content, program, live, player, timeZone, context);
    }

    /** A heartbeat: the played position (fts) and the wall-clock time (vts), both in seconds. */
    public static void sendPosition(long positionSec, long currentTimeSec) {
        Context context = AppContainer.getContext();
        context.startService(new Intent(context, StatisticsIntentService.class)
                .setAction(ACTION_POSITION)
                .putExtra(EXTRA_FTS, positionSec)
                .putExtra(EXTRA_VTS, currentTimeSec));
    }

    private synchronized AnalyticsClient client() {
        if (client == null) {
            ServerUrls urls = ServerUrls.getInstance();
            client = new AnalyticsClient(
                    urls.getUrlOrThrow("statistic", AppBuildConfig.SERVER_URL + "statistic/"),
                    urls.getUrlOrThrow("heartbeat", AppBuildConfig.SERVER_URL + "heartbeat/"),
                    LogManager.from(getApplicationContext()));
        }
        return client;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        int code;
        if (ACTION_SEND.equals(intent.getAction())) {
            code = client().sendStatistics(
                    AppConstants.APP_VERSION,
                    intent.getStringExtra(EXTRA_IID),
                    getString(StringResources.bradbury_device_id),
                    intent.getStringExtra(EXTRA_UID),
                    intent.getIntExtra(EXTRA_SERVICE_ID, -1),
                    intent.getIntExtra(EXTRA_INDENT_ID, -1),
                    intent.getBooleanExtra(EXTRA_INDENT_TYPE, false),
                    intent.getStringExtra(EXTRA_CONTENT),
                    intent.getStringExtra(EXTRA_PROGRAM),
                    intent.getStringExtra(EXTRA_LIVE),
                    intent.getStringExtra(EXTRA_PLAYER),
                    intent.getStringExtra(EXTRA_TIME_ZONE));
        } else if (ACTION_POSITION.equals(intent.getAction())) {
            code = client().sendHeartbeat(
                    intent.getLongExtra(EXTRA_FTS, 0),
                    intent.getLongExtra(EXTRA_VTS, 0),
                    getString(StringResources.bradbury_device_id),
                    AppConstants.APPLICATION_ID);
        } else {
            return;
        }
        BradburyLogger.logDebug(TAG, intent.getAction() + " sent: " + code);
    }
}
