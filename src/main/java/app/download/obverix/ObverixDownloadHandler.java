/*
 * Builds the download choice tree for an Obverix serial and opens a downloaded episode in the
 * player. getSerial fetches the VOD item, then each season's episodes, then each episode's streams
 * using the cached user token, with seasons and episodes loaded on a pool of ten threads created
 * for that call and shut down when the chain ends. Because flatMapSingle merges results in
 * completion order, seasons and episodes are sorted by number after collection. Each non-empty
 * FHD, HD or SD link becomes one quality entry whose sizes derive from the stream duration.
 */
package app.download.obverix;

import android.app.Activity;
import android.text.TextUtils;

import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixStreams;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadEpisodeQualityItem;
import com.galbero.tv.base.data.model.app.DownloadFilmQualityItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.DownloadItemInfo;
import com.galbero.tv.base.data.model.app.DownloadSerialItem;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.ui.activity.base.BaseActivity;

import app.obverix.command.VodItemCommand;
import app.obverix.provider.ObverixDataSource;
import app.di.AppContainer;
import app.di.feature.DownloadActions;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Builds the serial download tree (seasons, episodes, qualities) for Obverix VOD and opens
 * offline episodes. Films always fail.
 */
class ObverixDownloadHandler implements DownloadActions {
    /**
     * All three stores are resolved from AppContainer in the constructor and never reassigned.
     */
    private ObverixDataSource vodRepository;
    private AppDataStore accountStore;
    private UserRepository userStore;

    /**
     * Pairs a quality label with its download URL, passed from listStreamOptions to
     * collectQualities.
     */
    private static class StreamOption {
        String label;
        String url;
    }

    ObverixDownloadHandler() {
        vodRepository = AppContainer.getRegistry().get(ObverixDataSource.class);
        accountStore = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
        userStore = com.galbero.tv.base.util.repository.RepositoryProvider.getBaseRepository(AppContainer.getContext());
    }

    /**
     * Reorders the arguments so collectQualities can pass the URL first; the URL becomes the
     * quality item's key.
     */
    private DownloadEpisodeQualityItem newQualityItem(String key, int episodeNumber, long length, String title) {
        return createQualityItem(episodeNumber, length, title, key);
    }

    /**
     * The VodItemCommand carries the current screen name, and ProviderBindings routes that command
     * type to OfflineVodCommandHandler.
     */
    private void openPlayerScreen(BaseActivity baseActivity, ObverixVodItemInfo itemInfo, String id) {
        baseActivity.openCommand(new VodItemCommand(itemInfo, null, baseActivity.getScreenName()));
    }

    private DownloadSerialItem.Episode buildEpisode(String key, ObverixEpisode episode, List<DownloadEpisodeQualityItem> qualities) {
        DownloadSerialItem.Episode item = new DownloadSerialItem.Episode();
        item.setId(episode.getContentId());
        item.setNumber(episode.getNumber());
        item.setQualities(qualities);
        // alreadyAdded is true when createDownloadEpisode, queried with the serial id, the episode
        // content id and "amediavod", returns non-null.
        item.setAlreadyAdded(accountStore.createDownloadEpisode(key, episode.getContentId(), "amediavod") != null);
        item.setScreenshotUrl(episode.getPoster());

        return item;
    }

    private DownloadEpisodeQualityItem createQualityItem(int episodeNumber, long length, String title, String key) {
        // size is the integer quotient of the duration by 6000, and sizeToShow is the duration
        // times the per-quality rate. For example, an HD stream of duration 3000 gives size 0 and
        // sizeToShow 1,155,000.
        long size = length / 6000;
        long sizeToShow = length * estimateSizePerMinute(title);

        DownloadEpisodeQualityItem item = new DownloadEpisodeQualityItem();
        item.setNumber(episodeNumber);
        item.setQuality(title);
        item.setSize(size);
        item.setSizeToShow(sizeToShow);
        item.setKey(key);

        return item;
    }

