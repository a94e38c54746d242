/*
 * Connects the app to three data sources: the network provider for server calls, the in-memory
 * ContentCache singleton, and a LocalDataStore taken lazily from the AppContainer registry. Many
 * read methods try the cache or store first. On a miss they call the server synchronously and
 * write the result back, so later calls are served locally. The RxJava methods wrap the same steps
 * in Single, Observable or Flowable chains, and most of their work runs on subscription. Watch
 * positions travel both ways: local ones are uploaded when newer than their last upload, and
 * server ones are saved locally. Selections from several providers are loaded in parallel, ordered
 * by configured priority and stored per block key.
 */
package com.galbero.tv.base.data;

import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.ILiveTvProviderInfo;
import com.galbero.tv.base.data.model.app.AppMenu;
import com.galbero.tv.base.data.model.app.AppMenuItem;
import com.galbero.tv.base.data.model.app.CentralBannerPosition;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.model.app.LikeInfo;
import com.galbero.tv.base.data.model.app.PopupScreen;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ResponseArrayApp;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.ScreensConfigItem;
import com.galbero.tv.base.data.model.app.UniversalSelection;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.app.WinkBanner;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.BlockCompound;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.data.model.block.CentralPromoBlockContent;
import com.galbero.tv.base.data.model.block.MultiproviderSelectionsBlock;
import com.galbero.tv.base.data.model.block.SavedVodPositionBlock;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.galbero.tv.base.data.model.bradbury.DialogTexts;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.data.model.bradbury.WatchPositionBody;
import com.galbero.tv.base.data.model.search.SearchItem;
import com.galbero.tv.base.data.network.BradburyDataProvider;
import com.galbero.tv.base.data.store.CacheTimeManager;
import com.galbero.tv.base.data.store.ContentCache;
import com.galbero.tv.base.service.download.Downloader;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.LazyLoadManagerOld;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import app.core.IntegerIds;
import app.di.AppContainer;
import app.di.feature.BlockActionFactory;
import app.di.feature.DownloadStarterFactory;
import app.playback.selection.SelectionSource;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Шлюз для всех данных из внешних источников и из кэша.
 * Данные при необходимости кэшируются и используются до новой загрузки в кэш.
 */
public class VodDataRepository implements AppDataStore {
    /**
     * Tag passed to LogUtil for the debug line in getPageScreen and for exceptions logged by
     * getDialogTexts and getContentIds.
     */
    private static final String logTag = LogUtil.tagFor(VodDataRepository.class);

    /**
     * Provider methods return plain values, so every server call runs on the thread that invokes
     * the repository method or subscribes to the Rx chain.
     */
    private final BradburyDataProvider bradburyApi;
    /**
     * Read only by clearLegacyData, which disables it; no other method here touches it.
     */
    @Deprecated
    private final LegacySettings localDataSource;
    /**
     * Read and written only inside getCacheStore, which fills it on first use; other methods must
     * go through that accessor.
     */
    private LocalDataStore cacheStore;

    /**
     * Both dependencies are required and fail fast with a named NullPointerException. The showcase
     * cache lifetime, in minutes, is read from integer resources and pushed into the ContentCache
     * singleton. Creating a repository therefore changes page expiry for every ContentCache user,
     * and it needs the AppContainer context to be ready.
     */
    VodDataRepository(BradburyDataProvider bradburyProvider,
                      LegacySettings localDataSource) {
        this.bradburyApi = Preconditions.checkNotNull(bradburyProvider, "bradburyProvider");
        this.localDataSource = Preconditions.checkNotNull(localDataSource, "localDataSource");

        int ttlMin = AppContainer.getContext().getResources().getInteger(IntegerIds.life_cache_showcase_minutes);
        ContentCache.getInstance().setPageTtlMinutes(ttlMin);
    }

    /** Кэшированные параметры фильтрации VOD-списка */
    @Override
    public List<HttpParam> getBlockParams(BlockKey key) {
        // Unlike saveBlockParams, the key is not null-checked here and goes straight to the lookup
        // on the cached params map.
        return ContentCache.getInstance().getHttpParams().get(key);
    }

    /** Сохранить параметры фильтрации для VOD-списка */
    @Override
    public void saveBlockParams(BlockKey key, List<HttpParam> params) {
        // A null key or null params is ignored silently, so a caller cannot store null to clear an
        // entry.
        if (key != null && params != null)
            ContentCache.getInstance().putHttpParams(key, params);
    }

    /** Регистрация обработчика "Посмотреть еще" */
    @Override
    public void registerBlockLoader(BlockKey key, LazyLoadManagerOld loader) {
        // Same guard as saveBlockParams: a null key or null loader is dropped without any signal
        // to the caller.
        if (key != null && loader != null)
            ContentCache.getInstance().putLazyLoader(key, loader);
    }

    /**
     * A null key yields null without touching the cache; otherwise the result is whatever
     * registerBlockLoader stored for that key.
     */
    @Override
    public LazyLoadManagerOld getBlockLoader(BlockKey key) {
        if (key != null)
            return ContentCache.getInstance().getLazyLoader(key);

        return null;
    }

    /**
     * Reads only the local store's stream, with no server request; checkSubscriptionState
     * delegates here as well.
     */
    @Override
    public Observable<Boolean> checkSubscription(String svc, String msisdn) {
        return getCacheStore().observeIsSubscribed(svc, msisdn);
    }

    /** Загружает настройки экранов с сервера и кладет их в кэш */
    @Override
    public io.reactivex.Completable loadScreensConfig() {
        // Single.just defers getScreensConfig until the Completable is subscribed, and it then
        // runs on the subscriber's thread. Each item is written to ContentCache under its own
        // name. If the provider throws or returns null, map ends the chain with an error and
        // nothing is written.
        return Single.just(bradburyApi)
                .map(BradburyDataProvider::getScreensConfig)
                .doOnSuccess(items -> {
                    ContentCache contentCache = ContentCache.getInstance();
                    for (ScreensConfigItem item : items) {
                        contentCache.putValue(item.getName(), item.getValue());
                    }
                })
                .ignoreElement();
    }

    /**
     * Returns the first parseable "limit" value, or -1. For example, [limit="abc", limit="20"]
     * reports the first failure and continues, giving 20. With [offset="0"] there is no limit
     * param, so the result is -1. The params list must not be null.
     */
    private int parseLimit(List<HttpParam> params) {
        int limit = -1;
        for (HttpParam param : params) {
            if ("limit".equals(param.getName())) {
                try {
                    limit = Integer.parseInt(param.getValue());
                    break;
                } catch (Exception e) {
                    // A parse failure is only reported; the loop goes on looking for a later
                    // "limit" entry.
                    CrashReporter.recordNonFatal(e);
                }
            }
        }
        return limit;
    }

