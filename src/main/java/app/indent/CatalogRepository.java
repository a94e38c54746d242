/*
 * Serves the IVI catalogue by wrapping an IviDataSource with caches: a lazily fetched
 * IviLocalStore for single items, genres, countries and episodes, the IviCache singleton for
 * block-keyed lists and banners, and the ContentCache singleton for each block's HTTP parameters.
 * Methods given initial parameters record them under a BlockKey. Methods given only a BlockKey
 * read them back, add from/to range parameters and request a page, so a block's parameters must be
 * stored before its later pages load; otherwise those methods log and return null. Lookups try
 * caches first, then the data source, writing non-null results back.
 */
package app.indent;

import android.content.Context;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.data.model.filter.FilterItemImpl;
import com.galbero.tv.base.data.store.ContentCache;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.ivi.data.model.bratafen.BratafenCurrentInfo;
import com.galbero.tv.ivi.data.network.IviDataSource;
import com.galbero.tv.ivi.data.network.IviNetworkDataSource;
import com.galbero.tv.ivi.model.BannerInfoIvi;
import com.galbero.tv.ivi.model.CollectionIvi;
import com.galbero.tv.ivi.model.CountryIvi;
import com.galbero.tv.ivi.model.GenreIvi;
import com.galbero.tv.ivi.model.GenreIviHolder;
import com.galbero.tv.ivi.model.IviVideoInfo;
import com.galbero.tv.ivi.model.BratafenItem;
import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.util.FilterUtils;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import app.ivi.data.IviLocalStore;
import app.ivi.data.IviService;
import app.di.AppContainer;
import app.resources.IntegerValues;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The constructor is package-private, so instances are built inside app.indent, as
 * CatalogRepositoryFactory does.
 */
public class CatalogRepository implements IviService {

    private static final String LOG_TAG = BradburyLogger.makeLogTag(CatalogRepository.class);
    private static final String TAG = LOG_TAG;

    private final IviDataSource iviDataProvider;
    /**
     * Filled on first use by getCache, so read it through that method rather than directly.
     */
    private IviLocalStore cache;

    CatalogRepository(IviDataSource iviDataProvider) {
        this.iviDataProvider = Preconditions.checkNotNull(iviDataProvider, "iviDataProvider");
        // The showcase cache lifetime in minutes comes from an integer resource and is set on the
        // shared ContentCache, so creating a repository changes the page TTL for every
        // ContentCache user.
        int cacheTtlMinutes = iviDataProvider.getContext().getResources().getInteger(IntegerValues.life_cache_showcase_minutes);
        ContentCache.getInstance().setPageTtlMinutes(cacheTtlMinutes);
    }

    /**
     * Records a block's base parameters in ContentCache so later paging calls that get only the
     * BlockKey can rebuild the request.
     */
    private void storeHttpParams(BlockKey blockKey, List<HttpParam> httpParams) {
        ContentCache.getInstance().putHttpParams(blockKey, httpParams);
    }

    private HttpParam fieldsParam(String fields) {
        return new HttpParam("fields", fields);
    }

    /**
     * Builds the paging pair as two string parameters, e.g. from=0 and to=99; loadCollections uses
     * exactly these bounds for a page of 100, so both ends are inclusive. Callers append the pair
     * after the block's base parameters.
     */
    private List<HttpParam> rangeParams(int from, int to) {
        List<HttpParam> result = new ArrayList<>(2);
        HttpParam fromParam = new HttpParam("from", Integer.toString(from));
        HttpParam toParam = new HttpParam("to", Integer.toString(to));
        result.add(fromParam);
        result.add(toParam);
        return result;
    }

    /**
     * Returns null when no parameters were stored for the block; the public paging methods treat
     * that as a missed request.
     */
    private List<HttpParam> loadHttpParams(BlockKey block) {
        return ContentCache.getInstance().getHttpParams().get(block);
    }

