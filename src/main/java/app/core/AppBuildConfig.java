package app.core;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Build settings: the default base URL of each server the app talks to. All of them point at this
 * machine, at one local port: the system property "app.server.port" when it is set, otherwise a free
 * port chosen here once and written back into that property, so that a stand-in server started
 * later in the same process listens where the app calls. Each server has its own path under it.
 */
public final class AppBuildConfig {

    public static final String SERVER_HOST = System.getProperty("app.server.host", "127.0.0.1");
    public static final int SERVER_PORT = serverPort();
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
    /** Port of the phone's own local web socket server for the smart TV: the system property "app.smarttv.port", else 8887. */
    public static final int SMARTTV_LOCAL_PORT = Integer.getInteger("app.smarttv.port", 8887);

    private AppBuildConfig() {
    }

    private static synchronized int serverPort() {
        Integer port = Integer.getInteger("app.server.port");
        if (port == null || port <= 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            } catch (IOException e) {
                port = 8080;
            }
            System.setProperty("app.server.port", String.valueOf(port));
        }
        return port;
    }
}