    /** Ждет, пока число VOD не станет положительным после нулевого */
    @Override
    public Observable<Boolean> observeVodReady() {
        // Trace for counts 5,5,0,0,3: distinctUntilChanged gives 5,0,3. The first skipWhile drops
        // 5, the second drops 0, and take(1) passes 3, which maps to true. If the first count is
        // already 0, only the second skip applies. Only positive values reach map, so the stream
        // emits a single true and completes, and never emits false.
        return getCacheStore().observeVodCount().distinctUntilChanged()
                .skipWhile((count) -> count > 0)
                .skipWhile((count) -> count <= 0)
                .take(1L)
                .map((count) -> count > 0);
    }

    @Override
    public Observable<List<ChannelItem>> observeRecommended() {
        // Category "bbl" is read from the store only; unlike observeChannels, an empty emission
        // does not trigger a server load.
        return getCacheStore().observeChannels("bbl").toObservable();
    }

    @Override
    public Observable<Integer> observeChanges() {
        // Converts the store's Flowable count to an Observable with the default backpressure-free
        // conversion.
        return getCacheStore().observeCount().toObservable();
    }

    /** Сохраненные позиции из локальной БД с учетом лимита из параметров */
    @Override
    public Observable<List<SavedVodPositionHolder>> fetchVodPositions(List<HttpParam> params) {
        // Observable.just runs getCacheStore at assembly time, while the limit is parsed on
        // subscription. Both sources emit once, so zip emits a single list:
        // getVodPositions(limit). The limit is -1 when the params carry no limit.
        return Observable.zip(
                Observable.just(getCacheStore()),
                Observable.just(params).map(this::parseLimit),
                LocalDataStore::getVodPositions
        );
    }

    /** Отправляет локальные позиции на сервер, затем загружает позиции с сервера и объединяет их с локальными */
    @Override
    public Observable<List<SavedVodPositionHolder>> syncVodPositions(List<HttpParam> httpParams) {
        // The store is resolved at assembly, but the local positions are read on subscription.
        // Each position with a last-watch date passes through uploadIfNewer; those without one are
        // dropped from the local list used in the merge. zipWith subscribes the upload chain
        // first. Without schedulers both run on one thread, so the uploads finish before the
        // server list is requested. The stream emits one list: the server positions.
        return Observable.just(getCacheStore())
                .map(LocalDataStore::getAllVodPositions)
                .flatMap(Observable::fromIterable)
                .flatMap(this::uploadWatchPosition)
                .toList()
                .toObservable()
                .zipWith(fetchSavedVodPositions(httpParams), (savedLocalItems, serverItems) -> {
                    // The merge is called for its store writes; serverItems is returned directly,
                    // and merge returns that same list.
                    mergeSavedVodPositions(savedLocalItems, serverItems);
                    return serverItems;
                })
                .doOnNext(items -> AppPreferences.setSavedVodsUpdated(true));
    }

    /**
     * The stub picture is persisted only when non-empty, so a blank value from the server never
     * replaces a stored one.
     */
    private void cacheStubPicture(ResponseArrayApp<SavedVodPositionHolder> response) {
        String stub = response.getStubPicture();
        if (!TextUtils.isEmpty(stub))
            AppPreferences.setVodStubPicture(AppContainer.getContext(), stub);
    }

    /**
     * Mutates the holders in place. Only holders with a non-empty version list get a picked app
     * version; the others keep whatever they had.
     */
    private void assignAppVersions(List<SavedVodPositionHolder> savedVods) {
        for (SavedVodPositionHolder vod : savedVods) {
            List<Integer> versions = vod.getAppVersions();
            if (!ListUtils.isNullOrEmpty(versions)) {
                vod.setAppVersion(AppVersionUtils.pickAppVersion(AppContainer.getContext(), versions));
            }
        }
    }

    /**
     * The filter removes holders without a last-watch date before any upload. doOnNext passes the
     * holder on unchanged, and an exception from uploadIfNewer turns into an error for the whole
     * sync stream.
     */
    private Observable<SavedVodPositionHolder> uploadWatchPosition(SavedVodPositionHolder local) {
        return Observable.just(local)
                .filter(loc -> loc.getDateLastWatch() != null)
                .doOnNext(this::uploadIfNewer);
    }