    /**
     * Requests one page of a collection: the block parameters with fields set to the original
     * poster columns, then the range, then id=sectionId. Null block parameters log a message and
     * return null without a network call.
     */
    private List<VodItem> fetchCollectionById(List<HttpParam> sectionIdParams, int sectionId, int from, int to) {
        if (sectionIdParams != null) {

            List<HttpParam> fields = AppVersionUtils.setParam(
                    "fields", ListUtils.joinCommaSeparated(AppVersionUtils.originalPosterColumns), sectionIdParams);

            List<HttpParam> rangeParams = rangeParams(from, to);
            fields.addAll(rangeParams);
            HttpParam sectionIdParam = new HttpParam("id", Integer.toString(sectionId));
            fields.add(sectionIdParam);

            return iviDataProvider.fetchCollectionItems(fields);
        } else {
            logWarning(TAG, "Http params not found in CatalogCollectionById. SectionId is " + sectionId + "Request missed.");
            return null;
        }
    }

    /**
     * Looks the local store up in the AppContainer registry the first time it is needed and keeps
     * the reference for later calls.
     */
    private IviLocalStore getCache() {
        if (cache == null) {
            cache = AppContainer.getRegistry().get(IviLocalStore.class);
        }
        return cache;
    }

    /**
     * Returns the IviCache list for the block when useCache is true and an entry exists; otherwise
     * fetches vod blocks with the base parameters followed by the range. Even with useCache false
     * a non-null result is stored under blockKey, replacing the earlier entry, so useCache
     * controls reading only.
     */
    private List<VodItem> fetchVodItems(BlockKey blockKey, List<HttpParam> initParams, List<HttpParam> rangeParams, boolean useCache) {

        List<VodItem> result = null;
        Map<BlockKey, List<VodItem>> cache = IviCache.getInstance().getVodCache();
        if (cache != null && useCache) {
            result = cache.get(blockKey);
        }
        if (result == null) {
            List<HttpParam> mergedParams = new ArrayList<>(initParams);
            if (rangeParams != null) {
                mergedParams.addAll(rangeParams);
            }
            result = iviDataProvider.fetchVodBlocks(mergedParams);
            if (result != null) {
                IviCache.getInstance().putVods(blockKey, result);
            }
        }
        return result;
    }

    /**
     * Same cache-then-network flow as fetchVodItems, but it searches vod items and skips the cache
     * read for a null blockKey; a non-null result is still passed to putVods with that key.
     */
    private List<VodItem> fetchVodItemsCached(BlockKey blockKey, List<HttpParam> initParams, List<HttpParam> rangeParams, boolean useCache) {
        List<VodItem> result = null;
        Map<BlockKey, List<VodItem>> cache = IviCache.getInstance().getVodCache();
        if (cache != null && blockKey != null && useCache) {
            result = cache.get(blockKey);
        }
        if (result == null) {
            List<HttpParam> mergedParams = new ArrayList<>(initParams);
            if (rangeParams != null) {
                mergedParams.addAll(rangeParams);
            }
            result = iviDataProvider.searchVodItems(mergedParams);
            if (result != null) {
                IviCache.getInstance().putVods(blockKey, result);
            }
        }
        return result;
    }

    /**
     * True only when the item exists and its season list is non-null and non-empty.
     */
    private boolean hasSeasons(VodItem serialItem) {
        return serialItem != null && serialItem.getSeasons() != null && !serialItem.getSeasons().isEmpty();
    }

    /**
     * Warnings are routed through LogUtil.logError.
     */
    private void logWarning(String tag, String message) {
        LogUtil.logError(tag, message);
    }

    @Override
    public List<BratafenItem> loadBratafenItems(List<HttpParam> initParams, int from, int to) {
        // The range goes onto a copy of the caller's parameters, so initParams is left unchanged;
        // nothing here is cached.
        List<HttpParam> rangeParams = rangeParams(from, to);
        List<HttpParam> mergedParams = Lists.newArrayList(initParams);
        mergedParams.addAll(rangeParams);
        return iviDataProvider.fetchBratafenItems(mergedParams);
    }

    @Override
    public List<CollectionIvi> loadCollections(List<HttpParam> initParams) {
        List<CollectionIvi> result = new ArrayList<>();
        List<CollectionIvi> pageData;
        int from = 0;
        int to = 99;
        // Request pages of 100 collections until an empty page comes back
        do {
            List<HttpParam> allParams = new ArrayList<>(initParams);
            allParams.addAll(rangeParams(from, to));
            // The range for this request was built just above, so advancing here only prepares the
            // next page.
            to += 100;
            from += 100;
            pageData = iviDataProvider.fetchCollections(allParams);
            if (!ListUtils.isNullOrEmpty(pageData)) {
                result.addAll(pageData);
            }
        } while (!ListUtils.isNullOrEmpty(pageData));
        return result;
    }

