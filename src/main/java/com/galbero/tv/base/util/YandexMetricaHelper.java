/*
 * Wraps the Yandex Metrica SDK so that each call does nothing unless AppConstants.metricaEnabled
 * is set. initMetrica activates the SDK with the configured API key, crash and native crash
 * reporting, a session timeout of 15 and automatic activity tracking. The other methods forward
 * events, app opens and the user profile id to the SDK, and initMetricaPush starts push support.
 */
package com.galbero.tv.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.push.YandexMetricaPush;

import app.di.AppConstants;

public class YandexMetricaHelper {

    public static void initMetrica(Application app) {
        if (AppConstants.metricaEnabled) {
            YandexMetricaConfig.Builder configBuilder =
                    YandexMetricaConfig.newConfigBuilder(AppConstants.metricaApiKey);

            // SDK logging needs its own flag on top of metricaEnabled.
            if (AppConstants.metricaLogsEnabled) {
                configBuilder.withLogs();
            }
            configBuilder
                    .withCrashReporting(true)
                    .withNativeCrashReporting(true)
                    .withSessionTimeout(15);
            YandexMetricaConfig config = configBuilder.build();
            YandexMetrica.activate(app.getApplicationContext(), config);

            /*
              Автоматическое отслеживание открытия и закрытия Activity
             */
            YandexMetrica.enableActivityAutoTracking(app);
        }
    }

    public static void initMetricaPush(final Context context) {
        /*
          Подключение сервиса Пуш Уведомлений
         */
        Context appContext = context.getApplicationContext();
        // getIdentifier returns 0 when the package has no string resource named
        // gcm_defaultSenderId, and then push setup is skipped even when metrics are enabled.
        final int defaultSenderResId = appContext.getResources().getIdentifier(
                "gcm_defaultSenderId", "string", appContext.getPackageName());

        if (AppConstants.metricaEnabled && defaultSenderResId != 0) {
            YandexMetricaPush.init(appContext);
        }
    }

    /**
     * The event name and parameter are passed to the SDK unchanged.
     */
    public static void reportEvent(String event, String param) {
        if (AppConstants.metricaEnabled) {
            YandexMetrica.reportEvent(event, param);
        }
    }

    public static void reportAppOpen(Activity context) {
        if (AppConstants.metricaEnabled) {
            YandexMetrica.reportAppOpen(context);
        }
    }

    public static void setUserProfileId(String userProfileId) {
        if (AppConstants.metricaEnabled) {
            YandexMetrica.setUserProfileID(userProfileId);
        }
    }
}
