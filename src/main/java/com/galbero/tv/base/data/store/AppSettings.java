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
}