    @Override
    public VodItem loadVodItemAt(long vodId, int serialVersion) {
        VodItem vodItem;
        vodItem = getCache().findVodItem(vodId);
        if (vodItem == null) {
            Map<String, List<VodItem>> allItems = IviCache.getInstance().getVodsByName();
            List<VodItem> cacheVodItems = new ArrayList<>();
            if (allItems != null && !allItems.isEmpty()) {
                Set<String> keys = allItems.keySet();
                for (String name : keys) {
                    cacheVodItems.addAll(allItems.get(name));
                }
                if (!cacheVodItems.isEmpty()) {
                    for (int i = 0; i < cacheVodItems.size(); i++) {
                        if (cacheVodItems.get(i).getId() == vodId) {
                            vodItem = cacheVodItems.get(i);
                            break;
                        }
                    }
                }
            }
        }
        if (vodItem == null) {
            // -1 means no season version, so the item is fetched by id; any other value fetches by
            // serial id with that version.
            if (serialVersion == -1) {
                vodItem = iviDataProvider.getVodItemById(vodId);
            } else {
                vodItem = iviDataProvider.getSeasonBySerialId(vodId, serialVersion);
            }
            if (vodItem != null) {
                // Network results are both saved and updated in the local store so later lookups
                // by id find them there.
                getCache().saveVodItem(vodItem);
                getCache().updateVodItem(vodItem);
            }
        }
        return vodItem;
    }

    @Override
    public int countItems(int appVersion, int blockId) {
        // Passes straight through to the data source's rating call for the app version and block.
        return iviDataProvider.getRating(appVersion, blockId);
    }

    @Override
    public VodItem loadVodItem(long id) {
        // Uses version -1, so on a local store miss loadVodItemWithVersion fetches the serial by
        // id.
        return loadVodItemWithVersion(id, -1);
    }

    @Override
    public List<VodItem> loadVodItemsByBlock(BlockKey block, List<HttpParam> initialParams, int from, int to) {
        List<VodItem> vodItems;
        if (initialParams != null) {
            storeHttpParams(block, initialParams);
            List<HttpParam> rangeParams = rangeParams(from, to);
            return fetchVodItemsCached(block, initialParams, rangeParams, true);
        } else {
            vodItems = null;
        }
        return vodItems;
    }

    @Override
    public List<VodItem> loadVodItemsPaged(BlockKey blockKey, List<HttpParam> initialParams, int from, int to) {
        List<VodItem> result = null;
        Map<BlockKey, List<VodItem>> cache = IviCache.getInstance().getFeaturedVods();
        if (cache != null && blockKey != null) {
            result = cache.get(blockKey);
        }
        if (result == null) {
            storeHttpParams(blockKey, initialParams);
            List<HttpParam> mergedParams = new ArrayList<>(initialParams);
            List<HttpParam> rangeParams = rangeParams(from, to);
            mergedParams.addAll(rangeParams);
            result = iviDataProvider.fetchCatalogueItems(mergedParams);
            // Only non-null results with a key are cached; the map is created when IviCache had
            // none and written back with setFeaturedVods so IviCache holds the new map.
            if (result != null && blockKey != null) {
                List<HttpParam> blockParams = new ArrayList<>(initialParams);
                storeHttpParams(blockKey, blockParams);
                if (cache == null) {
                    cache = new HashMap<>();
                }
                cache.put(blockKey, result);
                IviCache.getInstance().setFeaturedVods(cache);
            }
        }
        return result;
    }

    @Override
    public List<VodItem> loadRelatedVodItems(long vodItemId) {
        // Results are saved into the local store, so later single-item lookups by id can find them
        // without a request.
        List<VodItem> result = iviDataProvider.getRecommendations(vodItemId);
        getCache().saveVodItems(result);
        return result;
    }

