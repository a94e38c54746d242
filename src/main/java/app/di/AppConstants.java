package app.di;

import app.core.AppBuildConfig;

/**
 * Build flags and versions of the application, and the default URLs of the servers the app reaches
 * before the server sends its own URL list (see app.core.AppBuildConfig).
 */
public final class AppConstants {

    public static final String APPLICATION_ID = "app";
    public static final int versionCode = 120;
    public static final String VERSION_NAME = "1.2.0";
    public static final String APP_VERSION = VERSION_NAME;
    public static final String appVersion = VERSION_NAME;
    /** Raised when the update hint should be shown once more after an update. */
    public static final int HINT_UPDATE_VERSION = 1;
    public static final String GIT_SHA = "local";
    public static final String BUILD_TIME = "local";

    /** Server folder (appKey) of each device kind; the bradbury_device_id string picks one. */
    public static final String PHONE_FOLDER = "android_phone";
    public static final String TABLET_FOLDER = "android_tablet";

    public static final String VERSION_CHECK_URL = AppBuildConfig.APP_URL;
    public static final String DEFAULT_APP_AUTH_URL = AppBuildConfig.SERVER_URL + "app_auth/";
    public static final String DEFAULT_SEARCH_URL = AppBuildConfig.SEARCH_URL;
    public static final String DEFAULT_SHARING_URL = AppBuildConfig.SHARING_URL;
    public static final String DEFAULT_SS_URL = AppBuildConfig.SS_URL;

    public static final boolean DEBUG = false;
    public static final boolean isDebug = DEBUG;
    public static final boolean debugMode = DEBUG;
    public static final int defaultDebugLevel = 0;
    public static final boolean LOGGING_ENABLED = true;
    public static final boolean LOG_HTTP_HEADERS = false;
    public static final boolean STRICT_MODE_ENABLED = false;
    public static final boolean REF_WATCHER_ENABLED = false;
    public static final boolean CRASHLYTICS_ENABLED = false;
    public static final boolean sendNonFatals = false;
    public static final boolean metricaEnabled = false;
    public static final boolean metricaLogsEnabled = false;
    public static final String metricaApiKey = "";
    public static final boolean USE_YANDEX_METRICAL = metricaEnabled;
    public static final boolean proxyEnabled = false;
    public static final boolean ALWAYS_SHOW_DEVICES = false;

    private AppConstants() {
    }
}
