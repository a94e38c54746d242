// Stand-in for the Yandex AppMetrica SDK's YandexMetricaConfig (com.yandex.android:mobmetricalib is not served):
// holds the settings the app builds; nothing is sent anywhere.
package com.yandex.metrica;

public class YandexMetricaConfig {
    public final String apiKey;
    public final boolean logs;
    public final boolean crashReporting;
    public final boolean nativeCrashReporting;
    public final int sessionTimeout;

    private YandexMetricaConfig(Builder b) {
        apiKey = b.apiKey;
        logs = b.logs;
        crashReporting = b.crashReporting;
        nativeCrashReporting = b.nativeCrashReporting;
        sessionTimeout = b.sessionTimeout;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        private final String apiKey;
        private boolean logs;
        private boolean crashReporting;
        private boolean nativeCrashReporting;
        private int sessionTimeout;

        Builder(String apiKey) { this.apiKey = apiKey; }

        public Builder withLogs() { logs = true; return this; }
        public Builder withCrashReporting(boolean on) { crashReporting = on; return this; }
        public Builder withNativeCrashReporting(boolean on) { nativeCrashReporting = on; return this; }
        public Builder withSessionTimeout(int seconds) { sessionTimeout = seconds; return this; }
        public YandexMetricaConfig build() { return new YandexMetricaConfig(this); }
    }
}