    /** Отправляет позицию на сервер, если она просмотрена позже последней отправки */
    private void uploadIfNewer(SavedVodPositionHolder holder) {
        // When called through uploadWatchPosition the filter has already removed null dates; any
        // other null case is reported as non-fatal and skipped.
        Long dateLastWatch = holder.getDateLastWatch();
        if (dateLastWatch == null) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("mDateLastWatch can not be null"));
            return;
        }
        Long dateToServer = holder.getDateToServer();
        // Uploads when the holder was never sent or was watched strictly after the last send. For
        // example, lastWatch 1000 with toServer 900 uploads, and 900 with 900 skips. This path
        // does not update dateToServer; observeVodPosition does.
        if (dateToServer == null || dateLastWatch > dateToServer) {
            UserInfo userInfo = getCacheStore().getUserInfo();
            String uid = userInfo != null ? userInfo.getUID() : null;
            if (TextUtils.isEmpty(uid)) {
                // Inside the Rx chain this exception ends the sync stream with onError.
                throw new IllegalArgumentException("uid is null");
            }
            bradburyApi.saveVodPosition(uid, holder);
        }
    }

    /** Сохраняет позиции с сервера, а локальные позиции, которых нет на сервере, перезаписывает отдельно */
    private List<SavedVodPositionHolder> mergeSavedVodPositions(
            List<SavedVodPositionHolder> savedLocalItems,
            List<SavedVodPositionHolder> serverItems) {
        // Working copy of the local positions. Each server match is removed, so what remains are
        // the local-only positions.
        List<SavedVodPositionHolder> xxx = new ArrayList<>(savedLocalItems);

        // Each server holder is saved to the store before it is matched against the local copy, so
        // every server position is written regardless of a match.
        for (SavedVodPositionHolder local : serverItems) {
            // merge with local
            getCacheStore().saveVodPosition(local);
            // Two holders match when contentId, serialId and provider are all equal;
            // TextUtils.equals treats two nulls as equal. At most the first match is removed.
            // Example: local [A/s1/p, B/null/p] and server [A/s1/p] leave [B/null/p] to be
            // re-saved.
            SavedVodPositionHolder findExisting = Iterables.find(xxx,
                    x -> {
                        if (x == null) return false;
                        if (TextUtils.equals(local.getContentId(), x.getContentId())
                                && TextUtils.equals(local.getSerialId(), x.getSerialId())
                                && TextUtils.equals(local.getProvider(), x.getProvider()))
                            return true;
                        return false;
                    }, null);
            if (findExisting != null) xxx.remove(findExisting);
        }
        // Local-only positions are written after the server ones; the call is made even when the
        // copy is empty.
        getCacheStore().saveVodPositions(xxx);

        return serverItems;
    }

    /** Отправляет позицию на сервер и при успехе запоминает время отправки */
    @Override
    public Single<Optional<String>> observeVodPosition(SavedVodPositionHolder pos) {
        // The store is resolved at call time, and the uid lookup and upload run on subscription. A
        // null user info or uid ends the Single with an error, because RxJava's map may not yield
        // null. Only a non-null provider id from the upload stamps dateToServer with the current
        // millis and re-saves the holder. That stamp makes uploadIfNewer skip the holder until it
        // is watched again.
        return Single.just(getCacheStore())
                .map(LocalDataStore::getUserInfo)
                .map(UserInfo::getUID)
                .map(uid -> {
                    String providerId = bradburyApi.saveVodPosition(uid, pos);
                    return Optional.fromNullable(providerId);
                })
                .doOnSuccess(providerId -> {
                    if (providerId.isPresent()) {
                        pos.setDateToServer(System.currentTimeMillis());
                        getCacheStore().saveVodPosition(pos);
                    }
                });
    }

    /** Загрузить сохраненные позиции с сервера */
    private Observable<List<SavedVodPositionHolder>> fetchSavedVodPositions(List<HttpParam> originalParams) {
        // Params are converted at call time, and the request runs on subscription. The stub
        // picture is cached before the result is taken. The result list is then reversed in place,
        // so [a,b,c] becomes [c,b,a], and app versions are assigned on the reversed list.
        Map<String, String> params = toParamMap(originalParams);
        return Observable.just(getCacheStore())
                .map(LocalDataStore::getUserInfo)
                .map(UserInfo::getUID)
                .map(uid -> bradburyApi.getSavedPositions(uid, params))
                .doOnNext(this::cacheStubPicture)
                .map(ResponseApp::getResult)
                .doOnNext(Collections::reverse)
                .doOnNext(this::assignAppVersions);
    }

    /**
     * When two params share a name, the later value wins, as HashMap.put replaces it: [limit=10,
     * limit=20] gives limit=20. A null list throws.
     */
    private Map<String, String> toParamMap(List<HttpParam> originalParams) {
        Map<String, String> params = new HashMap<>(originalParams.size());
        for (HttpParam httpParam : originalParams) {
            params.put(httpParam.getName(), httpParam.getValue());
        }
        return params;
    }

    /**
     * The loaded list is not returned; observers of observeChannels receive channels only through
     * the store.
     */
    private void loadChannelsIfEmpty(List<ChannelItem> cached, String category) {
        if (ListUtils.isNullOrEmpty(cached)) {
            loadChannelsForProvider(category);
        }
    }

    /** Загрузить список каналов с сервера и сохранить с пометкой в локальной БД */
    private List<ChannelItem> loadChannelsForProvider(String category) {
        // A null server result returns null with nothing saved. Each loaded channel is tagged with
        // the requested category as its provider before saving, so the stored rows carry the
        // category they came from.
        List<ChannelItem> loaded = bradburyApi.getChannels(category);
        if (loaded == null) return null;
        for (ChannelItem chan : loaded) {
            chan.setProvider(category);
        }
        // save channels
        getCacheStore().saveChannels(loaded);
        return loaded;
    }

    /**
     * Synchronized so that concurrent first calls resolve the registry once. If the registry
     * yields null, the field stays null and the next call tries again.
     */
    private synchronized LocalDataStore getCacheStore() {
        if (cacheStore == null) {
            cacheStore = AppContainer.getRegistry().get(LocalDataStore.class);
        }
        return cacheStore;
    }

    /**
     * Public but not an interface override; it reads the store only and never calls the server.
     */
    public List<ChannelItem> getCachedChannels(String category) {
        return getCacheStore().getChannelsByService(category);
    }

    @Override
    public List<ChannelItem> getChannelsByCategory(String category) {
        // A cache miss, meaning a null or empty list, falls back to loadChannelsForProvider; a
        // null server result then goes through ListUtils.emptyIfNull.
        List<ChannelItem> channels = getCachedChannels(category);

        if (ListUtils.isNullOrEmpty(channels)) {
            channels = loadChannelsForProvider(category);
        }

        return ListUtils.emptyIfNull(channels);
    }

    /** Плоский список каналов из всех источников */
    @Override
    public List<ChannelItem> getAllChannels() {
        // Only registry providers flagged as bbl channel providers are queried, in registry order,
        // and each may trigger a server load. The list built here is never null, so null is
        // returned exactly when no channels were found. getChannelsByCategory returns an empty
        // list in that case instead.
        List<ChannelItem> all = Lists.newArrayList();
        List<ILiveTvProviderInfo> allProviders = AppContainer.getRegistry().getAll(ILiveTvProviderInfo.class);
        for (ILiveTvProviderInfo provider : allProviders) {
            if (provider.isBblChannelProvider()) {
                List<ChannelItem> channels = getChannelsByCategory(provider.getCode());
                if (channels != null) all.addAll(channels);
            }
        }
        return ListUtils.isNullOrEmpty(all)? null : all;
    }

    @Override
    public ChannelItem getChannel(String id) {
        return getCacheStore().getChannel(id);
    }

    /** Каналы блока: из кэша, а если их нет, то с сервера по параметрам блока */
    @Override
    public List<ChannelItem> getChannelsForBlock(BlockAbstract block) {
        // The block must have a provider param, since its value is the category. A cache miss uses
        // the block's data params as the server query, through getChannelsByQuery rather than
        // getChannels. Null data params become an empty list, so the request then goes out with no
        // query params.
        String category = block.getProviderParam().getValue();

        List<ChannelItem> channels = getCachedChannels(category);

        if (ListUtils.isNullOrEmpty(channels)) {
            List<HttpParam> originalParams = block.getDataParams();
            List<HttpParam> params = originalParams != null ? originalParams : Lists.newArrayList();
            channels = fetchChannelsFromServer(category, params);
        }

        return ListUtils.emptyIfNull(channels);
    }

    /** Загрузить каналы с сервера по параметрам и сохранить в локальной БД */
    private List<ChannelItem> fetchChannelsFromServer(String category, List<HttpParam> params) {
        // Same tagging as loadChannelsForProvider: each channel gets the block's category as its
        // provider before the list is saved.
        Map<String, String> paramsMap = toParamMap(params);
        List<ChannelItem> loaded = bradburyApi.getChannelsByQuery(paramsMap);
        if (loaded == null) return null;
        for (ChannelItem chan : loaded) {
            chan.setProvider(category);
        }
        // save channels
        getCacheStore().saveChannels(loaded);
        return loaded;
    }

    @Override
    public Flowable<List<ChannelItem>> observeChannels(String category) {
        // Each emission with a null or empty list starts a synchronous server load on the emitting
        // thread. The empty list is still passed downstream, and fresh channels arrive only if the
        // store emits again.
        return getCacheStore().observeChannels(category)
                .doOnNext(cached -> {
                    loadChannelsIfEmpty(cached, category);
                });
    }

    @Override
    public Flowable<List<ChannelItem>> observeChannelsByIds(List<String> channelIds) {
        return getCacheStore().observeChannelsByIds(channelIds);
    }

    @Override
    public List<DownloadItem> getDownloads() {
        return getCacheStore().getDownloads();
    }

    @Override
    public void removeDownloads(List<DownloadItem> allItems) {
        // The whole list is handed to the store's saveDownloads; nothing is removed by this method
        // itself.
        getCacheStore().saveDownloads(allItems);
    }

    /**
     * Static; the ordering does not depend on repository state. Preferences from all compounds are
     * sorted by ascending priority. Each preference moves the first available selection with the
     * same id and provider into the output; a preference with no match is skipped. The
     * availableSelections argument is mutated, both by removal and by shuffle, so it must be a
     * mutable list. Example: preferences p1:x priority 2 and p2:y priority 1, with available
     * [p1:x, p1:z, p2:y], give [p2:y, p1:x, p1:z].
     */
    public static List<UniversalSelection> orderSelections(List<BlockCompound> compounds, List<UniversalSelection> availableSelections) {
        List<ProviderSelection> ordered = new ArrayList<>();
        for (BlockCompound compound : compounds) {
            List<BlockCompound.Selection> selections = compound.getSelections();
            if (ListUtils.isNullOrEmpty(selections)) continue;

            for (BlockCompound.Selection uiSel : selections) {
                ordered.add(new ProviderSelection(compound.getProvider(), uiSel.getId(), uiSel.getPriority()));
            }
            // Collections.sort is stable, so preferences with equal priority keep the order of
            // their compounds and selections.
            Collections.sort(ordered, (t1, t2) -> Integer.compare(t1.priority, t2.priority));
        }

        List<UniversalSelection> output = new ArrayList<>();

        // weave in correct order
        if (!ListUtils.isNullOrEmpty(ordered)) {
            for (ProviderSelection selection : ordered) {
                // Null entries in the available list are skipped. indexOf returns only the first
                // match, so one copy moves per preference.
                int findPos = Iterables.indexOf(availableSelections, uni -> {
                    if (uni == null) return false;
                    if (uni.getId().equals(selection.selectionId)
                            && uni.getProvider().equals(selection.provider)) return true;
                    return false;
                });

                if (findPos >= 0) {
                    output.add(availableSelections.get(findPos));
                    // Removing by index stops a selection from being placed twice and leaves only
                    // the unprioritized rest in the list.
                    availableSelections.remove(findPos);
                }
            }
        }

        // randomize other
        Collections.shuffle(availableSelections);

        // The leftovers, shuffled just above, follow all prioritized selections. Their order
        // differs between calls, but getSelections returns a cached list as read, without
        // reordering.
        output.addAll(availableSelections);

        return output;
    }

    /**
     * @return не может вернуть null
     */
    @Override
    public Single<List<UniversalSelection>> getSelections(MultiproviderSelectionsBlock block) {
        // A non-empty cached list is returned as-is. A null or empty one triggers a fetch from the
        // providers, and the result is saved under the block key. An empty fetch is saved too, but
        // it counts as a miss again on the next call.
        return loadCachedSelections(block)
                .flatMap(cachedOpt -> {
                    List<UniversalSelection> cached = cachedOpt.orNull();
                    if (ListUtils.isNullOrEmpty(cached)) {
                        return fetchSelectionsFromProviders(block)
                                .doOnSuccess(selections -> {
                                    getCacheStore().saveUniversalSelections(block.getBlockKey(), selections);
                                });
                    } else {
                        return Single.just(cached);
                    }
                });
    }

    /** Загружает подборки у всех зарегистрированных провайдеров; ошибка провайдера дает пустой список */
    private Single<List<UniversalSelection>> fetchSelectionsFromProviders(MultiproviderSelectionsBlock block) {
        // Only compounds whose provider has a registered SelectionSource are loaded. Each load
        // runs on the io scheduler, so the providers run in parallel. A failing provider
        // contributes an empty list instead of failing the Single. collect appends lists in
        // completion order, which varies; the ArrayList it builds is mutable, as orderSelections
        // requires.
        return Single.just(block)
                .map(BlockAbstract::getCompounds)
                .flatMapObservable(Observable::fromIterable)
                .filter(comp -> AppContainer.getRegistry().has(SelectionSource.class, comp.getProvider()))
                .flatMapSingle(compound ->
                        Single.just(compound)
                                .map(BlockCompound::getProvider)
                                .map(providerCode -> AppContainer.getRegistry().getService(SelectionSource.class, providerCode))
                                .flatMap(provider -> provider.loadSelections(compound))
                                .onErrorReturn(throwable -> Collections.emptyList())
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                )
                .collect(ArrayList<UniversalSelection>::new, List::addAll)
                .map(providerSelections -> {
                    return VodDataRepository.orderSelections(block.getCompounds(), providerSelections);
                });
    }

    /**
     * The store is read on subscription, and a missing list is wrapped as an absent Optional,
     * because a Single cannot emit null.
     */
    private Single<Optional<List<UniversalSelection>>> loadCachedSelections(MultiproviderSelectionsBlock block) {
        return Single.just(block).map(block1 -> Optional.fromNullable(getCacheStore().getUniversalSelections(block1.getBlockKey())));
    }

    /** Сервис загрузок провайдера */
    private Downloader getProviderDownloadService(String provider) {
        // Looks up the provider's DownloadStarterFactory by key and calls startDownload with two
        // null arguments to obtain its Downloader.
        DownloadStarterFactory providerFactory = AppContainer.getRegistry().getByKey(DownloadStarterFactory.class, provider);
        return providerFactory.startDownload(null, null);
    }

    @Override
    public Observable<Integer> fetchDownloadCount(String profileId, String serviceCode, String msisdn, int parentalRating) {
        // The store is resolved at call time, and the value is read on subscription. It is the
        // store's getVodPositionSeconds result for the four arguments, emitted once.
        return Observable.just(getCacheStore()).map(store ->
                store.getVodPositionSeconds(profileId, serviceCode, msisdn, parentalRating));
    }

    @Override
    public String buildContentUrl(String title, int currentPos, int duration,
                                  String resourceId, String contentId, String pvdplayerId,
                                  Integer refPos, Integer refDur) {
        // An empty uid throws IllegalStateException synchronously, before any request. The
        // returned string is whatever sendWatchPosition returns for a body built from the
        // arguments.
        UserInfo info = getCacheStore().getUserInfo();
        String uid = info != null ? info.getUID() : null;
        if (TextUtils.isEmpty(uid))
            throw new IllegalStateException("Unauthorized");

        WatchPositionBody body = new WatchPositionBody(currentPos, title, duration,
                contentId, pvdplayerId, refPos, refDur);
        return bradburyApi.sendWatchPosition(uid, resourceId, body);
    }


    /** Программа из кэша, а если ее нет, то с сервера */
    @Override
    public List<EpgItem> getEpgItems(String category, String channel, long timeNow) {
        // Millis are truncated to seconds, so 1,700,000,000,123 ms becomes 1,700,000,000 s, to
        // match the stored times. On a cache miss the server list gets initUTCMillis on each item
        // and is then passed to saveEpg, whatever its size.
        LocalDataStore cacheStore = getCacheStore();

        List<EpgItem> epg = cacheStore.getEpg(category, TimeUnit.MILLISECONDS.toSeconds(timeNow), 3); // stored in seconds

        if (ListUtils.isNullOrEmpty(epg)) {

            // The same seconds value computed for the cache query, now sent to the paged server
            // request.
            long unixTimeStamp = TimeUnit.MILLISECONDS.toSeconds(timeNow);
            epg = bradburyApi.getEpgItemsPaged(category, channel, unixTimeStamp, 0, 4);
            if (!ListUtils.isNullOrEmpty(epg)) {
                for (EpgItem item : epg) {
                    item.initUTCMillis();
                }
            }
            cacheStore.saveEpg(epg);
        }
        return epg;
    }

    /** Загрузить с сервера */
    @Override
    public List<EpgItem> getEpgForChannel(String channelId) {
        // The second argument is whatever AppPreferences.getUserCohort returns, passed on as the
        // timeInMinutes of getEpgItemsLimited; the result is not cached.
        return getEpgItemsForChannel(channelId, AppPreferences.getUserCohort(AppContainer.getContext()));
    }

    @Override
    public List<EpgItem> getEpgItemsForChannel(String channelId, int timeInMinutes) {
        return bradburyApi.getEpgItemsLimited(channelId, timeInMinutes);
    }

    /** Программа за интервал; если в кэше меньше 10 записей, то загружается с сервера */
    @Override
    public List<EpgItem> getEpgItemsInRange(String category, String channel, long timeStart, long timeEnd) {
        // Both interval ends are truncated from millis to seconds.
        long unixTimeStampStart = TimeUnit.MILLISECONDS.toSeconds(timeStart); // need as seconds
        long unixTimeStampEnd = TimeUnit.MILLISECONDS.toSeconds(timeEnd);
        // The stored programmes are timed in seconds (live_epg.start_at), as the server sends them.
        List<EpgItem> epg = getCacheStore().getEpgRange(category, unixTimeStampStart, unixTimeStampEnd);
        // Fewer than 10 cached items count as a miss: 9 items trigger a server request, while 10
        // are returned from the cache. The server list replaces the result and is saved as
        // received.
        if (ListUtils.isNullOrEmpty(epg) || epg.size() < 10) {
            epg = bradburyApi.getEpgItemsInRange(category, channel, unixTimeStampStart, unixTimeStampEnd);
            LocalDataStore cacheStore = getCacheStore();
            cacheStore.saveEpg(epg);
        }
        return epg;
    }

    /** Программа по каналам из кэша, а если ее нет, то с сервера */
    @Override
    public Map<String, List<EpgItem>> getEpgByChannel(List<ChannelItem> channels, String channelId, long timeNow) {
        // The cache is queried for the whole channel list, but the server fallback asks by the
        // single channelId. Every entry's items get initUTCMillis and are saved entry by entry.
        // The server map is returned as received.
        Map<String, List<EpgItem>> epg = null;

        LocalDataStore cacheStore = getCacheStore();
        epg = cacheStore.getEpgByChannel(channels, TimeUnit.MILLISECONDS.toSeconds(timeNow), 3); // stored in seconds

        if (epg == null || epg.size() == 0) {

            long unixTimeStamp = TimeUnit.MILLISECONDS.toSeconds(timeNow); // need as seconds
            epg = bradburyApi.getEpgItemsByChannel(channelId, unixTimeStamp, 0, 4);

            if (epg != null && epg.size() > 0) {
                for (Map.Entry<String, List<EpgItem>> entry : epg.entrySet()) {
                    List<EpgItem> items = entry.getValue();

                    for (EpgItem item : items) {
                        item.initUTCMillis();
                    }
                    cacheStore.saveEpg(items);
                }
            }
        }
        return epg;
    }

    @Override
    public SavedVodPositionHolder getVodPosition(String profile, String msisdn, String assetId) {
        // Both position lookups read only the local store, with no server fallback and no null
        // handling.
        return getCacheStore().getVodPositionFor(profile, msisdn, assetId);
    }

    @Override
    public SavedVodPositionHolder getVodPositionForAsset(String assetId, String msisdn) {
        return getCacheStore().getVodPosition(assetId, msisdn);
    }

    /** Удаляет загрузку из локальной БД и, если нужно, через сервис загрузок провайдера */
    @Override
    public void setWatchStatus(String providerId, String assetId, boolean remove) {
        // Nothing happens unless a download exists for this asset and provider. Feedback is
        // recorded in the store first; only with remove set is the provider's Downloader asked to
        // remove the item.
        DownloadItem download = getCacheStore().getDownloadItem(assetId, providerId);
        if (download == null) return;
        getCacheStore().saveFeedback(providerId, assetId);

        // The Downloader is resolved per call, through the provider's DownloadStarterFactory.
        if (remove) getProviderDownloadService(providerId).removeItem(download);
    }

    /** Удаляет эпизод загрузки из локальной БД и, если нужно, через сервис загрузок провайдера */
    @Override
    public void updateVodPosition(String providerId, String title, String assetId,
                                  boolean deleteAll) {
        // Both the download and its episode must exist, otherwise the method returns early. The
        // store then gets saveDeviceCredentials with the same three values. Only deleteAll removes
        // the episode through the provider's Downloader.
        DownloadItem download = getCacheStore().getDownloadItem(assetId, providerId);
        DownloadEpisodeItem parent = getCacheStore().getDownloadEpisode(title, assetId, providerId);
        if (download == null || parent == null) return;

        getCacheStore().saveDeviceCredentials(providerId, title, assetId);

        if (deleteAll) {
            getProviderDownloadService(providerId).removeEpisode(parent);
        }
    }

    @Override
    public Single<Optional<String>> fetchVodPosition(SavedVodPositionHolder positionHolder) {
        // For a serial, saveMsisdn is called with its serial id and provider first. The position
        // is then saved locally before the upload, so the local copy is kept even if
        // observeVodPosition fails.
        return Single.just(positionHolder)
                .doOnSuccess(position -> {
                    if (position.isSerial()) {
                        String serialId = position.getSerialId();
                        String providerId = position.getProvider();
                        getCacheStore().saveMsisdn(serialId, providerId);
                    }
                })
                .doOnSuccess((position) -> getCacheStore().saveVodPosition(position))
                .flatMap(this::observeVodPosition);
    }

    /**
     * Synchronous server call; only a successful response replaces the stored texts, and any other
     * outcome leaves them untouched.
     */
    public void refreshDialogTexts() {
        ResponseApp<List<DialogTexts>> app = bradburyApi.getDialogTexts();
        if (app != null && app.isSuccessful()) {
            List<DialogTexts> texts = app.getResult();
            getCacheStore().saveDialogTexts(texts);
        }
    }

    @Override
    public DialogTexts getDialogTexts(String deviceId) {
        // On a miss, refreshes from the server and reads the store again. Any exception is
        // reported and logged, and the method returns null.
        DialogTexts texts = getCacheStore().getDialogTexts(deviceId);
        if (texts == null) {
            try {
                refreshDialogTexts();
                texts = getCacheStore().getDialogTexts(deviceId);
            } catch (Exception e) {
                CrashReporter.recordNonFatal(e);
                LogUtil.logException(logTag, e);
            }
        }
        // exception or still not loaded
        return texts;
    }

    @Override
    public List<SavedVodPositionHolder> getUserVodPositions(UserInfo userInfo) {
        // The params come from the first menu page, and building them may call the server for the
        // menu and for that page.
        List<HttpParam> httpParams = findVodPositionParams();
        return fetchSavedVodPositionsFromServer(userInfo, httpParams);
    }

    /** Загрузить сохраненные позиции с сервера и заменить ими локальные */
    private List<SavedVodPositionHolder> fetchSavedVodPositionsFromServer(UserInfo userInfo, List<HttpParam> originalParams) {
        // A null or failed response returns null, with no store write and no flag change. A
        // successful response sets the saved-vods flag even when the list is empty. Only a
        // non-empty list replaces the local positions, and unlike fetchSavedVodPositions it is not
        // reversed.
        LocalDataStore localCache = getCacheStore();

        String uid = userInfo.getUID();
        Map<String, String> params = toParamMap(originalParams);
        ResponseApp<List<SavedVodPositionHolder>> response = bradburyApi.getSavedPositions(uid, params);
        if (response == null || !response.isSuccessful()) return null;
        AppPreferences.setSavedVodsUpdated(true);

        List<SavedVodPositionHolder> savedVods = response.getResult();
        if (!ListUtils.isNullOrEmpty(savedVods)) {
            assignAppVersions(savedVods);
            localCache.replaceVodPositions(savedVods);
        }
        return savedVods;
    }

    /** Параметры блока сохраненных позиций на странице первого пункта меню */
    private List<HttpParam> findVodPositionParams() {
        // Path: menu, then its first item, then that item's page, then the page's first
        // SavedVodPositionBlock. Any missing step returns an empty list, and the page may be
        // loaded from the server.
        ResponseApp<AppMenu> menuResp = RepositoryProvider.getNetworkRepository(AppContainer.getContext()).getAppMenu();
        AppMenu menu = menuResp.isSuccessful()? menuResp.getResult() : null;
        if (menu == null) return Collections.emptyList();
        List<AppMenuItem> menuItems = menu.getMenuItems();
        if (ListUtils.isNullOrEmpty(menuItems)) return Collections.emptyList();
        AppMenuItem menuItem = menuItems.get(0); // pick first item
        String pageId = menuItem == null ? null : menuItem.getId();
        if (TextUtils.isEmpty(pageId)) return Collections.emptyList();
        PageScreen pageScreen = getPageScreen(pageId);
        if (pageScreen == null || ListUtils.isNullOrEmpty(pageScreen.getBlocks())) { return Collections.emptyList(); }
        SavedVodPositionBlock positionBlock = null;

        for (BlockAbstract block : pageScreen.getBlocks()) {
            // The first block of this type wins; later ones are ignored.
            if(block instanceof SavedVodPositionBlock) { positionBlock = (SavedVodPositionBlock) block; break; }
        }

        return positionBlock == null? Collections.emptyList() : positionBlock.getDataParams();
    }

    @Override
    public void clearSession() {
        // Loads the server image list and, on success, saves it to the store; it clears no data
        // itself.
        ResponseApp<List<ApiImage>> imagesResp = bradburyApi.getImages();
        if (imagesResp != null && imagesResp.isSuccessful()) {
            List<ApiImage> images = imagesResp.getResult();
            getCacheStore().saveImages(images);
        }
    }

    @Override
    public ApiImage getImage(String name) {
        return getCacheStore().getApiImage(name);
    }

    @Override
    public DownloadEpisodeItem createDownloadEpisode(String title, String assetId, String serial) {
        // Only reads an existing episode from the store via getDownloadEpisode; nothing is created
        // or saved.
        return getCacheStore().getDownloadEpisode(title, assetId, serial);
    }

    @Override
    public DownloadItem getDownloadingItem() {
        return getCacheStore().getFirstDownload();
    }

    @Override
    public SavedVodPositionHolder getSavedVodPosition(String providerId, String serviceId) {
        return getCacheStore().getVodPositionHolder(providerId, serviceId);
    }

    /** Позиция баннера; устаревшая по времени передается в локальное хранилище и не возвращается */
    @Override
    public CentralBannerPosition getCentralBannerPosition(String msisdnString, String logoBanner) {
        // A position that fails validByTime is passed to saveCentralBanner and null is returned. A
        // valid position is returned unchanged, and a missing one stays null.
        LocalDataStore cacheStore = getCacheStore();
        CentralBannerPosition bannerPosition = cacheStore.getCentralBannerPosition(msisdnString, logoBanner);
        if (bannerPosition != null && !bannerPosition.validByTime()) {
            cacheStore.saveCentralBanner(bannerPosition);
            bannerPosition = null;
        }
        return bannerPosition;
    }

    /** Кэшируем данные с сервера */
    @Override
    public CentralPromoBlockContent getPromoBlock() {
        // Held in the ContentCache singleton. A null server result is stored too, and null counts
        // as a miss, so the next call requests again.
        ContentCache cache = ContentCache.getInstance();
        CentralPromoBlockContent promoBlock = cache.getCentralPromoBlock();
        if (promoBlock == null) {
            promoBlock = bradburyApi.getCentralPromoBlock();
            cache.setCentralPromoBlock(promoBlock);
        }
        return promoBlock;
    }

    @Override
    public WinkBanner getWinkBanner() {
        // With no connection, null is returned without a request; otherwise the server is asked
        // each time, without caching.
        if (!bradburyApi.isConnected()) {
            return null;
        } else {
            return bradburyApi.getWinkBanner();
        }
    }

    @Override
    public void removeBanner(CentralBannerPosition item) {
        // The item is passed unchanged to the store's saveBannerPosition.
        getCacheStore().saveBannerPosition(item);
    }

    /**
     * Use caution, this method can trigger network requests
     */
    @Override
    public BlockAbstract getBlock(BlockKey key) {
        // The key's showcase id and block id must be non-null, since equals is called on them. A
        // failed menu response, a missing menu item, page or block each give null.
        ResponseApp<AppMenu> menuResp = RepositoryProvider.getNetworkRepository(AppContainer.getContext()).getAppMenu();
        AppMenu menu = menuResp.isSuccessful() ? menuResp.getResult() : null;
        if (menu == null) return null;
        List<AppMenuItem> menuItems = menu.getMenuItems();
        if (ListUtils.isNullOrEmpty(menuItems)) return null;
        // Iterables.find with a null default returns the first item whose id equals the showcase
        // id, or null.
        AppMenuItem menuItem = Iterables.find(menuItems, item -> key.getShowcaseId().equals(item.getId()), null);
        String pageKey = menuItem == null ? null : menuItem.getId();
        if (TextUtils.isEmpty(pageKey)) return null;
        PageScreen pageScreen = getPageScreen(pageKey);
        if (pageScreen == null || ListUtils.isNullOrEmpty(pageScreen.getBlocks())) {
            return null;
        }
        // The first block whose id equals the key's block id, or null.
        return Iterables.find(pageScreen.getBlocks(), x -> key.getBlockId().equals(x.getId()), null);
    }

    /** Страница из кэша, а если ее нет, то с сервера; загруженные блоки проходят через все BlockActionFactory */
    @Override
    public PageScreen getPageScreen(String pageId) {
        // A cache hit returns at once and runs no factories. On a miss, each block of the server
        // page goes through every registered BlockActionFactory in registry order before the page
        // is cached. A null page is neither processed nor cached.
        PageScreen screen = ContentCache.getInstance().getPage(pageId);
        LogUtil.logDebug(logTag, " getPageScreen screenFromCache: "
                + (screen == null ? "null" : " notNull") + " pageId: " + pageId);
        if (screen == null) {
            screen = bradburyApi.getPageScreen(pageId);
            if (screen != null) {
                List<BlockActionFactory> factories = AppContainer.getRegistry().getAll(BlockActionFactory.class);
                for (BlockAbstract block : screen.getBlocks()) {
                    for (BlockActionFactory factory : factories) {
                        factory.onBlockSelected(block);
                    }
                }
                ContentCache.getInstance().putPage(pageId, screen);
            }
        }
        return screen;
    }

    @Override
    public Observable<List<LikeInfo>> getLikeInfos(List<String> assetIds) {
        return getCacheStore().observeLikes(assetIds);
    }

    /** Лайки с сервера, если они не закэшированы и разрешен запрос; иначе из локальной БД */
    @Override
    public List<LikeInfo> getLikes(String msisdn, boolean cachedOnly) {
        // The server is asked only when the msisdn is not marked cached and cachedOnly is false.
        // Without a uid, or with a failed response, no request result is stored and emptyIfNull of
        // null is returned. A successful list is saved, sorted and marked cached with the server
        // time read from the response headers.
        CacheTimeManager cacheTimeManager = CacheTimeManager.getInstance(AppContainer.getContext());
        if (!cacheTimeManager.isCached(msisdn) && !cachedOnly) {
            UserInfo userInfo = getCacheStore().getUserInfo();
            List<LikeInfo> likes = null;
            String uid = userInfo != null? userInfo.getUID() : null;
            if (uid != null) {
                ResponseApp<List<LikeInfo>> likesResponse = bradburyApi.getLikes(uid, msisdn);
                if (likesResponse.isSuccessful()) {
                    likes = likesResponse.getResult();
                    getCacheStore().saveLikesFor(msisdn, likes);
                    // Comparing y to x sorts newest first: dates 1,3,2 become 3,2,1.
                    Collections.sort(likes, (x, y) -> y.getDate().compareTo(x.getDate()));
                    cacheTimeManager.markCached(msisdn, DeviceUtils.getServerTime(likesResponse.getHeaders()));
                }
            }
            return ListUtils.emptyIfNull(likes);
        }
        return getCacheStore().getLikes(msisdn);
    }

    /** Отмечает позицию как досмотренную и отправляет ее на сервер */
    @Override
    public void setChannelFavorite(String providerId, String serviceId, boolean add) {
        // With add set, the holder comes from getVodPositionHolder; otherwise from getVodPosition
        // with the same arguments. A null holder does nothing.
        LocalDataStore cache = getCacheStore();
        SavedVodPositionHolder channelPos = add? cache.getVodPositionHolder(providerId, serviceId) : cache.getVodPosition(providerId, serviceId);
        if (channelPos != null) submitWatchPosition(channelPos);
    }

    /**
     * A missing uid is reported as non-fatal and nothing is saved or sent. Setting the current
     * time to the duration marks the position fully watched: a duration of 3600 gives a current
     * time of 3600. The holder is then saved locally and uploaded, in that order.
     */
    private void submitWatchPosition(SavedVodPositionHolder item) {
        UserInfo userInfo = getCacheStore().getUserInfo();
        String uid = userInfo != null ? userInfo.getUID() : null;
        if (TextUtils.isEmpty(uid)) {
            CrashReporter.recordNonFatal(new IllegalStateException("Uid is empty!"));
            return;
        }
        item.setCurrentTimeInSeconds(item.getDurationInSeconds());
        getCacheStore().saveVodPositions(Collections.singletonList(item));
        bradburyApi.saveVodPosition(uid, item);
    }

    @Override
    public List<ChannelItem> getChannelsByIds(List<String> channelIds) {
        return getCacheStore().getChannelsByIds(channelIds);
    }

    /** Каналы по идентификаторам; если их нет в БД, то сначала загружаются каналы провайдера */
    @Override
    public List<ChannelItem> getChannelsByIdsForProvider(List<String> channelIds, String provider) {
        // On a miss the whole provider list is loaded and the ids are queried again. The result
        // can still be null or empty if the ids are not among the loaded channels, because no
        // emptyIfNull is applied.
        List<ChannelItem> channels = getCacheStore().getChannelsByIds(channelIds);
        if (ListUtils.isNullOrEmpty(channels)) {
            loadChannelsForProvider(provider);
            channels = getCacheStore().getChannelsByIds(channelIds);
        }
        return channels;
    }

    /**
     * This and the next four stream methods return the store's observable unchanged; what each
     * emits is decided by the store.
     */
    @Override
    public Observable<Optional<DownloadEpisodeItem>> findDownloadEpisode(DownloadEpisodeItem item) {
        return getCacheStore().observeDownloadEpisode(item);
    }

    @Override
    public Observable<DownloadEpisodeItem> updateDownloadEpisode(DownloadEpisodeItem item) {
        return getCacheStore().observeEpisodeUpdate(item);
    }

    @Override
    public Observable<Integer> countPendingDownloads() {
        return getCacheStore().observeDownloadCount();
    }

    @Override
    public Observable<Optional<DownloadItem>> updateDownloadStatus(DownloadItem item) {
        return getCacheStore().observeDownload(item);
    }

    @Override
    public Observable<DownloadItem> observeDownloadUpdate(DownloadItem item) {
        return getCacheStore().observeDownloadUpdate(item);
    }

    @Override
    public Observable<Boolean> checkSubscriptionState(String svc, String msisdn) {
        // Same local subscription stream as checkSubscription.
        return checkSubscription(svc, msisdn);
    }

    @Override
    public void attachEpisodeToDownload(DownloadItem providerItem, DownloadEpisodeItem parentPkgDataItem) {
        // Both items are passed to the store's updateDownloadEpisode; nothing is sent to a
        // provider.
        getCacheStore().updateDownloadEpisode(providerItem, parentPkgDataItem);
    }

    @Override
    public void checkDownloadWarning(String purchasedPkg) {
        // Removes the store's download entry for the given package string.
        getCacheStore().removeDownload(purchasedPkg);
    }

    @Override
    public void deleteDownloadEpisode(DownloadEpisodeItem episodeItem) {
        // The store write happens first; then the Downloader resolved from the episode's provider
        // removes the episode.
        getCacheStore().saveDownloadEpisode(episodeItem);

        getProviderDownloadService(episodeItem.getProvider()).removeEpisode(episodeItem);
    }

    @Override
    public void clearCache() {
        // Clears the local store only; pages, params and loaders held in ContentCache stay in
        // memory.
        getCacheStore().clearAll();
    }

    @Override
    public void clearLegacyData() {
        // Only disables the legacy source; no data is deleted here.
        localDataSource.setEnabled(false);
    }

    @Override
    public void saveDownload(DownloadItem item) {
        getCacheStore().saveDownloadItem(item);
    }

    @Override
    public DownloadItem getDownload(String assetId, String providerId) {
        return getCacheStore().getDownloadItem(assetId, providerId);
    }

    @Override
    public DownloadEpisodeItem getEpisodeForDownload(DownloadItem item) {
        return getCacheStore().getDownloadEpisodeFor(item);
    }

    @Override
    public List<DownloadEpisodeItem> getEpisodes(DownloadItem item) {
        return getCacheStore().getDownloadEpisodes(item);
    }

    @Override
    public List<DownloadEpisodeItem> getEpisodesToDownload(DownloadItem item) {
        return getCacheStore().getQueuedEpisodes(item);
    }

    @Override
    public DownloadEpisodeItem getEpisodeByIndex(String assetId, String providerId, int season, int episode) {
        return getCacheStore().getDownloadEpisodeByNumber(providerId, assetId, season, episode);
    }

    /**
     * Returns whatever the store's updateDownloadItem yields for the item and its episodes.
     */
    @Override
    public DownloadItem addDownload(DownloadItem item, List<DownloadEpisodeItem> episodes) {
        return getCacheStore().updateDownloadItem(item, episodes);
    }

    /**
     * Hands item and episodes to the store's updateEpisodes and returns nothing.
     */
    @Override
    public void updateDownload(DownloadItem item, List<DownloadEpisodeItem> episodes) {
        getCacheStore().updateEpisodes(item, episodes);
    }

    /** Идентификаторы из кэша, а если их нет, то с сервера */
    @Override
    public List<Integer> getContentIds(int id) {
        // On a miss, the ids come from the server's version info for the same id and are saved
        // only when non-empty. Any exception, including a null version info, is reported and
        // logged, and the store's null or empty value is returned.
        List<Integer> ids = getCacheStore().getChannelNumbers(id);
        if (ListUtils.isNullOrEmpty(ids)) {
            try {
                ids = bradburyApi.getVersionInfo(id).getAppVersions();
                if (!ListUtils.isNullOrEmpty(ids)) {
                    getCacheStore().saveChannelNumbers(id, ids);
                }
            } catch (Exception e) {
                CrashReporter.recordNonFatal(e);
                LogUtil.logException(logTag, e);
            }
        }
        return ids;
    }

    /** Оценки пользователя из кэша, а если их нет, то с сервера */
    @Override
    public Map<Integer, Double> getUserRatings() {
        // On a null or empty map, the server is asked only if a uid is present; its result is
        // saved even when null. Without a uid, the store's null or empty value is returned.
        Map<Integer, Double> ratings = getCacheStore().getPrices();
        if (ratings == null || ratings.isEmpty()) {
            UserInfo userInfo = getCacheStore().getUserInfo();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getUID())) {
                ratings = bradburyApi.getRatings(userInfo.getUID());
                getCacheStore().savePrices(ratings);
            }
        }
        return ratings;
    }

    @Override
    public List<PopupScreen> getPopupScreens() {
        // Only null counts as a miss here; an empty stored list is returned without a server call.
        List<PopupScreen> screens = getCacheStore().getPopups();
        if (screens == null) {
            screens = bradburyApi.getPopupScreens();
            getCacheStore().savePopups(screens);
        }
        return screens;
    }

    @Override
    public List<SearchItem> search(String searchString, String language) {
        // A null or empty query returns null without a request; any other query goes to the server
        // every time, uncached.
        if (TextUtils.isEmpty(searchString)) return null;
        return bradburyApi.searchItems(searchString, language);
    }

    /**
     * Immutable preference entry of provider, selection id and priority, built and read only
     * inside orderSelections.
     */
    private static class ProviderSelection {
        private final String provider;
        private final String selectionId;
        private final int priority;

        ProviderSelection(String provider, String selectionId, int priority) {
            this.provider = provider;
            this.selectionId = selectionId;
            this.priority = priority;
        }
    }
}
