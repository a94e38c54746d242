/*
 * Implements LocalDataStore on three Room databases and AppPreferences. The main app database
 * holds users, devices, channels, EPG, indents, services and likes; a downloads database holds
 * download rows and their episodes; a favorites buffer database holds likes until clearEpg copies
 * them over. Each database is fetched through getInstance with the AppContainer context on every
 * call rather than kept in a field. Most methods forward to one DAO. Multi-step writes run in a
 * transaction, so a delete-then-insert or an episode change plus its status refresh commit
 * together. refreshDownloadStatus is the shared step that recomputes a download row after its
 * episodes change.
 */
package com.galbero.tv.base.data;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.db.ApiImageDao;
import com.galbero.tv.base.data.db.AppRoomDatabase;
import com.galbero.tv.base.data.db.CasTokenDao;
import com.galbero.tv.base.data.db.DialogTextsDao;
import com.galbero.tv.base.data.db.DownloadDao;
import com.galbero.tv.base.data.db.DownloadsRoomDatabase;
import com.galbero.tv.base.data.db.FavoriteBufferDatabase;
import com.galbero.tv.base.data.db.LikeInfoDao;
import com.galbero.tv.base.data.db.ServiceContentDao;
import com.galbero.tv.base.data.db.universalselection.UniversalSelectionDbEntity;
import com.galbero.tv.base.data.model.app.CasToken;
import com.galbero.tv.base.data.model.app.CentralBannerPosition;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.Device;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadFilmQualityItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.DownloadProgress;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.LikeInfo;
import com.galbero.tv.base.data.model.app.LiveRating;
import com.galbero.tv.base.data.model.app.PopupScreen;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.ServiceContent;
import com.galbero.tv.base.data.model.app.ServiceDescription;
import com.galbero.tv.base.data.model.app.ServiceIndentProvider;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.UniversalSelection;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.galbero.tv.base.data.model.bradbury.AppVersions;
import com.galbero.tv.base.data.model.bradbury.DialogTexts;
import com.galbero.tv.base.service.download.Downloader;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import androidx.core.util.Pair;

