/*
 * A process-wide registry of service base urls keyed by name. The single instance starts with
 * built-in defaults stored under fixed keys. fillCache, or loadCache via the local repository,
 * then replaces entries with urls built from ApiUrl objects. Each getter looks up its key in that
 * cache and falls back to its default, and getUrl throws when nothing non-empty is found.
 */
package com.talnemex.tele2.models.app;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.galbero.tv.base.core.ServiceLocator;
import com.galbero.tv.base.core.UrlConstants;
import com.talnemex.tele2.data.IApiUrlsLocalRepository;
import com.talnemex.tele2.models.bradbury.ApiUrl;
import com.talnemex.tele2.util.RepositoryProvider;

import java.util.List;
import java.util.Map;

public final class BaseUrlHolder {

    /**
     * Builds the one instance from the UrlConstants defaults, in the parameter order the
     * constructor expects.
     */
    private static BaseUrlHolder createBaseUrlHolder() {
        return new BaseUrlHolder(
                UrlConstants.SCREEN_URL,
                UrlConstants.TELE2_URL,
                UrlConstants.EPG_URL,
                UrlConstants.LIKE_URL,
                UrlConstants.VANGA_URL,
                UrlConstants.VOD_URL,
                UrlConstants.SECOND_SCREEN_WS_URL,
                UrlConstants.SECOND_SCREEN_API_URL,
                UrlConstants.SEARCH_URL);
    }

    private BaseUrlHolder(String screenUrl, String tele2Url, String epgUrl, String likeUrl, String vangaUrl, String vodUrl, String secondScreenWsUrl, String secondScreenApiUrl, String searchUrl) {
        mScreenUrl = screenUrl;
        // Each default is stored under the name its matching getter looks up, so getters return
        // the defaults until fillCache replaces them.
        mCachedApiUrls.put("screens", mScreenUrl);
        mTele2Url = tele2Url;
        mCachedApiUrls.put("app", mTele2Url);
        mEpgUrl = epgUrl;
        mCachedApiUrls.put("live", mEpgUrl);
        mLikeUrl = likeUrl;
        mCachedApiUrls.put("favorites", mLikeUrl);
        mVangaUrl = vangaUrl;
        mCachedApiUrls.put("wanga", mVangaUrl);
        mVodUrl = vodUrl;
        mCachedApiUrls.put("obverix", vodUrl);
        mSecondScreenWsUrl = secondScreenWsUrl;
        mCachedApiUrls.put("ss", mSecondScreenWsUrl);
        mSecondScreenApiUrl = secondScreenApiUrl;
        mCachedApiUrls.put("apissserver", mSecondScreenApiUrl);
        mSearchUrl = searchUrl;
        mCachedApiUrls.put("search", mSearchUrl);
        // Runs after all fields are set, so a missing default fails when the instance is created
        // rather than on the first request.
        checkParams();
    }

    private void checkParams() {
        // Checks eight of the defaults; the search url is not among them and may be empty.
        if(TextUtils.isEmpty(mScreenUrl) || TextUtils.isEmpty(mTele2Url) || TextUtils.isEmpty(mEpgUrl) || TextUtils.isEmpty(mVangaUrl) || TextUtils.isEmpty(mLikeUrl) || TextUtils.isEmpty(mVodUrl) || TextUtils.isEmpty(mSecondScreenWsUrl) || TextUtils.isEmpty(mSecondScreenApiUrl)) {
            throw new IllegalArgumentException("Some base url empty");
        }
    }

    private final String mScreenUrl;
    private final String mTele2Url;
    private final String mEpgUrl;
    private final String mLikeUrl;
    private final String mVangaUrl;
    private final String mVodUrl;
    private final String mSecondScreenWsUrl;
    private final String mSecondScreenApiUrl;
    private final String mSearchUrl;
    private final Map<String, String> mCachedApiUrls = new ArrayMap<>();
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile BaseUrlHolder sInstance;

    public static BaseUrlHolder getInstance() {
        if(sInstance == null) {
            synchronized(BaseUrlHolder.class) {
                // Checked again inside the lock so two threads racing past the first check still
                // create only one instance.
                if(sInstance == null) {
                    sInstance = createBaseUrlHolder();
                }
            }
        }
        return sInstance;
    }

    private IApiUrlsLocalRepository getApiUrlsRepo() {
        return RepositoryProvider.getApiUrlsRepository(ServiceLocator.getContext());
    }

    public void fillCache(List<ApiUrl> apiUrlList) {
        if(apiUrlList != null) {
            for(ApiUrl apiUrl : apiUrlList) {
                // An entry with the same name overwrites an earlier one, including the built-in
                // defaults; a null list leaves the cache unchanged.
                mCachedApiUrls.put(apiUrl.name(), apiUrl.buildUrl());
            }
        }
    }

    public void loadCache() {
        // Reads the stored urls from the repository, reached through the service locator's
        // context, and merges them into the cache.
        List<ApiUrl> apiUrls = getApiUrlsRepo().getApiUrls();
        fillCache(apiUrls);
    }

    public String getUrl(String urlName) {
        return getUrl(urlName, "");
    }

    /**
     * The lookup caches a non-empty default. When the result is null or empty, for example for a
     * name with no entry and no default, this throws rather than returning a blank url.
     */
    public String getUrl(String urlName, String defaultUrl) {
        String url = getGenericApiUrl(urlName, defaultUrl);
        if(TextUtils.isEmpty(url)) {
            throw new RuntimeException("Url for " + urlName + " not found or empty");
        }
        return url;
    }

    public String getScreenUrl() {
        return getGenericApiUrl("screens", mScreenUrl);
    }

    /**
     * Returns the built-in value even after fillCache has replaced the "app" entry.
     */
    public String getDefaultTele2Url() {
        return mTele2Url;
    }

    public String getTele2Url() {
        return getGenericApiUrl("app", mTele2Url);
    }

    public String getEpgUrl() {
        return getGenericApiUrl("live", mEpgUrl);
    }

    public String getLikeUrl() {
        return getGenericApiUrl("favorites", mLikeUrl);
    }

    public String getVangaUrl() {
        return getGenericApiUrl("wanga", mVangaUrl);
    }

    public String getVodUrl() {
        return getGenericApiUrl("obverix", mVodUrl);
    }

    public String getSecondScreenWsUrl() {
        return getGenericApiUrl("ss", mSecondScreenWsUrl);
    }

    public String getSecondScreenApiUrl() {
        return getGenericApiUrl("apissserver", mSecondScreenApiUrl);
    }

    public String getSearchUrl() {
        return getGenericApiUrl("search", mSearchUrl);
    }

    // Returns the cached url; otherwise caches a non-empty default and returns it.
    private String getGenericApiUrl(String urlName, String defaultUrl) {
        String cachedUrl = mCachedApiUrls.get(urlName);
        if(cachedUrl != null) {
            return cachedUrl;
        } else if(!TextUtils.isEmpty(defaultUrl)) {
            mCachedApiUrls.put(urlName, defaultUrl);
            return defaultUrl;
        } else {
            return defaultUrl;
        }
    }
}
