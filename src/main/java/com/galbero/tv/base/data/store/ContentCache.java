/*
 * In-memory, process-wide store for screen content. Page screens are kept with a timestamp and are
 * served only while younger than a configurable number of minutes. The store also holds per-block
 * HTTP parameters, lazy loaders, a central promo block, arbitrary string values, and a device
 * config that is also published to subscribers. None of the maps are synchronized.
 */
package com.galbero.tv.base.data.store;

import android.text.TextUtils;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.data.model.block.CentralPromoBlockContent;
import com.galbero.tv.base.data.model.bradbury.DeviceConfig;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.LazyLoadManagerOld;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ContentCache {

    private static final String TAG = BradburyLogger.makeLogTag(ContentCache.class);
    private static volatile ContentCache instance = null;
    private final Map<String, String> values;
    private final io.reactivex.subjects.Subject<Optional<DeviceConfig>> deviceConfigSubject;
    /**
     * Stays at zero until setPageTtlMinutes is called, and with zero a freshly stored page already
     * counts as expired when read.
     */
    private int pageTtlMinutes;
    private Map<String, Long> pageTimestamps;
    private CentralPromoBlockContent centralPromoBlock;
    private DeviceConfig deviceConfig;
    private Map<BlockKey, LazyLoadManagerOld> lazyLoaders;
    private Map<String, PageScreen> pageScreens;
    private Map<BlockKey, List<HttpParam>> httpParams;

    private ContentCache() {
        new ArrayList<>();
        // BehaviorSubject replays the latest config to each new subscriber; it holds no value
        // until setDeviceConfig first runs.
        deviceConfigSubject = io.reactivex.subjects.BehaviorSubject.create();
        lazyLoaders = new HashMap<>();
        pageScreens = new HashMap<>();
        pageTimestamps = new HashMap<>();
        deviceConfig = null;
        httpParams = new HashMap<>();
        values = new HashMap<>();
    }

    public static ContentCache getInstance() {
        if (instance == null) {
            synchronized (ContentCache.class) {
                if (instance == null) {
                    instance = new ContentCache();
                }
            }
        }
        return instance;
    }

    /**
     * Blank ids and ids without a timestamp are both treated as expired.
     */
    private boolean isExpired(String screenId) {

        if (TextUtils.isEmpty(screenId)) {
            return true;
        }

        final Long lastModified = pageTimestamps.get(screenId);

        if (lastModified == null) {
            return true;
        }

        final long delta = System.currentTimeMillis() - lastModified;
        // Age is truncated to whole minutes: with a TTL of 5, a page 4 min 59 s old is still
        // served, but at 5 min it is not.
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(delta);

        return minutes >= pageTtlMinutes;
    }

    private void updateTimestamp(String pageId) {
        if (TextUtils.isEmpty(pageId)) {
            return;
        }

        // Runs on every put, so storing a page again restarts its lifetime.
        pageTimestamps.put(pageId, System.currentTimeMillis());
    }

    public void putPage(String pageId, PageScreen pageScreen) {

        // A null screen is ignored, and any earlier page under this id keeps its entry and
        // timestamp.
        if (pageScreen == null) {
            return;
        }

        // A null or empty pageId is still stored but gets no timestamp, so getPage never returns
        // it.
        pageScreens.put(pageId, pageScreen);
        updateTimestamp(pageId);
    }


    public void putHttpParams(BlockKey blockId, List<HttpParam> params) {

        if (httpParams == null) {
            httpParams = new HashMap<>();
        }

        // Stores a copy of the list, so later changes to the caller's list do not reach the cache;
        // a null params list throws here.
        httpParams.put(blockId, new ArrayList<>(params));
        BradburyLogger.logDebug(TAG, "addHttpParamInCache key: " + blockId + " params: " + params);
    }

    public void putLazyLoader(BlockKey key, LazyLoadManagerOld lazyLoader) {
        lazyLoaders.put(key, lazyLoader);
    }

    /**
     * Returns the live map, not a copy, so callers' changes affect the cache.
     */
    public Map<BlockKey, List<HttpParam>> getHttpParams() {
        return httpParams;
    }

    public CentralPromoBlockContent getCentralPromoBlock() {
        return centralPromoBlock;
    }

    public DeviceConfig getDeviceConfig() {
        return deviceConfig;
    }

    public io.reactivex.subjects.Subject<Optional<DeviceConfig>> getDeviceConfigSubject() {
        return deviceConfigSubject;
    }

    public LazyLoadManagerOld getLazyLoader(BlockKey key) {
        return lazyLoaders.get(key);
    }

    public PageScreen getPage(String screenId) {

        // Expired pages are not removed from the map; they are only hidden from callers.
        if (isExpired(screenId)) {
            return null;
        }

        return pageScreens.get(screenId);
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public void putValue(String key, String value) {
        values.put(key, value);
    }

    public void setDeviceConfig(DeviceConfig deviceConfig) {
        if (deviceConfig != null) {
            // Stores its own copy made with the copy constructor and emits that copy. A null
            // config emits absent, so subscribers can tell the config was cleared.
            this.deviceConfig = new DeviceConfig(deviceConfig);
            deviceConfigSubject.onNext(Optional.of(this.deviceConfig));
        } else {
            this.deviceConfig = null;
            deviceConfigSubject.onNext(Optional.<DeviceConfig>absent());
        }
    }


    public void setCentralPromoBlock(CentralPromoBlockContent centralPromoBlock) {
        this.centralPromoBlock = centralPromoBlock;
    }

    public void reset() {

    }

    public void setPageTtlMinutes(int pageTtlMinutes) {
        this.pageTtlMinutes = pageTtlMinutes;
    }
}
