/*
 * Combines a remote source built here with the local cache from the registry, using cache-aside
 * reads for channels, episodes and VOD items. On such a read the local store is asked first, and
 * on a miss the network result is saved and then returned. Item-scoped dictionary LiveData comes
 * only from the local store, while dictionary lists, streams, playlists and item pages always go
 * to the network. The constructor needs AppContainer context and registry to be ready.
 */
package app.obverix.provider;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.di.AppContainer;

import com.galbero.logger.LogManager;
import com.galbero.tv.obverix.data.model.ObverixAgeCategory;
import com.galbero.tv.obverix.data.model.ObverixCountry;
import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixGenre;
import com.galbero.tv.obverix.data.model.ObverixStreams;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.data.net.ObverixRemoteDataSource;
import com.galbero.tv.obverix.model.app.ObverixChannelItem;
import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.store.ServerUrls;
import com.galbero.tv.base.util.ListUtils;
import com.google.common.base.Optional;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Obverix Repository implementation.
 * Local store used as cache.
 */

public class ObverixRepository implements ObverixDataSource {

    /**
     * A new remote source is built for each repository instance, while the local source comes from
     * the registry.
     */
    private final ObverixRemoteDataSource remoteSource;
    private final ObverixLocalDataSource localSource;

    public ObverixRepository() {
        Context context = AppContainer.getContext();
        remoteSource = new ObverixRemoteDataSource(
                context,
                ServerUrls.getInstance(),
                LogManager.from(context));
        localSource = AppContainer.getRegistry().get(ObverixLocalDataSource.class);
    }

    /**
     * A null list gives an empty map, and a repeated name keeps its last value, so
     * [(genre,1),(genre,2)] becomes {genre=2}.
     */
    private Map<String, String> toParamMap(List<HttpParam> params) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            for (HttpParam param : params) {
                map.put(param.getName(), param.getValue());
            }
        }
        return map;
    }

    private List<ObverixChannelItem> getCachedChannels() {
        return localSource.getChannelItems();
    }

    /**
     * Only a null result skips saving, so an empty list from the network is still written to the
     * cache and returned.
     */
    private List<ObverixChannelItem> loadChannelsFromNetwork() {
        List<ObverixChannelItem> channelItems = remoteSource.getLiveChannels();
        if (channelItems != null) {
            localSource.saveChannelItems(channelItems);
        }
        return channelItems;
    }

    @Override
    public List<ObverixChannelItem> getChannels() {
        List<ObverixChannelItem> channelItems = getCachedChannels();
        // An empty cache counts as a miss, so with no cached channels every call goes to the
        // network. A null from the network reaches the caller as an empty list.
        if (ListUtils.isNullOrEmpty(channelItems)) {
            channelItems = loadChannelsFromNetwork();
        }
        return ListUtils.emptyIfNull(channelItems);
    }

    @Override
    public List<ObverixEpisode> getEpisodes(int season, int page) {
        List<ObverixEpisode> episodes = localSource.getEpisodes(season, page);
        // A null or empty cache result triggers a fetch for the same season and page, whose result
        // is saved and returned as is.
        if (ListUtils.isNullOrEmpty(episodes)) {
            episodes = remoteSource.getSerialEpisodes(season, page);
            localSource.saveEpisodes(episodes);
        }
        return episodes;
    }

    @Override
    public LiveData<List<ObverixAgeCategory>> getAgeCategoriesLiveData(ObverixVodItem item) {
        return localSource.getAgeCategoriesLiveData(item);
    }

    @Override
    public LiveData<List<ObverixCountry>> getCountriesLiveData(ObverixVodItem item) {
        return localSource.getCountriesLiveData(item);
    }

    @Override
    public LiveData<List<ObverixGenre>> getGenresLiveData(ObverixVodItem item) {
        return localSource.getGenresLiveData(item);
    }

    @Override
    public List<ObverixGenre> getGenres() {
        return remoteSource.getGenres();
    }

    @Override
    public ObverixVodItem getVodItem(int id) {
        ObverixVodItem obverixVodItem = localSource.getVodItem(id);
        // On a miss the fetched item is saved and read back from the cache. The caller therefore
        // gets an object whose age category, country, genre and season metadata the local
        // getVodItem filled in, not the raw network object.
        if (obverixVodItem == null) {
            obverixVodItem = remoteSource.getVodItemById(id);
            if (obverixVodItem != null) {
                localSource.saveVodItem(obverixVodItem);
                obverixVodItem = localSource.getVodItem(obverixVodItem.getId());
            }
        }
        return obverixVodItem;
    }

    @Override
    public ObverixStreams getStreams(String httpUrl, String hlsUrl) {
        return remoteSource.getStreams(httpUrl, hlsUrl);
    }

    @Override
    public Observable<Optional<ObverixVodItem>> getVodItemObservable(int id) {
        // The lookup runs inside map, so it happens on subscription on the subscriber's scheduler.
        // A null item becomes Optional.absent() because RxJava 2 does not allow null emissions.
        return Observable.just(id)
                .map(i -> Optional.fromNullable(getVodItem(i)));
    }

    @Override
    public List<ObverixCountry> getCountries() {
        return remoteSource.getCountries();
    }

    @Override
    public List<ObverixAgeCategory> getAgeCategories() {
        return remoteSource.getAgeCategories();
    }

    @Override
    public Response<ResponseBody> getResponse(String method) {
        return remoteSource.getPlaylist(method);
    }

    @Override
    public List<ObverixVodItem> getVodItems(int offset, int limit, List<HttpParam> parameters) {
        return remoteSource.getVodItems(offset, limit, toParamMap(parameters));
    }
}
