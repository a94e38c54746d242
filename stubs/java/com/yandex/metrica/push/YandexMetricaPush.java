// Stand-in for the Yandex AppMetrica Push SDK's YandexMetricaPush (not served): remembers that push was initialised.
package com.yandex.metrica.push;

import android.content.Context;

public final class YandexMetricaPush {
    private static boolean initialized;

    private YandexMetricaPush() {}

    public static synchronized void init(Context context) { initialized = true; }
}