import app.di.AppConstants;
import app.di.AppContainer;
import app.di.feature.DownloadStarterFactory;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class AppDataRepository implements LocalDataStore {
    /**
     * Log tag shared by saveIndents and ErrorConsumer when they log exceptions.
     */
    private static final String logTag = LogUtil.tagFor(AppDataRepository.class);
    /**
     * Lazily filled cache with one Downloader per provider string, filled only by
     * downloadManagerFor and read only by syncDownloads.
     */
    private Map<String, Downloader> managersByProvider = new HashMap<>();

    /**
     * Shared by both indent save paths: the action removes old indent data before the new indents
     * and their provider links are inserted. Any exception from the action or the inserts is
     * logged and not rethrown; db.setTransactionSuccessful() is then skipped, while db.endTransaction() always runs.
     */
    private void saveIndents(List<Indent> indents, Consumer<AppRoomDatabase> action) {
        AppRoomDatabase db = appDatabase();
        // Built before the transaction starts. indentProvidersOf returns null for an empty list,
        // which is why the insert below is guarded by isNullOrEmpty.
        List<ServiceIndentProvider> providers = indentProvidersOf(indents);
        for (Indent indent : indents) {
            if (indent.getServiceDescription() != null) {
                ServiceDescription sd = indent.getServiceDescription();
                if (sd != null) {
                    // Stamps the description with the keys of the indent that owns it, so the copy
                    // stored with the indent points back to that indent and its service.
                    sd.setIndentId(indent.getId());
                    sd.setServiceId(indent.getServiceId());
                }
            }
        }
        db.beginTransaction();
        try {
            // The action runs first and inside the same transaction. If an insert then fails, the
            // action's deletes are rolled back with it, and the old indents stay in place.
            action.accept(db);
            db.getIndentDao().insertAll(indents);
            if (!ListUtils.isNullOrEmpty(providers)) {
                db.getServiceIndentDao().insert(providers);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil.logException(logTag, e);
        }
        db.endTransaction();
    }

    /**
     * Derives a download's status from its episodes in the priority LOADING, then PAUSED, then
     * LOADED, so one loading episode outweighs any number of paused or loaded ones. When no
     * episode is in any of these three states, the download row is deleted.
     */
    private void refreshDownloadStatus(DownloadDao ddao, String provider, String downId) {
        int loaded = ddao.countEpisodesFor(provider, downId, DownloadItem.Status.LOADED.name());
        int paused = ddao.countEpisodesFor(provider, downId, DownloadItem.Status.PAUSED.name());
        // Worked case: 3 LOADED, 1 PAUSED and 0 LOADING episodes give PAUSED. 0 of each state
        // deletes the row, so afterwards getDownload returns null for that key.
        DownloadItem.Status status;
        if (ddao.countEpisodesFor(provider, downId, DownloadItem.Status.LOADING.name()) > 0) {
            status = DownloadItem.Status.LOADING;
        } else if (paused > 0) {
            status = DownloadItem.Status.PAUSED;
        } else if (loaded > 0) {
            status = DownloadItem.Status.LOADED;
        } else {
            ddao.deleteDownload(provider, downId);
            return;
        }
        // These reads happen only after a status is chosen, so they assume the download row and
        // its aggregated progress exist for this provider and id.
        DownloadItem dItem = ddao.getDownload(provider, downId);
        DownloadProgress progress = ddao.getProgress(provider, downId);
        // Loaded and size come from the DAO's aggregate over the episodes, not from the row's
        // stored values, so the row always reflects the current episodes.
        dItem.setLoaded(progress.loaded);
        dItem.setSize(progress.size);
        dItem.setStatus(status);
        ddao.updateDownload(dItem);
    }

    /**
     * Reconciles download rows with their episodes. With start true it works on getActiveDownloads
     * and getEpisodeList; with false it uses getDownloadList and getAllEpisodes. clearUserInfo
     * calls it with (true, false) and resyncDownloads with (false, true). Each distinct serial is
     * sorted by getDownloadCount: a positive count queues its row for a status refresh, zero
     * queues it for plain write-back. When updateManagers is set, the per-provider Downloaders are
     * told afterwards to drop every active item and episode.
     */
    private void syncDownloads(boolean start, boolean updateManagers) {
        DownloadsRoomDatabase db = downloadsDatabase();
        DownloadDao ddao = db.downloadItemDao();
        List<DownloadItem> activeDownloads = start ? ddao.getActiveDownloads() : ddao.getDownloadList();
        List<DownloadEpisodeItem> dEpisodes = start ? ddao.getEpisodeList() : ddao.getAllEpisodes();
        List<Pair<String, String>> episodes = new ArrayList<>();
        List<DownloadItem> mayDeleteDownloadItems = new ArrayList<>();
        List<DownloadItem> saveDownloadItems = new ArrayList<>();
        for (DownloadEpisodeItem dei : dEpisodes) {
            // each (serialId, provider) pair is handled only once
            if (Iterables.find(episodes,
                    pair -> pair.first.equals(dei.getSerialId()) && pair.second.equals(dei.getProvider()),
                    null) == null) {
                episodes.add(new Pair<>(dei.getSerialId(), dei.getProvider()));
                int count = ddao.getDownloadCount(dei.getProvider(), dei.getSerialId());
                DownloadItem mayDeleteItem = ddao.getDownload(dei.getProvider(), dei.getSerialId());
                // A pair with no download row is reported as non-fatal and left out of both lists,
                // so it is neither written back nor refreshed.
                if (mayDeleteItem == null) {
                    CrashReporter.recordNonFatal(new IllegalStateException("can not find the serial item"));
                } else if (count > 0) {
                    saveDownloadItems.add(mayDeleteItem);
                } else {
                    mayDeleteDownloadItems.add(mayDeleteItem);
                }
            }
        }
        // Rows written back unchanged are the active downloads plus the serials whose download
        // count is zero.
        List<DownloadItem> infoDownloads = new ArrayList<>();
        infoDownloads.addAll(activeDownloads);
        infoDownloads.addAll(mayDeleteDownloadItems);
        // Final aliases are needed for capture by the anonymous Runnables below.
        final List<DownloadEpisodeItem> downloadEpisodeItems = dEpisodes;
        final List<DownloadItem> list = saveDownloadItems;
        // First transaction: episodes and download rows are written back through the DAO's update
        // methods.
        db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                ddao.updateEpisodes(downloadEpisodeItems);
                ddao.updateDownloads(infoDownloads);
            }
        });
        // Second transaction, run after the first has committed, so refreshDownloadStatus reads
        // the episodes just written. A serial whose episodes are in none of the three counted
        // states has its row deleted here.
        db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                for (DownloadItem di : list) {
                    AppDataRepository.this.refreshDownloadStatus(ddao, di.getProvider(), di.getId());
                }
            }
        });
        // Manager calls happen only after both transactions. downloadManagerFor creates a
        // Downloader on first use for each provider seen.
        if (updateManagers) {
            Downloader m;
            for (DownloadItem dItem : activeDownloads) {
                m = downloadManagerFor(dItem.getProvider());
                m.removeItem(dItem);
            }
            for (DownloadEpisodeItem di : dEpisodes) {
                m = downloadManagerFor(di.getProvider());
                m.removeEpisode(di);
            }
        }
    }

    /**
     * Pre-insert action for replaceIndents. It runs inside the saveIndents transaction and ends
     * with getIndentDao().deleteAll(), so the new list replaces all stored indents.
     */
    private void clearIndentData(AppRoomDatabase db) {
        db.getServiceIndentDao().endTransaction();
        db.getIndentDao().deleteAll();
    }

    /**
     * Pre-insert action for the public saveIndents. The same flag goes to setActive on the
     * service-indent DAO and to deleteBySubscribe, and both run inside the saveIndents
     * transaction.
     */
    private void setIndentData(AppRoomDatabase db, boolean enabled) {
        db.getServiceIndentDao().setActive(enabled);
        db.getIndentDao().deleteBySubscribe(enabled);
    }

    private AppRoomDatabase appDatabase() {
        return AppRoomDatabase.getInstance(AppContainer.getContext());
    }

    /**
     * Returns the cached Downloader for the provider, or on first use looks up the
     * DownloadStarterFactory registered for that provider, calls startDownload(null, null), and
     * caches the result. Later calls with the same provider reuse it.
     */
    private Downloader downloadManagerFor(String provider) {
        Downloader m = this.managersByProvider.get(provider);
        if (m != null) {
            return m;
        }
        DownloadStarterFactory ds = AppContainer.getRegistry().getFeature(DownloadStarterFactory.class, provider);
        m = ds.startDownload(null, null);
        this.managersByProvider.put(provider, m);
        return m;
    }

    private DownloadsRoomDatabase downloadsDatabase() {
        return DownloadsRoomDatabase.getInstance(AppContainer.getContext());
    }

    private FavoriteBufferDatabase favoriteBufferDatabase() {
        return FavoriteBufferDatabase.getInstance(AppContainer.getContext());
    }

    /**
     * Makes one link row per provider string, keyed by the indent's service id and its own id.
     * Indent 7 of service 3 with providers [a, b] gives (3,7,a) and (3,7,b). It returns null, not
     * an empty list, when there are no providers.
     */
    private List<ServiceIndentProvider> indentProviders(Indent indent) {
        List<String> providers = indent.getProviders();
        if (ListUtils.isNullOrEmpty(providers)) {
            return null;
        }
        List<ServiceIndentProvider> ret = new ArrayList();
        for (String provider : providers) {
            ret.add(new ServiceIndentProvider(indent.getServiceId(), indent.getId(), provider));
        }
        return ret;
    }

    /**
     * Flattens the per-indent links. It returns null for a null or empty input, and an empty list
     * when no indent has providers; callers check both cases with isNullOrEmpty.
     */
    private List<ServiceIndentProvider> indentProvidersOf(List<Indent> indents) {
        if (ListUtils.isNullOrEmpty(indents)) {
            return null;
        }
        List<ServiceIndentProvider> ret = new ArrayList();
        for (Indent indent : indents) {
            List<ServiceIndentProvider> dps = indentProviders(indent);
            if (!ListUtils.isNullOrEmpty(dps)) {
                ret.addAll(dps);
            }
        }
        return ret;
    }

    /**
     * Service-level links use 0 as the indent id. Service 12 with providers [a] gives (12,0,a).
     * saveIndent later moves a service's links to a real indent id through updateIndent.
     */
    private List<ServiceIndentProvider> serviceIndentProviders(ServiceItem si) {
        List<String> providers = si.getProviders();
        if (ListUtils.isNullOrEmpty(providers)) {
            return null;
        }
        List<ServiceIndentProvider> ret = new ArrayList();
        for (String provider : providers) {
            ret.add(new ServiceIndentProvider(si.getId(), 0, provider));
        }
        return ret;
    }

    /**
     * Same flattening as indentProvidersOf, for services: null for null or empty input, and lists
     * without providers are skipped.
     */
    private List<ServiceIndentProvider> serviceIndentProvidersOf(List<ServiceItem> indents) {
        if (ListUtils.isNullOrEmpty(indents)) {
            return null;
        }
        List<ServiceIndentProvider> ret = new ArrayList();
        for (ServiceItem indent : indents) {
            List<ServiceIndentProvider> dps = serviceIndentProviders(indent);
            if (!ListUtils.isNullOrEmpty(dps)) {
                ret.addAll(dps);
            }
        }
        return ret;
    }

    /**
     * The DAO may return null when no user row exists; that case becomes Optional.absent().
     */
    private Optional<UserInfo> userInfoOptional(AppRoomDatabase db) {
        return Optional.fromNullable(db.getUserInfoDao().get());
    }

    @Override
    public Flowable<List<Device>> observeDevices() {
        return appDatabase().getDeviceDao().observeAllDevices();
    }

    @Override
    public void saveChannelNumbers(int baseVersion, List<Integer> numbers) {
        // Stores the list under its base version in one AppVersions row. getChannelNumbers reads
        // it back by the same base version.
        AppVersions r = new AppVersions();
        r.setBaseVersion(baseVersion);
        r.setVersions(numbers);
        appDatabase().getAppVersionsDao().insert(r);
    }

    @Override
    public Observable<Optional<DownloadEpisodeItem>> observeDownloadEpisode(DownloadEpisodeItem downloadItem) {
        // Fields are copied out before the lambda so the query keys are fixed at subscription
        // time.
        final String episodeId = downloadItem.getId();
        final String provider = downloadItem.getProvider();
        final String serialId = downloadItem.getSerialId();
        final DownloadDao ddao = downloadsDatabase().downloadItemDao();
        // The progress count stream only acts as a trigger. Each emission re-reads the episode,
        // and a count of 0 yields absent without a query. Note the DAO's argument order is
        // provider, episode id, serial id.
        return ddao.observeProgressCount(provider, serialId, episodeId).toObservable().map(c -> {
            if (c >= 1) {
                return Optional.fromNullable(ddao.getEpisode(provider, episodeId, serialId));
            }
            return Optional.absent();
        });
    }

    @Override
    public void saveDownloadQuality(DownloadFilmQualityItem q) {
        appDatabase().getDownloadFilmQualityDao().insertAll(q);
    }

    @Override
    public DownloadEpisodeItem getDownloadEpisode(String serialId, String episodeId, String provider) {
        return downloadsDatabase().downloadItemDao().getEpisode(provider, episodeId, serialId);
    }

    @Override
    public void saveIndents(List<Indent> indents, final boolean serviceAttached) {
        // A null list is ignored. Otherwise setIndentData runs as the pre-insert action inside the
        // same transaction as the inserts.
        if (indents != null) {
            saveIndents(indents, new Consumer<AppRoomDatabase>() {
                @Override
                public void accept(AppRoomDatabase db) {
                    AppDataRepository.this.setIndentData(db, serviceAttached);
                }
            });
        }
    }

    @Override
    public void saveDownloadEpisode(DownloadEpisodeItem de) {
        // Passes provider, serial id and episode id as the three arguments of
        // saveDeviceCredentials. That method calls deleteEpisode with them and then refreshes the
        // download status for the provider and serial id, in one transaction.
        saveDeviceCredentials(de.getProvider(), de.getSerialId(), de.getId());
    }

    @Override
    public void clearDownloads() {
        // Works only on the main database's user info DAO; nothing in the downloads database is
        // touched here.
        appDatabase().getUserInfoDao().deleteAll();
    }

    @Override
    public List<ChannelItem> getChannelsByIds(List<String> items) {
        return appDatabase().getChannelItemDao().findByIds(items);
    }

    @Override
    public void clearEpg() {
        AppRoomDatabase db = appDatabase();
        final LikeInfoDao dao = db.getLikeInfoDao();
        final LikeInfoDao favDao = favoriteBufferDatabase().getLikeInfoDao();
        db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                // copy buffered likes into the main database in pages of 100
                int i = 0;
                int currChunkSize;
                do {
                    List<LikeInfo> l = favDao.getPage(100, i);
                    currChunkSize = l.size();
                    i += currChunkSize;
                    if (currChunkSize > 0) {
                        dao.insertAll(l);
                    }
                } while (currChunkSize >= 100);
            }
        });
        // The buffer is emptied after the copy call returns, outside the block passed to
        // db.runInTransaction.
        favDao.deleteAll();
    }

    @Override
    public void updateDownloadEpisode(final DownloadItem di, final DownloadEpisodeItem dei) {
        // The episode update and the status refresh share one transaction, so the download row's
        // status and progress are committed together with the episode change. The download key is
        // di's provider and id.
        DownloadsRoomDatabase db = downloadsDatabase();
        final DownloadDao ddao = db.downloadItemDao();
        db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                ddao.updateEpisode(dei);
                AppDataRepository.this.refreshDownloadStatus(ddao, di.getProvider(), di.getId());
            }
        });
    }

    @Override
    public void saveTokenExpiry(String token, Date expDate) {
        // A null expiry is replaced by the current time, so the stored token always has an expiry
        // date.
        if (expDate == null) {
            expDate = new Date(System.currentTimeMillis());
        }
        CasTokenDao dao = appDatabase().getCasTokenDao();
        CasToken dbToken = new CasToken(token, expDate);
        // Writes only when the new token differs from the stored one under CasToken.equals. clear
        // runs before insert, so an identical token causes no writes at all.
        if (!dbToken.equals(dao.getToken())) {
            dao.clear();
            dao.insert(dbToken);
        }
    }

    @Override
    public void clearUserInfo() {
        // Runs the reconcile pass on active downloads without touching any Downloader.
        syncDownloads(true, false);
    }

    @Override
    public List<ServiceItem> getServicesByCategory(String category) {
        return appDatabase().getServiceItemDao().findByKey(category);
    }

    @Override
    public List<ChannelItem> getChannelsByService(String serviceId) {
        return appDatabase().getChannelItemDao().findByGroup(serviceId);
    }

    @Override
    public void clearDownloadItems() {
        // Removes saved positions, indents, services and service-indent links, and resets both
        // indent cache times in preferences. It ends with a full download resync that also
        // notifies the Downloaders.
        AppRoomDatabase db = appDatabase();
        db.getSavedVodPositionDao().clear();
        db.getIndentDao().deleteAll();
        AppPreferences.resetSubsIndentsCacheTime(AppContainer.getContext());
        AppPreferences.resetVodIndentsCacheTime(AppContainer.getContext());
        db.getServiceItemDao().clear();
        db.getServiceIndentDao().clear();
        resyncDownloads();
    }

    @Override
    public CentralBannerPosition getCentralBannerPosition(String tableName, String deviceId) {
        return appDatabase().getCentralBannerDao().findByScreenAndBanner(tableName, deviceId);
    }

    @Override
    public List<Indent> getIndents(boolean subsciption) {
        return appDatabase().getIndentDao().getBySubscribe(subsciption);
    }

    @Override
    public void saveServices(List<ServiceItem> services) {
        if (services != null) {
            AppRoomDatabase db = appDatabase();
            List<ServiceDescription> applied = new ArrayList(services.size());
            for (ServiceItem si : services) {
                if (si.getServiceDescription() != null) {
                    ServiceDescription serviceDescription = si.getServiceDescription();
                    if (serviceDescription != null) {
                        serviceDescription.setServiceId(si.getId());
                        applied.add(serviceDescription);
                    }
                }
            }
            // Service-level links carry indent id 0; see serviceIndentProviders.
            List<ServiceIndentProvider> providers = serviceIndentProvidersOf(services);
            db.beginTransaction();
            // The clear runs inside the transaction before the insert, so the given list replaces
            // all stored services as one unit.
            db.getServiceItemDao().clear();
            db.getServiceIndentDao().beginTransaction();
            db.getServiceItemDao().insert(services);
            if (!ListUtils.isNullOrEmpty(providers)) {
                db.getServiceIndentDao().insert(providers);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    @Override
    public UserInfo getUserInfo() {
        return appDatabase().getUserInfoDao().get();
    }

    @Override
    public void saveVodPosition(SavedVodPositionHolder position) {
        // A null serial id is replaced before insert, so the stored row's serial id is never null;
        // replaceVodPositions applies the same rule.
        if (position.getSerialId() == null) {
            position.setSerialId("");
        }
        appDatabase().getSavedVodPositionDao().insert(position);
    }

    @Override
    public List<EpgItem> getEpg(String channelId, long from, int count) {
        // Returns null unless the DAO returned at least count programmes. For count 5 and 3 rows
        // the result is null, so a partial window is treated the same as no data. With count 0,
        // any non-null list is returned.
        List<EpgItem> items = appDatabase().getEpgDao().getProgramsAt(channelId, from, count);
        if (items == null || items.size() < count) {
            return null;
        }
        return items;
    }

    @Override
    public DownloadFilmQualityItem getDownloadQuality(String deviceId, String mediaId) {
        return appDatabase().getDownloadFilmQualityDao().get(deviceId, mediaId);
    }

    @Override
    public Observable<List<LikeInfo>> observeLikes(List<String> channelIds) {
        return appDatabase().getLikeInfoDao().observeByTypes(channelIds).toObservable();
    }

    @Override
    public List<LikeInfo> getLikes(String type) {
        return appDatabase().getLikeInfoDao().getByType(type);
    }

    @Override
    public Device getDevice(String deviceId) {
        return appDatabase().getDeviceDao().getDevice(deviceId);
    }

    @Override
    public void saveEpg(List<EpgItem> epg) {
        if (epg != null) {
            appDatabase().getEpgDao().insertAll(epg);
        }
    }

    @Override
    public Map<Integer, Double> getPrices() {
        // Maps channel id to rating from every LiveRating row; if two rows share a channel id, the
        // later one wins.
        Map<Integer, Double> out = new HashMap<>();
        for (LiveRating lr : appDatabase().getLiveRatingDao().getAll()) {
            out.put(lr.getChannelId(), lr.getRating());
        }
        return out;
    }

    @Override
    public Indent getIndent(int categoryId) {
        return appDatabase().getIndentDao().getByServiceId(categoryId);
    }

    @Override
    public void saveLikes(List<LikeInfo> likes) {
        favoriteBufferDatabase().getLikeInfoDao().insertAll(likes);
    }

    @Override
    public CasToken getCasToken() {
        return appDatabase().getCasTokenDao().getToken();
    }

    @Override
    public int getVodPositionSeconds(String deviceId, String mediaId, String serialId, int defValue) {
        // defValue is passed straight into the DAO query along with the three keys.
        return appDatabase().getSavedVodPositionDao().countByKeysAndPosition(deviceId, mediaId, serialId, defValue);
    }

    @Override
    public void setDevicesStale(boolean immediately) {
        if (immediately) {
            appDatabase().getChannelItemDao().clear();
            return;
        }
        throw new IllegalArgumentException("immediately == false not supported");
    }

    @Override
    public void saveImages(final List<ApiImage> images) {
        final AppRoomDatabase db = appDatabase();
        // Delete and insert run in one transaction, so the stored images are replaced as a whole
        // or not at all.
        db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                ApiImageDao idao = db.getApiImageDao();
                idao.deleteAll();
                idao.insertAll(images);
            }
        });
    }

    @Override
    public void refreshFavorites() {
        // Empties the favorites buffer without copying it; clearEpg is the path that copies
        // buffered likes into the main database first.
        favoriteBufferDatabase().getLikeInfoDao().deleteAll();
    }

    @Override
    public List<ServiceItem> getServicesByIds(List<String> ids) {
        return appDatabase().getServiceItemDao().findByIds(ids);
    }

    @Override
    public void clearUserInfoCache() {
        appDatabase().getLikeInfoDao().deleteAll();
    }

    @Override
    public void saveUserInfo(final UserInfo ui) {
        final AppRoomDatabase db = appDatabase();
        // A null user only clears the table. Otherwise the delete and the insert commit together,
        // leaving the given user as the only row written.
        db.runInTransaction(ui == null ? new Runnable() {
            @Override
            public void run() {
                db.getUserInfoDao().deleteAll();
            }
        } : new Runnable() {
            @Override
            public void run() {
                db.getUserInfoDao().deleteAll();
                db.getUserInfoDao().insert(ui);
            }
        });
    }

    @Override
    public Observable<Optional<UserInfo>> observeUserInfoOptional() {
        final AppRoomDatabase db = appDatabase();
        // The count stream is a trigger: each emission re-reads the user row, so both insertion
        // and deletion produce a new Optional.
        return db.getUserInfoDao().observeCount().toObservable().map(c -> userInfoOptional(db));
    }

    @Override
    public Map<String, List<EpgItem>> getEpgByChannel(List<ChannelItem> channels, long from, int count) {
        Map<String, List<EpgItem>> ret = new HashMap();
        for (ChannelItem ch : channels) {
            List<EpgItem> epgItems = getEpg(ch.getId(), from, count);
            if (ListUtils.isNullOrEmpty(epgItems)) {
                return null;
            }
            ret.put(ch.getId(), epgItems);
        }
        return ret;
    }

    @Override
    public List<EpgItem> getEpgRange(String id, long start, long stop) {
        AppRoomDatabase db = appDatabase();
        // A stop of -1 means no upper bound. Both queries are capped at 10000 programmes.
        return stop == -1 ? db.getEpgDao().getProgramsAt(id, start, 10000) : db.getEpgDao().getProgramsInRange(id, start, stop, 10000);
    }

    @Override
    public void saveDevices(List<Device> devices) {
        final AppRoomDatabase db = appDatabase();
        final List<Device> list = devices;
        // Replaces the whole device table in one transaction.
        db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                db.getDeviceDao().deleteAll();
                db.getDeviceDao().insertAll(list);
            }
        });
    }

    @Override
    public List<Indent> getIndentsByIds(List<String> items) {
        return appDatabase().getIndentDao().getByProviders(items);
    }

    @Override
    public void saveMsisdn(String msisdn, String deviceId) {
        appDatabase().getSavedVodPositionDao().countByKeyPair(msisdn, deviceId);
    }

    @Override
    public List<Device> getDevices() {
        return appDatabase().getDeviceDao().getAll();
    }

    @Override
    public void saveCentralBanner(CentralBannerPosition banner) {
        appDatabase().getCentralBannerDao().insert(banner);
    }

    @Override
    public List<UniversalSelection> getUniversalSelections(BlockKey key) {
        return appDatabase().getUniversalSelectionDao().getSelections(key.getShowcaseId(), key.getBlockId());
    }

    @Override
    public void saveLike(LikeInfo like) {
        appDatabase().getLikeInfoDao().insert(like);
    }

    @Override
    public Flowable<Integer> observeCount() {
        return appDatabase().getIndentDao().getCount();
    }

    @Override
    public void saveDeviceName(String deviceId, String name) {
        appDatabase().getLikeInfoDao().deleteByEntity(deviceId, name);
    }

    @Override
    public void saveVodPositions(List<SavedVodPositionHolder> positions) {
        appDatabase().getSavedVodPositionDao().insertAll(positions);
    }

    @Override
    public List<SavedVodPositionHolder> getVodPositions(int max) {
        // The DAO's list is reversed and the first max entries are copied out. With 10 rows and
        // max 3, the last three DAO rows are returned in reverse order; max at or above the size
        // returns the whole reversed list.
        List<SavedVodPositionHolder> r = appDatabase().getSavedVodPositionDao().getAll();
        Collections.reverse(r);
        return max < r.size() ? new ArrayList(r.subList(0, max)) : r;
    }

    @Override
    public void clearAll() {
        AppRoomDatabase db = appDatabase();
        db.getUserInfoDao();
        db.getUserInfoDao();
        db.getCasTokenDao();
        // Clears EPG, channels, ratings, devices, download qualities and channel-number versions
        // in the main database. Popups are cleared through preferences at the end.
        db.getEpgDao().clear();
        db.getChannelItemDao().clear();
        db.getLikeInfoDao();
        db.getLiveRatingDao().deleteAll();
        db.getDeviceDao().deleteAll();
        db.getDownloadFilmQualityDao().deleteAll();
        db.getDialogTextsDao().count();
        db.getUniversalSelectionDao().countSelections();
        db.getAppVersionsDao().deleteAll();
        savePopups(null);
    }

    @Override
    public List<ServiceItem> getServices() {
        return appDatabase().getServiceItemDao().getAll();
    }

    @Override
    public ChannelItem getChannel(String id) {
        return appDatabase().getChannelItemDao().findById(id);
    }

    @Override
    public List<DownloadItem> getDownloads() {
        return downloadsDatabase().downloadItemDao().getAllDownloads();
    }

    @Override
    public SavedVodPositionHolder getVodPosition(String mediaId, String episodeId) {
        return appDatabase().getSavedVodPositionDao().findByKeyPairAlt(mediaId, episodeId);
    }

    @Override
    public List<Indent> getIndentsByService(String serviceId) {
        return appDatabase().getIndentDao().getByGroup(serviceId);
    }

    @Override
    public DownloadItem getDownloadItem(String downloadItemId, String provider) {
        return downloadsDatabase().downloadItemDao().getDownload(provider, downloadItemId);
    }

    @Override
    public void replaceVodPositions(List<SavedVodPositionHolder> vodSeconds) {
        for (SavedVodPositionHolder hi : vodSeconds) {
            if (hi.getSerialId() == null) {
                hi.setSerialId("");
            }
        }
        appDatabase().getSavedVodPositionDao().insertAll(vodSeconds);
    }

    @Override
    public void cacheDevices(List<Device> devices) {
        appDatabase().getDeviceDao().insertAll(devices);
    }

    @Override
    public Flowable<List<ChannelItem>> observeChannels(String serviceId) {
        return appDatabase().getChannelItemDao().observeByGroup(serviceId);
    }

    @Override
    public void saveFeedback(final String provider, final String id) {
        final DownloadsRoomDatabase db = downloadsDatabase();
        // The download row is read inside the transaction. For a serial, its episodes are cleared
        // before the row itself is deleted. If no row exists, isSerial is called on null, and the
        // exception ends the transaction without committing.
        db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                DownloadDao df = db.downloadItemDao();
                if (df.getDownload(provider, id).isSerial()) {
                    df.clearEpisodes(provider, id);
                }
                df.deleteDownload(provider, id);
            }
        });
    }

    @Override
    public void savePrices(Map<Integer, Double> prices) {
        // A null or empty map is ignored; each entry is unboxed into a LiveRating row.
        if (prices != null && !prices.isEmpty()) {
            List<LiveRating> ratings = new ArrayList<>(prices.size());
            for (Map.Entry<Integer, Double> e : prices.entrySet()) {
                ratings.add(new LiveRating(e.getKey().intValue(), e.getValue().doubleValue()));
            }
            appDatabase().getLiveRatingDao().insertAll(ratings);
        }
    }

    @Override
    public void deleteDevice(String deviceId) {
        appDatabase().getDeviceDao().deleteDevice(deviceId);
    }

    @Override
    public ServiceContent getServiceContent(int serviceId) {
        return appDatabase().getServiceContentDao().findById(serviceId);
    }

    @Override
    public List<SavedVodPositionHolder> getAllVodPositions() {
        List<SavedVodPositionHolder> r = appDatabase().getSavedVodPositionDao().getAll();
        // Same newest-first reversal as getVodPositions, without a size limit.
        Collections.reverse(r);
        return r;
    }

    @Override
    public void saveBannerPosition(CentralBannerPosition pos) {
        appDatabase().getCentralBannerDao().insert(pos);
    }

    @Override
    public void saveDeviceCredentials(String deviceId, String login, String password) {
        final DownloadsRoomDatabase db = downloadsDatabase();
        // deleteEpisode receives all three arguments, while the status refresh uses the first two
        // as provider and download id. Both happen in one transaction, so a row whose last counted
        // episode goes is deleted in the same commit.
        db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                DownloadDao df = db.downloadItemDao();
                df.deleteEpisode(deviceId, login, password);
                AppDataRepository.this.refreshDownloadStatus(df, deviceId, login);
            }
        });
    }

    /**
     * Full pass over all downloads and episodes, followed by Downloader removals.
     */
    public void resyncDownloads() {
        syncDownloads(false, true);
    }

    @Override
    public Observable<DownloadEpisodeItem> observeEpisodeUpdate(DownloadEpisodeItem download) {
        return downloadsDatabase().downloadItemDao().observeEpisode(download.getProvider(), download.getSerialId(), download.getId()).toObservable();
    }

    @Override
    public void saveUniversalSelections(BlockKey key, List<UniversalSelection> selections) {
        // Each entity records its index in the input list as its position, so
        // getUniversalSelections can return them in the given order. All entities share the key's
        // showcase and block ids.
        List<UniversalSelectionDbEntity> selectionEntityList = new ArrayList<>(selections.size());
        for (int i = 0; i < selections.size(); i++) {
            UniversalSelection selection = selections.get(i);
            UniversalSelectionDbEntity entity = new UniversalSelectionDbEntity();
            entity.setScreenId(key.getShowcaseId());
            entity.setBlockId(key.getBlockId());
            entity.setSelection(selection);
            entity.setPosition(i);
            selectionEntityList.add(entity);
        }
        appDatabase().getUniversalSelectionDao().insertAll(selectionEntityList);
    }

    @Override
    public void saveDownloadItem(DownloadItem download) {
        downloadsDatabase().downloadItemDao().updateDownload(download);
    }

    @Override
    public void savePopups(List<PopupScreen> popups) {
        // Popups live in preferences rather than Room. A null list is what clearAll passes to
        // clear them.
        AppPreferences.setPopupScreens(AppContainer.getContext(), popups);
    }

    @Override
    public DownloadEpisodeItem getDownloadEpisodeFor(DownloadItem download) {
        return downloadsDatabase().downloadItemDao().getEpisodeByKey(download.getProvider(), download.getId());
    }

    @Override
    public void saveDialogTexts(List<DialogTexts> texts) {
        final AppRoomDatabase db = appDatabase();
        db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                DialogTextsDao dao = db.getDialogTextsDao();
                dao.count();
                dao.insertAll(texts);
            }
        });
    }

    @Override
    public List<DownloadEpisodeItem> getDownloadEpisodes(DownloadItem download) {
        return downloadsDatabase().downloadItemDao().getEpisodesOf(download.getProvider(), download.getId());
    }

    @Override
    public void clearPopups() {
        appDatabase().getCasTokenDao().clear();
    }

    @Override
    public void saveDownloads(final List<DownloadItem> downloadItems) {
        final DownloadsRoomDatabase db = downloadsDatabase();
        // For every serial download, its stored episodes are cleared before the rows are updated,
        // all in one transaction; non-serial downloads are updated only.
        db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                DownloadDao df = db.downloadItemDao();
                for (DownloadItem download : downloadItems) {
                    if (download.isSerial()) {
                        df.clearEpisodes(download.getProvider(), download.getId());
                    }
                }
                df.updateDownloads(downloadItems);
            }
        });
    }

    @Override
    public Flowable<Device> observeDevice(String deviceId) {
        return appDatabase().getDeviceDao().observeDevice(deviceId);
    }

    @Override
    public ApiImage getApiImage(String id) {
        return appDatabase().getApiImageDao().getById(id);
    }

    @Override
    public List<ServiceContent> getServiceContents() {
        return appDatabase().getServiceContentDao().getAll();
    }

    @Override
    public DownloadEpisodeItem getDownloadEpisodeByNumber(String provider, String serialId, int season, int number) {
        return downloadsDatabase().downloadItemDao().getEpisodeBySeasonAndNumber(provider, serialId, season, number);
    }

    @Override
    public Observable<Integer> observeVodCount() {
        return appDatabase().getChannelItemDao().observeCount().toObservable();
    }

    @Override
    public DownloadItem updateDownloadItem(DownloadItem download, List<DownloadEpisodeItem> episodes) {
        String provider = download.getProvider();
        String serialId = download.getId();
        DownloadsRoomDatabase db = downloadsDatabase();
        DownloadDao df = db.downloadItemDao();
        // Uses explicit begin and finally instead of runInTransaction so the re-read row can be
        // returned. Any exception skips setTransactionSuccessful, so endTransaction rolls back the
        // episode updates.
        db.beginTransaction();
        try {
            df.updateEpisodes(episodes);
            refreshDownloadStatus(df, provider, serialId);
            // Read after the refresh, so the result reflects the recomputed status. It can be null
            // when the refresh deleted the row because no episode was LOADING, PAUSED or LOADED.
            DownloadItem result = df.getDownload(provider, serialId);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void replaceIndents(List<Indent> indents) {
        // Passes clearIndentData as the pre-insert action, so the given indents replace every
        // stored one.
        saveIndents(indents, new Consumer<AppRoomDatabase>() {
            @Override
            public void accept(AppRoomDatabase db) {
                AppDataRepository.this.clearIndentData(db);
            }
        });
    }

    @Override
    public boolean containsAllDevices(List<String> ids) {
        // True only when the DAO's count equals the list size; an empty id list gives true when
        // the count is 0.
        int count = appDatabase().getDeviceDao().countDevices(ids);
        return ids.size() == count;
    }

    @Override
    public List<Integer> getChannelNumbers(int currentBase) {
        AppVersions r = appDatabase().getAppVersionsDao().findByBaseVersion(currentBase);
        // Null when no row exists for this base version.
        return r == null ? null : r.getVersions();
    }

    @Override
    public List<PopupScreen> getPopups() {
        return AppPreferences.getPopupScreens(AppContainer.getContext());
    }

    @Override
    public ServiceItem getService(int id) {
        return appDatabase().getServiceItemDao().findById(id);
    }

    @Override
    public List<DownloadEpisodeItem> getQueuedEpisodes(DownloadItem download) {
        return downloadsDatabase().downloadItemDao().getEpisodesByStatus(download.getProvider(), download.getId());
    }

    @Override
    public Indent getIndentById(int id) {
        return appDatabase().getIndentDao().getById(id);
    }

    @Override
    public DownloadItem getFirstDownload() {
        return downloadsDatabase().downloadItemDao().getFirstDownload();
    }

    @Override
    public Observable<Integer> observeDownloadCount() {
        return appDatabase().getLikeInfoDao().observeCount().toObservable();
    }

    @Override
    public void removeDownload(final String provider) {
        final DownloadsRoomDatabase db = downloadsDatabase();
        final DownloadDao ddao = db.downloadItemDao();
        db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                // Both status updates run in one transaction for the provider, each passed the
                // LOADING and PAUSED status names.
                ddao.markEpisodeDeleted(provider, DownloadItem.Status.LOADING.name(), DownloadItem.Status.PAUSED.name());
                ddao.updateProgress(provider, DownloadItem.Status.LOADING.name(), DownloadItem.Status.PAUSED.name());
            }
        });
    }

    @Override
    public void saveIndent(Indent indent) {
        // A null indent is ignored. A service id of 0 means no service link: only the indent is
        // inserted. Otherwise the service item with that id is deleted and its links are pointed
        // at this indent's id, in the same transaction.
        if (indent != null) {
            int serviceId = indent.getServiceId();
            AppRoomDatabase db = appDatabase();
            db.beginTransaction();
            db.getIndentDao().insert(indent);
            if (serviceId != 0) {
                db.getServiceItemDao().deleteById(serviceId);
                db.getServiceIndentDao().updateIndent(serviceId, indent.getId());
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    @Override
    public Observable<Optional<DownloadItem>> observeDownload(DownloadItem download) {
        final String downloadId = download.getId();
        final String provider = download.getProvider();
        final DownloadDao ddao = downloadsDatabase().downloadItemDao();
        // Same trigger pattern as observeDownloadEpisode: the episode count stream drives a fresh
        // read of the row, and a count of 0 gives absent.
        return ddao.observeEpisodeCount(provider, downloadId).toObservable().map(c -> {
            if (c >= 1) {
                return Optional.fromNullable(ddao.getDownload(provider, downloadId));
            }
            return Optional.absent();
        });
    }

    @Override
    public Indent getIndentByNumber(int number) {
        return appDatabase().getIndentDao().getByIviContentId(number);
    }

    @Override
    public Observable<Boolean> observeIsSubscribed(String sdid, String id) {
        // The 300 ms debounce emits only after the count has been quiet for 300 ms, so a burst of
        // like writes yields one value. Any count above 0 maps to true.
        return appDatabase().getLikeInfoDao().observeCountByEntity(sdid, id).debounce(300L, TimeUnit.MILLISECONDS).toObservable().map(c -> c > 0);
    }

    @Override
    public void saveLikesFor(final String type, final List<LikeInfo> likes) {
        final AppRoomDatabase db = appDatabase();
        // Deletes the likes of one type and inserts the new list in one transaction; likes of
        // other types are kept.
        db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                LikeInfoDao dao = db.getLikeInfoDao();
                dao.deleteByType(type);
                dao.insertAll(likes);
            }
        });
    }

    @Override
    public void updateDeviceName(String deviceId, String newName) {
        appDatabase().getDeviceDao().updateDeviceName(deviceId, newName);
    }

    @Override
    public void updateEpisodes(final DownloadItem download, final List<DownloadEpisodeItem> episodes) {
        final DownloadsRoomDatabase db = downloadsDatabase();
        db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                DownloadDao ddao = db.downloadItemDao();
                // The download row is always inserted. Episodes are inserted and the status
                // recomputed only for a serial with a non-empty episode list; otherwise the row
                // keeps the status it was inserted with.
                ddao.insertDownloads(download);
                if (download.isSerial() && !ListUtils.isNullOrEmpty(episodes)) {
                    ddao.insertEpisodes(episodes.toArray(new DownloadEpisodeItem[episodes.size()]));
                    AppDataRepository.this.refreshDownloadStatus(ddao, download.getProvider(), download.getId());
                }
            }
        });
    }

    @Override
    public void saveServiceContents(final List<ServiceContent> items) {
        final AppRoomDatabase db = appDatabase();
        db.runInTransaction(new Runnable() {
            @Override
            public void run() {
                ServiceContentDao dao = db.getServiceContentDao();
                // The table is always emptied; a null or empty list leaves it empty.
                dao.deleteAll();
                if (!ListUtils.isNullOrEmpty(items)) {
                    dao.insertAll(items);
                }
            }
        });
    }

    @Override
    public Observable<DownloadItem> observeDownloadUpdate(DownloadItem download) {
        return downloadsDatabase().downloadItemDao().observeDownload(download.getProvider(), download.getId()).toObservable();
    }

    @Override
    public void setEpgLoaded(boolean sync) {
        final AppRoomDatabase db = appDatabase();
        // Returns TRUE only because fromCallable needs a non-null value. The preference resets
        // inside the Room transaction are not rolled back if a later DAO call fails.
        Callable<Boolean> clearRunnable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                db.runInTransaction(new Runnable() {
                    @Override
                    public void run() {
                        db.getServiceItemDao().clear();
                        db.getIndentDao().deleteAll();
                        AppPreferences.resetSubsIndentsCacheTime(AppContainer.getContext());
                        AppPreferences.resetVodIndentsCacheTime(AppContainer.getContext());
                        db.getServiceIndentDao().clear();
                    }
                });
                return Boolean.TRUE;
            }
        };
        // With sync true the clearing runs on the caller's thread, and a checked exception from
        // call is wrapped in RuntimeException.
        if (sync) {
            try {
                clearRunnable.call();
                return;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        // With sync false the work runs on the io scheduler, the result is ignored, and errors go
        // to ErrorConsumer.
        Observable.fromCallable(clearRunnable).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(b1 -> {
        }, new ErrorConsumer());
    }

    @Override
    public Flowable<List<ChannelItem>> observeChannelsByIds(List<String> items) {
        return appDatabase().getChannelItemDao().observeByIds(items);
    }

    @Override
    public List<Device> getDevicesByIid(String iid) {
        return appDatabase().getDeviceDao().getDevicesByGroup(iid);
    }

    @Override
    public DialogTexts getDialogTexts(String type) {
        return appDatabase().getDialogTextsDao().getByName(type);
    }

    @Override
    public SavedVodPositionHolder getVodPositionFor(String mediaId, String episodeId, String deviceId) {
        return appDatabase().getSavedVodPositionDao().findByThreeKeys(mediaId, episodeId, deviceId);
    }

    @Override
    public void saveChannels(List<ChannelItem> items) {
        appDatabase().getChannelItemDao().insert(items);
    }

    @Override
    public SavedVodPositionHolder getVodPositionHolder(String mediaId, String episodeId) {
        return appDatabase().getSavedVodPositionDao().findByKeyPair(mediaId, episodeId);
    }

    /**
     * Error handler for the background clearing in setEpgLoaded. It logs the error and reports it
     * as non-fatal, and in debug builds it then rethrows it wrapped in a RuntimeException.
     */
    public class ErrorConsumer implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) {
            LogUtil.logException(AppDataRepository.logTag, throwable);
            CrashReporter.recordNonFatal(throwable);
            if (AppConstants.debugMode) {
                throw new RuntimeException(throwable);
            }
        }
    }
}