    private DownloadSerialItem.Season buildSeason(int itemNumber, List<DownloadSerialItem.Episode> episodes) {
        DownloadSerialItem.Season item = new DownloadSerialItem.Season();
        item.setNumber(itemNumber);
        item.setEpisodes(episodes);

        return item;
    }

    private DownloadSerialItem buildSerial(List<DownloadSerialItem.Season> seasons) {
        DownloadSerialItem item = new DownloadSerialItem();
        item.setSeasons(seasons);

        return item;
    }

    /**
     * The comparison ignores case, so the uppercase labels from listStreamOptions match "fhd"
     * (830) and "hd" (385). Any other label, including "SD" or null, falls back to 100.
     */
    private long estimateSizePerMinute(String title) {
        long size;
        if ("fhd".equalsIgnoreCase(title)) {
            size = 830;
        } else if ("hd".equalsIgnoreCase(title)) {
            size = 385;
        } else {
            size = 100;
        }

        return size;
    }

    /**
     * Turns one streams response into quality items, one per available link, all sharing the
     * episode number and streams.getDuration(). An episode with no links yields an empty list
     * rather than an error.
     */
    private Single<List<DownloadEpisodeQualityItem>> collectQualities(ObverixEpisode episode, ObverixStreams streams) {
        return Single.just(streams).map(this::listStreamOptions).flatMapObservable(items -> Observable.fromIterable(items))
                .flatMapSingle(item -> Single.just(item.url).map(url -> newQualityItem(url, episode.getNumber(), streams.getDuration(), item.label)))
                .collectInto(new ArrayList<DownloadEpisodeQualityItem>(), List::add);
    }

    /**
     * Subscribed on the shared executor, so episodes within a season are fetched concurrently,
     * bounded by the pool size.
     */
    private Single<DownloadSerialItem.Episode> loadEpisode(String key, ObverixEpisode episode, ExecutorService executorService) {
        // qualities are ordered from the largest size to the smallest
        return loadStreams(episode).flatMap(streams -> collectQualities(episode, streams))
                .doOnSuccess(qualities -> Collections.sort(qualities, (o1, o2) -> o2.getSize() < o1.getSize() ? -1 : o2.getSize() == o1.getSize() ? 0 : 1))
                .map(qualities -> buildEpisode(key, episode, qualities)).subscribeOn(io.reactivex.schedulers.Schedulers.from(executorService));
    }

    /**
     * getStreams runs inside the zipper, so a failure there or in loadAccessToken fails this
     * episode, and through the merge it fails the whole serial.
     */
    private Single<ObverixStreams> loadStreams(ObverixEpisode episode) {
        // Pairs the episode play URL with the cached Obverix token, which is read afresh for
        // every episode.
        return Single.zip(Single.just(episode).map(item -> item.getPlayUrl()), loadAccessToken(),
                (item, token) -> vodRepository.getStreams(item, token));
    }

    /**
     * Checks the links in FHD, HD, SD order and skips any that TextUtils.isEmpty reports as null
     * or empty, so the list holds zero to three options.
     */
    private List<StreamOption> listStreamOptions(ObverixStreams streams) {
        List<StreamOption> list = new ArrayList<>(3);
        if (!TextUtils.isEmpty(streams.getFhdDownloadLink())) {
            StreamOption countryOption = new StreamOption();
            countryOption.label = "FHD";
            countryOption.url = streams.getFhdDownloadLink();
            list.add(countryOption);
        }
        if (!TextUtils.isEmpty(streams.getHdDownloadLink())) {
            StreamOption countryOption = new StreamOption();
            countryOption.label = "HD";
            countryOption.url = streams.getHdDownloadLink();
            list.add(countryOption);
        }
        if (!TextUtils.isEmpty(streams.getSdDownloadLink())) {
            StreamOption countryOption = new StreamOption();
            countryOption.label = "SD";
            countryOption.url = streams.getSdDownloadLink();
            list.add(countryOption);
        }

        return list;
    }