    @Override
    public List<BannerInfoIvi> loadBanners(BlockKey blockCoordinates) {
        List<BannerInfoIvi> result;
        List<HttpParam> httpParams = loadHttpParams(blockCoordinates);
        if (httpParams != null) {
            List<BannerInfoIvi> data = IviCache.getInstance().getBanners(blockCoordinates);
            // An empty cached list counts as a miss and triggers a new request.
            if (data != null && !data.isEmpty()) {
                result = data;
            } else {
                List<HttpParam> queryParams = new ArrayList<>(httpParams);
                HttpParam fieldsParam = fieldsParam(ListUtils.joinCommaSeparated(IviNetworkDataSource.TITLE_FIELDS));
                queryParams.add(fieldsParam);
                List<BannerInfoIvi> bannerInfo = iviDataProvider.getBanners(queryParams);
                if (bannerInfo != null) {
                    // A null response is not cached but is still returned.
                    IviCache.getInstance().putBanners(blockCoordinates, bannerInfo);
                }
                data = bannerInfo;
                result = data;
            }
        } else {
            logWarning(TAG, "Block params not found");
            result = null;
        }
        return result;
    }

    @Override
    public BratafenCurrentInfo getCurrentInfo(int itemId) {
        return iviDataProvider.getBratafenCurrentInfo(itemId);
    }

    @Override
    public void invalidate(int appVersion) {
        // Only updates the app version on the data source; nothing in the caches is cleared here.
        iviDataProvider.setAppVersion(appVersion);
    }

    @Override
    public VodItem loadVodItemByParams(List<HttpParam> initParams) {
        return iviDataProvider.fetchVodItemWithParams(initParams);
    }

    @Override
    public String getCacheKey() {
        // The data source session doubles as the cache key.
        return iviDataProvider.getSession();
    }

    @Override
    public BratafenCurrentInfo loadCurrentInfo(List<HttpParam> params, boolean v2) {
        return iviDataProvider.fetchBratafenCurrentInfo(params, v2);
    }

    @Override
    public IviVideoInfo loadVideoInfo(long contentId) {
        return iviDataProvider.getVideoInfo(contentId);
    }

    @Override
    public List<VodItem> loadFilteredVodItems(BlockKey blockKey, int from, int to, List<FilterItemImpl> filters) {
        List<VodItem> result = null;
        List<HttpParam> httpParams = loadHttpParams(blockKey);
        if (httpParams != null) {
            List<HttpParam> fields = AppVersionUtils.setParam("fields",
                    ListUtils.joinCommaSeparated(AppVersionUtils.originalPosterColumns), httpParams);
            List<HttpParam> rangeParams = rangeParams(from, to);
            fields.addAll(rangeParams);
            if (!ListUtils.isNullOrEmpty(filters)) {
                fields = FilterUtils.mergeHttpParams(filters, fields);
                result = iviDataProvider.searchVodItems(fields);
            } else {
                result = fetchVodItemsCached(blockKey, fields, null, false);
            }
        } else {
            logWarning(TAG, "Http params not found in CatalogVod with filters. BlockKey is " + blockKey + " Request missed.");
        }
        return result;
    }

    @Override
    public VodItem loadVodItemOrNull(long vodId) {
        // Same as loadVodItemAt with no season version.
        return loadVodItemAt(vodId, -1);
    }

    @Override
    public void trackPlayback(int serialEpsId, int length, int version) {
        // Requests the stream URL for the episode and discards the result.
        iviDataProvider.getStreamUrl(serialEpsId, length, version);
    }

    @Override
    public List<GenreIviHolder> getGenreHolders(int[] genreIds) {
        List<GenreIviHolder> holders = getCache().getGenreHolders(genreIds);
        if (ListUtils.isNullOrEmpty(holders)) {
            List<GenreIvi> genreIviList = iviDataProvider.getGenres();
            if (genreIviList != null) {
                getCache().saveGenres(genreIviList);
            }
            holders = getCache().getGenreHolders(genreIds);
        }
        return holders;
    }

    @Override
    public List<CollectionIvi> loadCollectionsByBlock(BlockKey blockKey, int from, int to) {
        List<CollectionIvi> result = null;
        List<HttpParam> httpParams = ContentCache.getInstance().getHttpParams().get(blockKey);
        if (httpParams != null) {
            List<HttpParam> blockParams = new ArrayList<>(httpParams);
            List<HttpParam> rangeParams = rangeParams(from, to);
            blockParams.addAll(rangeParams);
            result = iviDataProvider.fetchCollections(blockParams);
        } else {
            logWarning(TAG, "Http params not found in CatalogCollections. BlockKey is " + blockKey + " Request missed.");
        }
        return result;
    }

