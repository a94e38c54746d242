package com.talnemex.tele2.models;

import android.text.TextUtils;

import com.galbero.tv.base.cls.BlockKey;
import com.talnemex.tele2.models.app.BannerInfoBradbury;
import com.talnemex.tele2.models.app.HttpParam;
import com.talnemex.tele2.models.bradbury.ApiUrl;
import com.talnemex.tele2.models.bradbury.DeviceConfig;
import com.talnemex.tele2.models.bradbury.PageScreen;
import com.galbero.tv.base.util.BradburyLogger;
import com.talnemex.tele2.util.LazyLoadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.e.a_2;
import rx.e.c;

/**
 * Класс имеет доступ к данным через singleton.
 */
public class LocalMainMediaCache {

    /**
     * volatile makes the double-checked read in getInstance see a fully constructed object.
     */
    private static volatile LocalMainMediaCache sInstance = null;

    private List<BannerInfoBradbury> mCacheBradburyCarousel;
    private final List<ApiUrl> mApiUrls = new ArrayList<>();
    private final a_2<DeviceConfig> mDeviceConfigSubject = a_2.h();
    private Map<BlockKey, LazyLoadManager> mLazyCache = new HashMap<>();
    private Map<String, PageScreen> mCachePages = new HashMap<>();
    private Map<String, Long> mCachePagesLifeTime = new HashMap<>();

    /**
     * Stays 0 until setHowManyPagesLifeInCacheMinutes is called. With 0, every timestamped page
     * counts as dirty, so getPageFromCache returns null.
     */
    private int mHowManyPagesLifeInCacheMinutes; // время жизни данных на странице в минутах
    private DeviceConfig mDeviceConfig = null;

    /**
     * Кеш для сохранения объектов для запроса на сервер страниц
     */
    private Map<BlockKey, List<HttpParam>> mCacheHttpParams = new HashMap<>();

    private static final String LOG_DEBUG = BradburyLogger.makeLogTag(LocalMainMediaCache.class);

    private LocalMainMediaCache() {
        super();
    }

    /**
     * Singleton
     */
    public static LocalMainMediaCache getInstance() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        if (sInstance == null) {
            synchronized (LocalMainMediaCache.class) {
                if (sInstance == null) {
                    sInstance = new LocalMainMediaCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Находит в кэше страницу
     *
     * @param relativeUrl - страница
     * @return кэш с данными
     */
    public PageScreen getPageFromCache(String relativeUrl) {
        // Returns null for both missing and stale pages. Stale entries are not removed from
        // mCachePages.
        if (isDirtyCachePage(relativeUrl)) {
            return null;
        }
        return mCachePages.get(relativeUrl);
    }

    /**
     * Возвращает кэш с данными для карусели
     * @return the data
     */
    public List<BannerInfoBradbury> getCacheBradburyCarousel() {
        return mCacheBradburyCarousel;
    }

    /**
     * Устанавливает кэш для карусели
     * @param cacheCarousel параметр данные для карусели, список BannerInfoBradbury
     */
    public void setCacheBradburyCarousel(List<BannerInfoBradbury> cacheCarousel) {
        this.mCacheBradburyCarousel = cacheCarousel;
    }

    /**
     * Устанавливает данные по ключу в кэш
     * @param url - ключ
     * @param pageScreen - данные
     */
    public void addCachePages(String url, PageScreen pageScreen) {
        // A null page is ignored, and any existing entry keeps its old timestamp.
        if (pageScreen != null) {
            mCachePages.put(url, pageScreen);
            // Время кеша страниц
            makePageCacheLifeTime(url);
        }
    }

    public void clearCollectionCache() {
    }

    /**
     * Сохранить в кэш структуру блока
     * @param blockKey - ключ блока
     * @param lazyLoadManager - структура для ленивой загрузки
     */
    public void addLazyLoadManager(BlockKey blockKey, LazyLoadManager lazyLoadManager) {
        this.mLazyCache.put(blockKey, lazyLoadManager);
    }

    public LazyLoadManager getLazyLoadManager(BlockKey blockKey) {
        return mLazyCache.get(blockKey);
    }

    public Map<BlockKey, List<HttpParam>> getCacheHttpParams() {
        return mCacheHttpParams;
    }

    public void addHttpParamInCache(BlockKey filterRequest, List<HttpParam> httpParams) {
        if (mCacheHttpParams == null) {
            mCacheHttpParams = new HashMap<>();
        }

        // The list is copied, so later changes to the caller's list do not reach the cache. A null
        // list throws here.
        mCacheHttpParams.put(filterRequest, new ArrayList<>(httpParams)); // копируем
        BradburyLogger.logDebug(LOG_DEBUG, "addHttpParamInCache key: " + filterRequest + " params: " + httpParams);
    }

    /**
     * Проверка на устаревание данных в кэше
     */
    public boolean isDirtyCachePage(String relativeUrl) {
        if (TextUtils.isEmpty(relativeUrl)) return true;

        // The stored time is when the page was added, not when it was last read, so reads do not
        // extend a page's life.
        Long timeCreateCachePage = mCachePagesLifeTime.get(relativeUrl);
        if (timeCreateCachePage != null) {

            long timeCurrentMillis = System.currentTimeMillis();
            long timeExistDiffCachePage = timeCurrentMillis - timeCreateCachePage;
            // Truncates to whole minutes. With a lifetime of 5, a page stored 4 min 59 s ago gives
            // 4 and is fresh; at 5 min 0 s it gives 5 and is dirty.
            long timeExistDiffCachePageMinutes = TimeUnit.MILLISECONDS.toMinutes(timeExistDiffCachePage);
            return timeExistDiffCachePageMinutes >= mHowManyPagesLifeInCacheMinutes;
        }
        // A page with no timestamp is always dirty, even if mCachePages holds it.
        return true;
    }

    /**
     * Запоминает время кэширования страницы
     *
     * @param relativeUrl - ссылка на страницу
     */
    public void makePageCacheLifeTime(String relativeUrl) {
        if (TextUtils.isEmpty(relativeUrl)) return;
        mCachePagesLifeTime.put(relativeUrl, System.currentTimeMillis());
    }

    /**
     * Установить время жизни кэша для страниц
     *
     * @param howManyPagesLifeInCacheMinutes - минут
     */
    public void setHowManyPagesLifeInCacheMinutes(int howManyPagesLifeInCacheMinutes) {
        mHowManyPagesLifeInCacheMinutes = howManyPagesLifeInCacheMinutes;
    }

    /**
     * Сохранение данных об устройстве
     *
     * @param deviceConfig - данные об устройстве
     */
    public void saveDeviceConfig(DeviceConfig deviceConfig) {
        if (deviceConfig != null) {
            // getDeviceConfig and subscribers receive this same stored copy, not the caller's
            // object.
            mDeviceConfig = new DeviceConfig(deviceConfig); // копируем
            mDeviceConfigSubject.onNext(mDeviceConfig);
        } else {
            mDeviceConfig = null;
            // Clearing also notifies subscribers, with a null value.
            mDeviceConfigSubject.onNext(null);
        }
    }

    /**
     * Получить данные об устройстве
     */
    public DeviceConfig getDeviceConfig() {
        return mDeviceConfig;
    }

    /**
     * Become an Observer for receive data of DeviceConfig.
     *
     * @return data manager
     */
    public c<DeviceConfig, DeviceConfig> getDeviceConfigSubject() {
        return mDeviceConfigSubject;
    }
}
