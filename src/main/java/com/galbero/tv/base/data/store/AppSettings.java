package com.galbero.tv.base.data.store;

/**
 * The server URLs the app talks to (ServerUrls holds them, from the build's defaults and the server's URL list).
 */
public interface AppSettings {
    String getScreensUrl();

    String getAppUrl();

    String getWangaUrl();

    String getApissserverUrl();

    String getLiveUrl();

    String getObverixUrl();

    // The names BradburyNetworkService reads them by: user calls go to "app", menu/screens/config to
    // "screens", live and EPG to "live", channel ratings to "wanga" (a guess), smart TV to "apissserver".
    default String getApiUrl() { return getAppUrl(); }

    default String getConfigUrl() { return getScreensUrl(); }

    default String getEpgUrl() { return getLiveUrl(); }

    default String getRatingUrl() { return getWangaUrl(); }

    default String getSmartTvUrl() { return getApissserverUrl(); }
}