    @Override
    public List<VodItem> loadVodItemsPage(BlockKey blockKey, int from, int to) {
        List<VodItem> result = null;
        List<HttpParam> httpParams = loadHttpParams(blockKey);
        if (httpParams != null) {
            List<HttpParam> rangeParams = rangeParams(from, to);
            List<HttpParam> fields = AppVersionUtils.setParam("fields", ListUtils.joinCommaSeparated(AppVersionUtils.posterColumns), httpParams);
            result = fetchVodItems(blockKey, fields, rangeParams, false);
        } else {
            logWarning(TAG, "Http params not found in CatalogVod. BlockKey is " + blockKey + "Request missed.");
        }
        return result;
    }

    @Override
    public List<CountryIvi> getCountries() {
        return getCache().getCountries();
    }

    @Override
    public Flowable<List<CountryIvi>> getCountriesAsync(Context context, VodItem item) {
        // sample emits at most the latest list every 500 ms, so rapid local store updates arrive
        // thinned out.
        return getCache().getCountriesAsync(item.getCountryId()).sample(500L, TimeUnit.MILLISECONDS);
    }

    @Override
    public GenreIviHolder getGenreHolder(int genreId) {
        return getCache().getGenreHolder(genreId);
    }

    @Override
    public Flowable<List<GenreIvi>> getGenresAsync(Context context, VodItem item) {
        // Same 500 ms sampling as getCountriesAsync.
        return getCache().getGenresAsync(item).sample(500L, TimeUnit.MILLISECONDS);
    }

    @Override
    public List<VodItem> loadVodItemsWithPaging(BlockKey blockKey, int sectionId, int from, int to) {
        List<VodItem> result;
        List<HttpParam> httpParams = ContentCache.getInstance().getHttpParams().get(blockKey);
        if (httpParams != null) {
            if (sectionId != -1) {
                result = fetchCollectionById(httpParams, sectionId, from, to);
            } else {
                List<HttpParam> fields = AppVersionUtils.setParam(
                        "fields", ListUtils.joinCommaSeparated(AppVersionUtils.originalPosterColumns), httpParams);
                List<HttpParam> rangeParams = rangeParams(from, to);
                fields.addAll(rangeParams);
                result = iviDataProvider.fetchCatalogueItems(fields);
            }
        } else {
            logWarning(TAG, "Http params not found in CatalogCollectionItems. Block key is " + blockKey + " Request missed.");
            result = null;
        }
        return result;
    }

    @Override
    public VodItem loadVodItemWithVersion(long id, int version) {
        VodItem vodItem;
        vodItem = getCache().findVodItemByKey(id);
        if (vodItem == null) {
            if (version == -1) {
                vodItem = iviDataProvider.getSerialById(id);
            } else {
                vodItem = iviDataProvider.getSerialEpisode(id, version);
            }
            if (vodItem != null) {
                getCache().saveVodItem(vodItem);
                getCache().updateVodItem(vodItem);
            }
        }
        return vodItem;
    }

    @Override
    public List<BratafenItem> loadBratafenItemsByBlock(BlockKey blockKey, int from, int to) {
        List<BratafenItem> result = null;
        List<HttpParam> httpParams = loadHttpParams(blockKey);
        if (httpParams != null) {
            result = loadBratafenItems(httpParams, from, to);
        } else {
            logWarning(TAG, "Http params not found in CatalogVod. BlockKey is " + blockKey + "Request missed.");
        }
        return result;
    }

    @Override
    public VodItem loadFirstVodItem(List<HttpParam> initParams) {
        VodItem vodItem = null;
        List<HttpParam> allParams = AppVersionUtils.setParam("fields", ListUtils.joinCommaSeparated(
                AppVersionUtils.originalPosterColumns), initParams);
        // -1 when the params carry no id
        long vodId = -1L;
        for (HttpParam param : allParams) {
            if (param.isId()) {
                // Integer.valueOf throws NumberFormatException for a non-numeric value and limits
                // ids to the int range before widening to long.
                vodId = Integer.valueOf(param.getValue());
                break;
            }
        }
        vodItem = getCache().findVodItem(vodId);
        if (vodItem == null) {
            Map<String, List<VodItem>> allItems = IviCache.getInstance().getVodsByName();
            List<VodItem> cacheVodItems = new ArrayList<>();
            if (allItems != null && !allItems.isEmpty()) {
                Set<String> keys = allItems.keySet();
                for (String name : keys) {
                    cacheVodItems.addAll(allItems.get(name));
                }
                if (!cacheVodItems.isEmpty()) {
                    for (int i = 0; i < cacheVodItems.size(); i++) {
                        if (cacheVodItems.get(i).getId() == vodId) {

                            vodItem = cacheVodItems.get(i);
                            break;
                        }
                    }
                }
            }
        }
        if (vodItem == null) {
            // The request uses initParams as given, not the list with the fields parameter set.
            vodItem = iviDataProvider.fetchCollectionItem(initParams);
            getCache().saveVodItem(vodItem);
            getCache().updateVodItem(vodItem);
        }
        return vodItem;
    }