    /**
     * Integer.parseInt(key) throws on a non-numeric id, and that reaches the caller as an error.
     * Episodes flagged isSoon are dropped before any stream request, and the rest finish in any
     * order, so they are sorted by number afterwards.
     */
    private Single<DownloadSerialItem.Season> loadSeason(String key, int seasonNumber, ExecutorService executorService) {
        return Single.just(seasonNumber)
                .map(number -> vodRepository.getEpisodes(Integer.parseInt(key), number)).flatMapObservable(episodes -> Observable.fromIterable(episodes))
                .filter(item -> !item.isSoon())
                .flatMapSingle(item -> loadEpisode(key, item, executorService)).collectInto(new ArrayList<DownloadSerialItem.Episode>(), List::add)
                .doOnSuccess(episodes -> Collections.sort(episodes, (episode1, episode2) -> Integer.compare(episode1.getNumber(), episode2.getNumber())))
                .map(episodes -> buildSeason(seasonNumber, episodes)).subscribeOn(io.reactivex.schedulers.Schedulers.from(executorService));
    }

    /**
     * RxJava rejects a null returned from map, so a missing cached user info or token ends the
     * chain with a NullPointerException before any streams are requested.
     */
    private Single<String> loadAccessToken() {
        return Single.just(userStore).map(repository -> repository.getCachedUserInfo()).map(UserInfo::getObverixToken);
    }

    @Override
    public Single<List<DownloadFilmQualityItem>> getFilmQualities(DownloadItemInfo info) {
        // Every call fails with IllegalArgumentException without touching the repository.
        return Single.error(new IllegalArgumentException("films are not available now"));
    }

    @Override
    public Single<DownloadSerialItem> getSerial(DownloadItemInfo info) {
        // A new pool of ten threads per call bounds concurrent season and episode loads, and
        // doFinally shuts it down on success, error or disposal. getVodItem itself runs on the
        // subscriber's thread, because this chain has no subscribeOn.
        ExecutorService executorService = Executors.newFixedThreadPool(10);
        String id = info.getId();
        // The id must parse as an integer. Seasons arrive from the merge in completion order and
        // are sorted by number before they are wrapped.
        return Single.just(id).map(Integer::valueOf).map(vodRepository::getVodItem).map(ObverixVodItem::getSeasons).flatMapObservable(Observable::fromIterable)
                .flatMapSingle(number -> loadSeason(id, number, executorService)).collectInto(new ArrayList<DownloadSerialItem.Season>(), List::add)
                .doOnSuccess(seasons -> Collections.sort(seasons, (season1, season2) -> Integer.compare(season1.getNumber(), season2.getNumber())))
                .map(list -> buildSerial(list)).doFinally(executorService::shutdown);
    }

    @Override
    public void downloadEpisode(Activity activity, DownloadItem contentItem, DownloadEpisodeItem episodeItem) {
        // Rebuilds the play info from the download records: the content id parsed from the item
        // id, the season and episode numbers, and the download key as the offline key. The type is
        // fixed to "serial".
        ObverixVodItemInfo builder = new ObverixVodItemInfo.Builder()
                .type("serial").contentId(Integer.parseInt(contentItem.getId()))
                .episodeSeason(episodeItem.getSeasonNumber()).episodeNumber(episodeItem.getEpisodeNumber())
                .offlineKey(episodeItem.getDownloadKey())
                .build();

        // The activity must be a BaseActivity; any other type throws ClassCastException.
        BaseActivity baseActivity = (BaseActivity) activity;
        openPlayerScreen(baseActivity, builder, episodeItem.getId());
    }

    @Override
    public void openDownload(Activity activity, DownloadItem contentItem) {

    }

    @Override
    public String getPath(DownloadItemInfo info, String id) {
        // Returns the id unchanged and ignores info.
        return id;
    }
}
