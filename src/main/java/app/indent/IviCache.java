/*
 * Keeps in-memory lists of collections, VOD items and banners keyed by block, plus a whole
 * featured-VOD map, behind one lazily created shared instance. The collection and VOD maps are
 * created on their first put, so their getters return null until then, while the banner map exists
 * from construction. Getters hand out the live maps, so callers see and share the cache's own
 * state.
 */
package app.indent;

import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.ivi.model.BannerInfoIvi;
import com.galbero.tv.ivi.model.CollectionIvi;
import com.galbero.tv.ivi.model.VodItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IviCache {
    private Map<BlockKey, List<CollectionIvi>> collectionCache;
    private Map<BlockKey, List<VodItem>> vodCache;
    private Map<String, List<VodItem>> vodCacheByName;
    private Map<BlockKey, List<BannerInfoIvi>> bannerCache = new HashMap<>();
    private Map<BlockKey, List<VodItem>> featuredVodCache;

    /**
     * volatile makes a thread that reads a non-null instance also see it fully constructed, which
     * the unlocked first check depends on.
     */
    private static volatile IviCache instance;

    public static IviCache getInstance() {
        if (instance == null) {
            synchronized (IviCache.class) {
                // Checked again under the lock so two threads that both saw null do not each
                // create an instance.
                if (instance == null) {
                    instance = new IviCache();
                }
            }
        }
        return instance;
    }

    public void putCollections(BlockKey key, List<CollectionIvi> collections) {
        // The map is made only on the first put; getCollections stays null until then.
        if (collectionCache == null) {
            collectionCache = new HashMap<>();
        }
        collectionCache.put(key, collections);
    }

    /**
     * Empties the existing map but keeps the object; if nothing was ever put, this does nothing
     * and the getter still returns null.
     */
    public void clearCollections() {
        if(collectionCache != null) {
            collectionCache.clear();
        }
    }

    public void putVods(BlockKey key, List<VodItem> vods) {
        if (vodCache == null) {
            vodCache = new HashMap<>();
        }
        vodCache.put(key, vods);
    }

    public void putBanners(BlockKey key, List<BannerInfoIvi> banners) {
        bannerCache.put(key, banners);
    }

    /**
     * Stores the caller's map object itself and replaces any earlier one, so later changes the
     * caller makes show through getFeaturedVods.
     */
    public void setFeaturedVods(Map<BlockKey, List<VodItem>> featuredVodCache) {
        this.featuredVodCache = featuredVodCache;
    }

    public Map<BlockKey, List<VodItem>> getFeaturedVods() {
        return featuredVodCache;
    }

    /**
     * Returns null for a key that was never put.
     */
    public List<BannerInfoIvi> getBanners(BlockKey key) {
        return bannerCache.get(key);
    }

    public Map<BlockKey, List<CollectionIvi>> getCollections() {
        return collectionCache;
    }

    public Map<BlockKey, List<VodItem>> getVodCache() {
        return vodCache;
    }

    public Map<String, List<VodItem>> getVodsByName() {
        return vodCacheByName;
    }
}
