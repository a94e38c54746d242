/*
 * Builds and caches the Retrofit APIs for the direct, auth and proxy base URLs, creating each on
 * its first request and keeping it until clean() drops it. Base URLs are looked up in ServerUrls
 * by key, together with a composed URL of the build's server URL, the key and a slash. Every
 * getter and clean are synchronized on the factory, so concurrent callers share one instance per
 * API and a clean cannot interleave with creation.
 */
package com.galbero.tv.starttv.data.network;

import com.galbero.tv.base.data.network.NetworkServiceManager;
import com.galbero.tv.base.data.store.ServerUrls;

import app.core.AppBuildConfig;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.network.http.RetrofitUtils;
import com.galbero.tv.base.util.network.http.UserAgentInterceptor;
import com.google.common.base.Strings;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class StartServiceApiFactory extends NetworkServiceManager {

    private static final String URL_START_AUTH = "start_auth";
    private static final String URL_START_PROXY = "start_proxy";
    public static final String URL_START = "start";

    private StartServiceApi mStartServiceApi;
    private StartServiceApi mStartServiceApiProxy;
    private StartAuthApi mStartAuthApi;
    private StartAuthApi mStartAuthApiProxy;
    private StartDownloadApi mStartDownloadApiProxy;

    /**
     * For key start_auth the composed URL is SERVER_URL followed by start_auth/.
     */
    private static String getStartAuthUrl() {
        return ServerUrls.getInstance().getUrlOrThrow(URL_START_AUTH, AppBuildConfig.SERVER_URL + URL_START_AUTH + "/");
    }

    private static String getStartProxyUrl() {
        return ServerUrls.getInstance().getUrlOrThrow(URL_START_PROXY, AppBuildConfig.SERVER_URL + URL_START_PROXY + "/");
    }
    public static String getStartUrl() {
        return ServerUrls.getInstance().getUrlOrThrow(URL_START, AppBuildConfig.SERVER_URL + URL_START + "/");
    }

    @Override
    public synchronized void clean() {
        super.clean();
        mStartServiceApi = null;
        mStartServiceApiProxy = null;
        mStartAuthApi = null;
        mStartAuthApiProxy = null;
        mStartDownloadApiProxy = null;
    }

    /**
     * Logging comes from the base class getLogger, and each API gets a new client from
     * RetrofitUtils.
     */
    public synchronized StartAuthApi getStartAuthApi() {
        if (mStartAuthApi == null) {
            mStartAuthApi = RetrofitUtils.createRetrofitWithNewClient(getStartAuthUrl(), getLogger()).create(StartAuthApi.class);
        }
        return mStartAuthApi;
    }

    public synchronized StartAuthApi getStartAuthApiProxy() {
        if (mStartAuthApiProxy == null) {
            mStartAuthApiProxy = RetrofitUtils.createRetrofitWithNewClient(getStartProxyUrl(), getLogger()).create(StartAuthApi.class);
        }
        return mStartAuthApiProxy;
    }

    /**
     * Built here with its own OkHttp client and no logger: a one-day read timeout so long streamed
     * downloads are not cut off, and the device user agent on every request. No converter is
     * added, which suffices because these calls return a raw ResponseBody.
     */
    public synchronized StartDownloadApi getStartDownloadApiProxy() {
        if (mStartDownloadApiProxy == null) {
            String url = getStartProxyUrl();
            // Retrofit rejects a base URL whose path lacks a trailing slash, so one is appended;
            // nullToEmpty keeps endsWith from throwing on null.
            if (!Strings.nullToEmpty(url).endsWith("/")) {
                url += "/";
            }
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.readTimeout(1L, TimeUnit.DAYS);
            clientBuilder.addInterceptor(new UserAgentInterceptor(DeviceUtils.getUserAgent()));
            mStartDownloadApiProxy = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(clientBuilder.build())
                    .build()
                    .create(StartDownloadApi.class);
        }
        return mStartDownloadApiProxy;
    }

    /**
     * Direct service API on the start URL, used as the fallback after the proxy.
     */
    public synchronized StartServiceApi getStartServiceApi() {
        if (null == mStartServiceApi) {
            mStartServiceApi = RetrofitUtils.createRetrofitWithNewClient(getStartUrl(), getLogger()).create(StartServiceApi.class);
        }
        return mStartServiceApi;
    }

    /**
     * Proxy service API, tried first by the data provider for every request.
     */
    public synchronized StartServiceApi getStartServiceApiProxy() {
        if (null == mStartServiceApiProxy) {
            mStartServiceApiProxy = RetrofitUtils.createRetrofitWithNewClient(getStartProxyUrl(), getLogger()).create(StartServiceApi.class);
        }
        return mStartServiceApiProxy;
    }

}
