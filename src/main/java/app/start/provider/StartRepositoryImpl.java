/*
 * Implements StartRepository over a StartNetworkDataProvider, checking a local store first where
 * one exists. Items and download options use the registry's VodCache, tokens use StartPreferences,
 * and download sizes use the LocalDataStore; each is filled only with a usable network result.
 * Calls tied to a device first read the install id from AppPreferences and return null without a
 * request when it is empty.
 */
package app.start.provider;

import android.content.Context;
import android.text.TextUtils;

import com.galbero.tv.base.data.LocalDataStore;
import com.galbero.tv.base.data.model.app.DownloadFilmQualityItem;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.starttv.data.network.StartNetworkDataProvider;
import com.galbero.tv.starttv.model.DownloadOptions;
import com.galbero.tv.starttv.model.StartPlayback;
import com.galbero.tv.starttv.model.StartSeason;
import com.galbero.tv.starttv.model.StartSelection;
import com.galbero.tv.starttv.model.StartTvVodItemSet2;
import com.galbero.tv.starttv.model.StartVodItem;
import com.google.common.base.Optional;

import app.di.AppContainer;
import app.start.data.StartApi;
import app.start.data.StartRepository;
import app.start.data.VodCache;
import app.start.tv.StartPreferences;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class StartRepositoryImpl implements StartRepository {

    /**
     * The registry lookups run when the object is built, so VodCache and LocalDataStore must
     * already be registered by then.
     */
    private Context context = AppContainer.getContext();
    private StartApi dataSource = new StartNetworkDataProvider();
    private VodCache vodCache = AppContainer.getRegistry().get(VodCache.class);
    private LocalDataStore database = AppContainer.getRegistry().get(LocalDataStore.class);

    @Override
    public List<StartVodItem> getVodList(String path) {
        // Adds the /mobile prefix: "movies" and "/movies" both become "/mobile/movies", while any
        // path already starting with /mobile is left as is. getVodItemSet does the same, so
        // getVodItems gets normalized paths too.
        if (!path.startsWith("/mobile")) {
            if (path.startsWith("/")) {
                path = "/mobile" + path;
            } else {
                path = "/mobile/" + path;
            }
        }
        return dataSource.requestStartTvVodListByPath(path);
    }

    @Override
    public StartTvVodItemSet2 getVodItemSet(String path) {
        if (!path.startsWith("/mobile")) {
            if (path.startsWith("/")) {
                path = "/mobile" + path;
            } else {
                path = "/mobile/" + path;
            }
        }
        return dataSource.requestStartTvVodItemSet2ByPath(path);
    }

    @Override
    public DownloadFilmQualityItem getDownloadFilmQuality(DownloadOptions.Source source, String requestToken) {
        // Without a ru source item there is nothing to size, so the result is null.
        DownloadOptions.SourceItem ruItem = source.findRuItem();
        if (ruItem == null) return null;

        String ruUrl = ruItem.getUrl();

        // A quality saved earlier for this provider and url is returned with no network call. A
        // new one is stored only after the size request succeeds, so a null size leaves nothing
        // saved.
        DownloadFilmQualityItem savedItem = database.getDownloadQuality("start", ruUrl);
        if (savedItem != null) return savedItem;

        String id = AppPreferences.getInstallId(context);
        if (TextUtils.isEmpty(id)) return null;
        Long size = dataSource.requestVideoFileSize(ruUrl, requestToken, id);
        if (size == null) return null;
        DownloadFilmQualityItem item = new DownloadFilmQualityItem.Builder()
                .setProvider("start")
                .setId(ruUrl)
                .setQuality(source.getQuality())
                .setSize(size)
                .setKey(source.findRuItem().getUrl()).build();

        database.saveDownloadQuality(item);
        return item;
    }

    @Override
    public StartPlayback getPlayback(String url, String cameraId) {
        String id = AppPreferences.getInstallId(context);
        if (TextUtils.isEmpty(id)) return null;

        return dataSource.requestStartPlayback(url, cameraId, id);
    }

    @Override
    public List<StartTvVodItemSet2> getTapes(String path) {
        return dataSource.requestTapesByPath(path);
    }

    @Override
    public List<StartVodItem> getVodItems(String path) {
        StartTvVodItemSet2 itemSet = getVodItemSet(path);
        // Both a null set and a set with no item list go through ListUtils.emptyIfNull rather than
        // being dereferenced.
        return ListUtils.emptyIfNull(itemSet == null ? null : itemSet.getItems());
    }

    @Override
    public StartVodItem getVodItem(String path) {
        // Cache first; a network result is saved only when non-null, so a failed lookup is tried
        // again on the next call.
        StartVodItem vodItem = vodCache.getVodItem(path);
        if (vodItem == null) {
            vodItem = dataSource.requestVodItemByPath(path);
            if (vodItem != null) {
                vodCache.saveVodItem(vodItem);
            }
        }
        if (vodItem != null) {
            List<StartSeason> seasons = vodItem.getSeasons();
            if (vodItem.isSerial() && !ListUtils.isNullOrEmpty(seasons)) {
                // Sorts seasons, then each season's episodes, in place by ascending number. For
                // example, 3 and 1 compare as 3 - 1 = 2, so 1 comes first. This applies only to
                // serials with at least one season.
                Collections.sort(seasons, (sr1, sr2) -> sr1.getNumber() - sr2.getNumber());

                for (StartSeason season : seasons) {
                    if (!ListUtils.isNullOrEmpty(season.getEpisodes())) {
                        Collections.sort(season.getEpisodes(), (episode1, episode2) -> episode1.getNumber() - episode2.getNumber());
                    }
                }

            }
        }
        return vodItem;
    }

    /**
     * Synchronized so callers check and fill the saved token one at a time, letting a later caller
     * for the same url read what an earlier one saved. An empty network token is returned but not
     * saved.
     */
    @Override
    public synchronized String getToken(String url) {
        String connectedContentToken = StartPreferences.getSavedToken(context, url);
        if (connectedContentToken == null) {
            connectedContentToken = dataSource.requestToken(url);
            if (!TextUtils.isEmpty(connectedContentToken)) {
                StartPreferences.saveContent(context, url, connectedContentToken);
            }
        }
        return connectedContentToken;
    }

    @Override
    public List<StartSelection> getSelections(String path) {
        return dataSource.requestSelectionsByPath(path);
    }

    @Override
    public DownloadOptions getDownloadOptions(String path, String vodToken) {
        // Options cached for the path are returned as they are. Network options are cached and
        // returned only when valid(); otherwise the result is null.
        DownloadOptions options = vodCache.getOptions(path);
        if (options != null) return options;
        String id = AppPreferences.getInstallId(context);
        if (TextUtils.isEmpty(id)) return null;

        options = dataSource.requestDownloadOptionsByPath(path, vodToken, id);
        if (options != null && options.valid()) {
            vodCache.saveOptions(path,  options);
            return options;
        }
        return null;
    }

    @Override
    public Observable<Optional<StartVodItem>> observeVodItem(String url) {
        // getVodItem runs inside map, so the lookup happens on each subscription. A null item
        // becomes Optional.absent() because RxJava 2 streams cannot carry null.
        return Observable.just(url).map(s -> Optional.fromNullable(getVodItem(s)));
    }
}
