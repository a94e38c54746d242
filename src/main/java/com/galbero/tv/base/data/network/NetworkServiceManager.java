/*
 * Creates and caches the Retrofit clients and service interfaces used by the data layer. Retrofit
 * instances are kept per base URL string and shared by every service built on that URL.
 * BradburyServiceApi instances are also cached per URL, while the other services are single lazily
 * created fields whose URLs come from ServerUrls. Every service and Retrofit getter is
 * synchronized on the manager, so concurrent first calls build one instance. clean empties both
 * maps and resets the search, favorite and views fields, so later calls rebuild them with the URLs
 * current at that time.
 */
package com.galbero.tv.base.data.network;

import android.content.Context;
import android.text.TextUtils;

import com.galbero.logger.LogManager;
import com.galbero.logger.Logger;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.data.store.AppSettings;
import com.galbero.tv.base.data.store.ServerUrls;
import com.galbero.tv.base.util.json.PageScreenDeserializer;
import com.galbero.tv.base.util.network.http.RetrofitUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.di.AppConstants;
import app.di.AppContainer;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class NetworkServiceManager implements Cleanable {
    /**
     * Final field initializers run before the constructor body, so the context is ready when the
     * constructor passes it to LogManager.
     */
    private final Context mContext = AppContainer.getContext();
    /**
     * Holds ServerUrls.getInstance(), used here through the AppSettings type to look up the
     * screens URL.
     */
    private final AppSettings mUrlHolder;

    private FavoriteServiceApi mFavoriteServiceApi;
    private SearchServiceApi mSearchServiceApi;
    private SharingServiceApi mSharingServiceApi;
    private ViewsServiceApi mViewsServiceApi;
    private AppAuthServiceApi mAppAuthServiceApi;

    private final Logger mLogger;
    private final Map<String, Retrofit> mRetrofitMap;
    private final Map<String, BradburyServiceApi> mServiceMap;

    private String getAppAuthUrl() {
        return ServerUrls.getInstance().getUrlOrThrow("app_auth", AppConstants.DEFAULT_APP_AUTH_URL);
    }

    private String getSearchUrl() {
        return ServerUrls.getInstance().getUrlOrThrow("search", AppConstants.DEFAULT_SEARCH_URL);
    }

    private String getSharingUrl() {
        return ServerUrls.getInstance().getUrlOrThrow("sharing", AppConstants.DEFAULT_SHARING_URL);
    }

    private String getViewsUrl() {
        return ServerUrls.getInstance().getViewsUrl();
    }

    public NetworkServiceManager() {
        mUrlHolder = ServerUrls.getInstance();
        mLogger = LogManager.from(mContext);
        mRetrofitMap = new HashMap<>();
        mServiceMap = new HashMap<>();
    }

    @Override
    public synchronized void clean() {
        // Clearing the Retrofit map as well makes the next lookup build a fresh Retrofit rather
        // than reuse one created before the clean.
        mServiceMap.clear();
        mRetrofitMap.clear();
        mSearchServiceApi = null;
        mFavoriteServiceApi = null;
        mViewsServiceApi = null;
    }



    synchronized AppAuthServiceApi getAppAuthServiceApi() {
        if (mAppAuthServiceApi == null) {
            mAppAuthServiceApi = getRetrofit(getAppAuthUrl()).create(AppAuthServiceApi.class);
        }
        return mAppAuthServiceApi;
    }



    /**
     * Two calls with the same URL return the same service object; a different URL builds a new
     * one, reusing a cached Retrofit for that URL if one exists.
     */
    synchronized BradburyServiceApi getBradburyServiceApi(String baseUrl) {
        if (mServiceMap.containsKey(baseUrl)) return mServiceMap.get(baseUrl);
        
        Retrofit retrofit = getRetrofit(baseUrl);
        BradburyServiceApi serviceApi = retrofit.create(BradburyServiceApi.class);
        mServiceMap.put(baseUrl, serviceApi);
        return serviceApi;
    }



    synchronized FavoriteServiceApi getFavoriteServiceApi() {
        if (mFavoriteServiceApi == null) {
            // The favorites URL is read only when the service is first built, so a later URL
            // change takes effect only after clean resets this field.
            Retrofit retrofit = getRetrofit(ServerUrls.getInstance().getFavoritesUrl());
            mFavoriteServiceApi = retrofit.create(FavoriteServiceApi.class);
        }
        return mFavoriteServiceApi;
    }



    protected Logger getLogger() {
        return mLogger;
    }



    /**
     * The monitor is reentrant, so the synchronized service getters can call this while already
     * holding the lock.
     */
    protected synchronized Retrofit getRetrofit(String baseUrl) {
        if (mRetrofitMap.containsKey(baseUrl)) return mRetrofitMap.get(baseUrl);
        Retrofit retrofit;
        // TextUtils.equals accepts nulls, so a null screens URL never matches. When baseUrl equals
        // the screens URL, responses are parsed with a Gson that routes PageScreen through
        // PageScreenDeserializer; every other URL uses the default shared setup.
        if (TextUtils.equals(mUrlHolder.getScreensUrl(), baseUrl)) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(PageScreen.class, new PageScreenDeserializer())
                    .create();
            retrofit = RetrofitUtils.createSharedRetrofitWithGson(mContext, baseUrl, gson, mLogger);
        } else {
            retrofit = RetrofitUtils.createSharedRetrofit(mContext, baseUrl, mLogger);
        }
        mRetrofitMap.put(baseUrl, retrofit);
        return retrofit;
    }



    synchronized SearchServiceApi getSearchServiceApi() {
        if (mSearchServiceApi == null) {
            Retrofit retrofit = getRetrofit(getSearchUrl());
            mSearchServiceApi = retrofit.create(SearchServiceApi.class);
        }
        return mSearchServiceApi;
    }

    synchronized SharingServiceApi getSharingServiceApi() {
        if (mSharingServiceApi == null) {
            Retrofit retrofit = getRetrofit(getSharingUrl());
            mSharingServiceApi = retrofit.create(SharingServiceApi.class);
        }
        return mSharingServiceApi;
    }

    protected AppSettings getUrlHolder() {
        return mUrlHolder;
    }

    synchronized ViewsServiceApi getViewsServiceApi() {
        if (mViewsServiceApi == null) {
            Retrofit retrofit = getRetrofit(getViewsUrl());
            mViewsServiceApi = retrofit.create(ViewsServiceApi.class);
        }
        return mViewsServiceApi;
    }
}
