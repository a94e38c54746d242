/*
 * Sends playback statistics pings to a given URL off the main thread. Callers use startHeartbeat
 * or startSendToUrl, which pack the URL, the two timestamps and, for the second, a content-seconds
 * value into an Intent and start this service with the application context. IntentService then
 * delivers each Intent to onHandleIntent on its worker thread, one at a time, and that method
 * routes by action to the matching handler. Each handler checks its extras, makes a blocking
 * request through the shared live TV source, and reports any failure as a non-fatal error without
 * retrying.
 */
package com.galbero.tv.livetv.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.crashlytics.CrashReporter;

import app.di.AppContainer;
import app.livetv.data.LiveTvSourceHolder;

public class VitrinaStatisticIntentService extends IntentService {

    private static final String TAG = BradburyLogger.makeLogTag(VitrinaStatisticIntentService.class);

    /**
     * Action and extra keys shared by the static starters and the handlers; a starter and its
     * handler must use the same key, or the handler only sees the default value.
     */
    private static final String ACTION_SEND_TO_URL = "ACTION_SEND_TO_URL";
    private static final String ACTION_SEND_HEARTBEAT_TO_URL = "ACTION_SEND_HEARTBEAT_TO_URL";
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_FTS = "EXTRA_FTS";
    private static final String EXTRA_CURRENT_TIME = "EXTRA_CURRENT_TIME";
    private static final String EXTRA_CONTENT_SEC = "EXTRA_CONTENT_SEC";

    public VitrinaStatisticIntentService() {
        super(VitrinaStatisticIntentService.class.getSimpleName());
    }

    private void handleHeartbeat(Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        // -1 stands for an absent extra, so the check below rejects missing timestamps as well as
        // negative ones.
        long fts = intent.getLongExtra(EXTRA_FTS, -1);
        long vts = intent.getLongExtra(EXTRA_CURRENT_TIME, -1);

        if (TextUtils.isEmpty(url) || fts < 0 || vts < 0) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("url = " + url + " , fts = " + fts + " , vts = " + vts));
            return;
        }

        // Blocking is acceptable because IntentService runs this on its worker thread; the result
        // is a Throwable, and a non-null one means the request failed.
        Throwable exception = LiveTvSourceHolder.getInstance().getSource()
                .fetchAdUrl(url, fts, vts).blockingGet();
        if (exception != null) {
            CrashReporter.recordNonFatal(exception);
            LogUtil.logException(TAG, exception);
        }
    }

    private void handleSendToUrl(Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        long fts = intent.getLongExtra(EXTRA_FTS, -1);
        long vts = intent.getLongExtra(EXTRA_CURRENT_TIME, -1);
        // -1 means no content seconds were supplied and is turned into null, so the source gets no
        // value rather than a negative number; for example, an extra of 30 passes 30 and a missing
        // extra passes null.
        int contentSec = intent.getIntExtra(EXTRA_CONTENT_SEC, -1);
        Integer contentSecInteger;
        if (contentSec >= 0) {
            contentSecInteger = contentSec;
        } else {
            contentSecInteger = null;
        }

        // This check runs after the content-seconds conversion, and a missing content value alone
        // never rejects the request.
        if (TextUtils.isEmpty(url) || fts < 0 || vts < 0) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("url is empty"));
            return;
        }

        Throwable exception = LiveTvSourceHolder.getInstance().getSource()
                        .fetchStreamUrl(url, fts, vts, contentSecInteger).blockingGet();
        if (exception != null) {
            CrashReporter.recordNonFatal(exception);
            LogUtil.logException(TAG, exception);
        }
    }

    /**
     * Uses the application context, so it can be started from any caller without holding an
     * activity.
     */
    public static void startHeartbeat(String statisticUrl, long firsTimeStampSec, long videoTimeStampSec) {
        Context appContext = AppContainer.getContext();
        Intent intent = new Intent(appContext, VitrinaStatisticIntentService.class);
        intent.setAction(ACTION_SEND_HEARTBEAT_TO_URL);
        intent.putExtra(EXTRA_URL, statisticUrl);
        intent.putExtra(EXTRA_FTS, firsTimeStampSec);
        intent.putExtra(EXTRA_CURRENT_TIME, videoTimeStampSec);
        appContext.startService(intent);
    }

    public static void startSendToUrl(String statisticUrl, long firsTimeStampSec,
                                      long videoTimeStampSec, Integer patternContentSec) {
        Context appContext = AppContainer.getContext();
        Intent intent = new Intent(appContext, VitrinaStatisticIntentService.class);
        intent.setAction(ACTION_SEND_TO_URL);
        intent.putExtra(EXTRA_URL, statisticUrl);
        intent.putExtra(EXTRA_FTS, firsTimeStampSec);
        intent.putExtra(EXTRA_CURRENT_TIME, videoTimeStampSec);
        intent.putExtra(EXTRA_CONTENT_SEC, patternContentSec);
        appContext.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null Intent or one without an action is reported and dropped; an unknown action falls
        // through the switch and does nothing.
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("action is null"));
            return;
        }

        switch (action) {
            case ACTION_SEND_TO_URL:
                handleSendToUrl(intent);
                break;
            case ACTION_SEND_HEARTBEAT_TO_URL:
                handleHeartbeat(intent);
                break;
        }
    }
}
