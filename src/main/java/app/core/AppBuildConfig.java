package app.core;

/**
 * Build settings: the default base URL of each server the app talks to. All of them point at this
 * machine, at the one local port that the build fixes (the Maven property "app.server.port", which the
 * build writes into BuildSettings as it writes the ivi base URL into its resources). Each server has
 * its own path under it.
 */
public final class AppBuildConfig {

    public static final String SERVER_HOST = "127.0.0.1";
    public static final int SERVER_PORT = BuildSettings.SERVER_PORT;
    public static final String SERVER_URL = "http://" + SERVER_HOST + ":" + SERVER_PORT + "/";

    public static final String SCREENS_URL = SERVER_URL + "screens/";
    public static final String APP_URL = SERVER_URL + "app/";
    public static final String LIVE_URL = SERVER_URL + "live/";
    public static final String FAVORITES_URL = SERVER_URL + "favorites/";
    public static final String WANGA_URL = SERVER_URL + "wanga/";
    public static final String OBVERIX_URL = SERVER_URL + "obverix/";
    public static final String SS_URL = "ws://" + SERVER_HOST + ":" + SERVER_PORT + "/ss/";
    public static final String APISSSERVER_URL = SERVER_URL + "apissserver/";
    public static final String SEARCH_URL = SERVER_URL + "search/";
    public static final String VIEWS_URL = SERVER_URL + "views/";
    public static final String SHARING_URL = SERVER_URL + "sharing/";

    private AppBuildConfig() {
    }
}
