/*
 * Holds the backend base URLs, seeded from build configuration and overridable at runtime from a
 * local repository of API URLs. Each URL is kept in a final field and in a name-keyed map. Getters
 * look the name up in the map and fall back to the field when the entry is empty, so runtime
 * updates take precedence over build defaults. refreshUrls loads the stored entries and merges
 * them through updateUrls.
 */
package com.galbero.tv.base.data.store;

import android.text.TextUtils;

import com.galbero.tv.base.data.IApiUrlsLocalRepository;
import com.galbero.tv.base.data.model.bradbury.ApiUrl;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.core.AppBuildConfig;
import app.di.AppContainer;

import java.util.List;
import java.util.Map;

public final class ServerUrls implements AppSettings {
    private static volatile ServerUrls instance;
    private final String screensUrl;
    private final String appUrl;
    private final String liveUrl;
    private final String wangaUrl;
    private final String favoritesUrl;
    private final String obverixUrl;
    private final String ssUrl;
    private final String apissserverUrl;
    private final String viewsUrl;
    /**
     * Keys are the eleven names put in the constructor plus any ApiUrl.name() values added by
     * updateUrls; search and sharing live only here, without backing fields.
     */
    private final Map<String, String> urlMap = new androidx.collection.ArrayMap<>();

    private ServerUrls(String screensUrl, String appUrl, String liveUrl, String favoritesUrl, String wangaUrl, String obverixUrl, String ssUrl, String apissserverUrl, String searchUrl, String viewsUrl, String sharingUrl) {
        this.screensUrl = screensUrl;
        this.urlMap.put("screens", screensUrl);
        this.appUrl = appUrl;
        this.urlMap.put("app", appUrl);
        this.liveUrl = liveUrl;
        this.urlMap.put("live", liveUrl);
        this.favoritesUrl = favoritesUrl;
        this.urlMap.put("favorites", favoritesUrl);
        this.wangaUrl = wangaUrl;
        this.urlMap.put("wanga", wangaUrl);
        this.obverixUrl = obverixUrl;
        this.urlMap.put("obverix", obverixUrl);
        this.ssUrl = ssUrl;
        this.urlMap.put("ss", ssUrl);
        this.apissserverUrl = apissserverUrl;
        this.urlMap.put("apissserver", apissserverUrl);
        this.urlMap.put("search", searchUrl);
        this.viewsUrl = viewsUrl;
        this.urlMap.put("views", viewsUrl);
        this.urlMap.put("sharing", sharingUrl);
        // Runs after the map is filled. Eight URLs must be non-empty, while search, views and
        // sharing may be empty.
        validate();
    }

    private void validate() {
        if (TextUtils.isEmpty(this.screensUrl) || TextUtils.isEmpty(this.appUrl) || TextUtils.isEmpty(this.liveUrl) || TextUtils.isEmpty(this.wangaUrl) || TextUtils.isEmpty(this.favoritesUrl) || TextUtils.isEmpty(this.obverixUrl) || TextUtils.isEmpty(this.ssUrl) || TextUtils.isEmpty(this.apissserverUrl)) {
            // getInstance builds the instance through this constructor, so an empty required build
            // URL makes getInstance throw.
            throw new IllegalArgumentException("Some base url empty");
        }
    }

    private static ServerUrls createDefault() {
        return new ServerUrls(AppBuildConfig.SCREENS_URL, AppBuildConfig.APP_URL, AppBuildConfig.LIVE_URL, AppBuildConfig.FAVORITES_URL, AppBuildConfig.WANGA_URL, AppBuildConfig.OBVERIX_URL, AppBuildConfig.SS_URL, AppBuildConfig.APISSSERVER_URL, AppBuildConfig.SEARCH_URL, AppBuildConfig.VIEWS_URL, AppBuildConfig.SHARING_URL);
    }

    private IApiUrlsLocalRepository localRepository() {
        return RepositoryProvider.getApiUrlsRepository(AppContainer.getContext());
    }

    private String getUrlOrDefault(String key, String defaultValue) {
        String url = this.urlMap.get(key);
        // Missing and empty entries fall back alike, so a runtime entry set to an empty string
        // cannot clear a URL that has a default.
        return !TextUtils.isEmpty(url) ? url : defaultValue;
    }

    public static ServerUrls getInstance() {
        if (instance == null) {
            synchronized (ServerUrls.class) {
                if (instance == null) {
                    instance = createDefault();
                }
            }
        }
        return instance;
    }

    @Override
    public String getScreensUrl() {
        return getUrlOrDefault("screens", this.screensUrl);
    }

    @Override
    public String getAppUrl() {
        return getUrlOrDefault("app", appUrl);
    }

    @Override
    public String getWangaUrl() {
        return getUrlOrDefault("wanga", wangaUrl);
    }

    @Override
    public String getApissserverUrl() {
        return getUrlOrDefault("apissserver", apissserverUrl);
    }

    @Override
    public String getLiveUrl() {
        return getUrlOrDefault("live", liveUrl);
    }

    @Override
    public String getObverixUrl() {
        return getUrlOrDefault("obverix", obverixUrl);
    }

    public void updateUrls(List<ApiUrl> urls) {
        if (urls != null)
            for (ApiUrl apiUrl : urls) {
                // Entries are added or overwritten by name and never removed, so a later URL with
                // the same name replaces the earlier one.
                urlMap.put(apiUrl.name(), apiUrl.buildUrl());
            }
    }

    public String getFavoritesUrl() {
        return getUrlOrDefault("favorites", favoritesUrl);
    }

    /**
     * Serves names without a field, such as search or sharing; it throws when both the map entry
     * and defValue are empty.
     */
    public String getUrlOrThrow(String key, String defValue) {
        String url;
        url = getUrlOrDefault(key, defValue);
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("Url for " + key + " not found or empty");
        } else {
            return url;
        }
    }

    public String getViewsUrl() {
        return getUrlOrDefault("views", viewsUrl);
    }

    public boolean isEmpty() {
        // Always false once constructed, because the constructor puts eleven keys and nothing
        // removes them.
        return urlMap.isEmpty();
    }

    public void refreshUrls() {
        // The repository is obtained with the context from AppContainer; a null list from getAll
        // leaves the map unchanged.
        updateUrls(localRepository().getAll());
    }
}
