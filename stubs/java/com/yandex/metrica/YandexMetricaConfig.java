// Stand-in for the Yandex AppMetrica SDK's YandexMetricaConfig (com.yandex.android:mobmetricalib is not served):
// the builder the app sets its settings on; nothing is sent anywhere, so no setting is read.
package com.yandex.metrica;

public class YandexMetricaConfig {

    private YandexMetricaConfig() {}

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder();
    }

    public static class Builder {
        Builder() {}

        public Builder withLogs() { return this; }
        public Builder withCrashReporting(boolean on) { return this; }
        public Builder withNativeCrashReporting(boolean on) { return this; }
        public Builder withSessionTimeout(int seconds) { return this; }
        public YandexMetricaConfig build() { return new YandexMetricaConfig(); }
    }
}
