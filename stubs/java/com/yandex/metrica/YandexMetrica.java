// Stand-in for the Yandex AppMetrica SDK's YandexMetrica (com.yandex.android:mobmetricalib is not served):
// keeps the activation, the user profile id and the reported events in memory; nothing is sent anywhere.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class YandexMetrica {
    private static YandexMetricaConfig config;
    private static String userProfileId;
    private static final List<String> events = new ArrayList<>();

    private YandexMetrica() {}

    public static synchronized void activate(Context context, YandexMetricaConfig cfg) { config = cfg; }

    public static synchronized void enableActivityAutoTracking(Application app) {}

    public static synchronized void reportEvent(String event, String param) {
        if (config != null) events.add(event + ":" + param);
    }

    public static synchronized void reportAppOpen(Activity activity) {
        if (config != null) events.add("app_open");
    }

    public static synchronized void setUserProfileID(String id) { userProfileId = id; }
}