    @Override
    public List<CollectionIvi> loadCollectionsWithParams(BlockKey block, List<HttpParam> httpParams, int offset, int limit) {
        List<CollectionIvi> result = null;
        Map<BlockKey, List<CollectionIvi>> cache = IviCache.getInstance().getCollections();
        if (cache != null && block != null) {
            result = cache.get(block);
        }
        if (result == null) {
            storeHttpParams(block, httpParams);
            List<HttpParam> blockParams = new ArrayList<>(httpParams);
            blockParams.addAll(rangeParams(offset, limit));
            result = iviDataProvider.fetchCollections(blockParams);
            if (result != null && block != null) {
                storeHttpParams(block, httpParams);
                IviCache.getInstance().putCollections(block, result);
            }
        }
        return result;
    }

    @Override
    public List<SerialEpisode> loadSerialEpisodes(long serialId, int seasonNumber) {
        // Reads episodes from the local store. If there are none, it requests pages of 50 (0-49,
        // 50-99, ...) until a page is null or holds fewer than 50; e.g. 120 episodes come in pages
        // of 50, 50 and 20. The combined list is saved even when empty.
        List<SerialEpisode> result = getCache().getSerialEpisodes(serialId, seasonNumber);
        if (ListUtils.isNullOrEmpty(result)) {
            result = new ArrayList<>();
            int chunks = 0;
            List<SerialEpisode> rating;
            // Request episodes in pages of 50 until a page comes back short
            do {
                rating = iviDataProvider.getEpisodes(serialId, seasonNumber, chunks, chunks + 50 - 1);
                chunks += 50;
                if (rating != null) {
                    result.addAll(rating);
                }
            } while ((rating == null ? 0 : rating.size()) >= 50);
            getCache().saveSerialEpisodes(result, seasonNumber, serialId);
        }
        return result;
    }

    @Override
    public List<VodItem> loadVodItemsByBlockPage(BlockKey blockKey, int from, int to) {
        List<VodItem> result = null;
        List<HttpParam> httpParams = loadHttpParams(blockKey);
        if (httpParams != null) {
            List<HttpParam> rangeParams = rangeParams(from, to);
            List<HttpParam> fields = AppVersionUtils.setParam("fields", ListUtils.joinCommaSeparated(AppVersionUtils.originalPosterColumns), httpParams);
            result = fetchVodItemsCached(blockKey, fields, rangeParams, false);
        } else {
            logWarning(TAG, "Http params not found in CatalogVod. BlockKey is " + blockKey + "Request missed.");
        }
        return result;
    }

    @Override
    public CountryIvi getCountry(int countryId) {
        return getCache().getCountry(countryId);
    }

    @Override
    public VodItem loadVodItemDetails(long vodItemId) {
        VodItem vod = getCache().findVodItemByKey(vodItemId);
        if (vod == null) {
            vod = iviDataProvider.getSerialById(vodItemId);
            if (vod != null) {
                getCache().saveVodItem(vod);
            }
        }
        if (vod != null) {
            if (!hasSeasons(vod)) {
                List<Integer> seasons = iviDataProvider.getSerialRatings(vodItemId);
                if (seasons != null) {
                    if (!seasons.isEmpty()) {
                        vod.setSeasons(seasons);
                    } else {
                        vod.setSeasons(Collections.singletonList(0));
                    }
                }
                // Saving here keeps the store's copy in step with any seasons just set.
                getCache().saveVodItem(vod);
            }
        }
        return vod;
    }

    @Override
    public GenreIvi getGenre(int genreId) {
        return getCache().getGenre(genreId);
    }
}
