/*
 * Supplies download actions for Start content: it turns download options for a film, or for each
 * released episode of a series, into quality items with a size and a key, and opens playback
 * commands for downloaded items. Both query paths fetch the VOD item, zip its download options
 * with the value from currentUserId and narrow the sources with filterSources. Each size is then
 * either estimated from the duration and a per-quality factor, or requested from the repository
 * when the duration is not positive. Results are sorted largest size first for qualities and by
 * number for episodes and seasons.
 */
package app.start.download;

import android.app.Activity;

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
import com.galbero.tv.starttv.data.network.StartServiceApiFactory;
import com.galbero.tv.starttv.model.DownloadOptions;
import com.galbero.tv.starttv.model.StartEpisode;
import com.galbero.tv.starttv.model.StartSeason;
import com.galbero.tv.starttv.model.StartVodItem;
import com.galbero.tv.starttv.model.StartVodItemInfo;
import com.google.common.collect.Iterables;

import app.di.AppContainer;
import app.di.feature.DownloadActions;
import app.start.command.PlaybackCommand;
import app.start.data.StartRepository;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StartDownloadProvider implements DownloadActions {
    /**
     * Field initializers run on each construction, so each provider instance resolves its own
     * repository, data store and user session from the registry.
     */
    private StartRepository contentApi = AppContainer.getRegistry().get(StartRepository.class);
    private AppDataStore downloadStore = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    private UserRepository userSession = com.galbero.tv.base.util.repository.RepositoryProvider.getUserRepository(AppContainer.getContext());

    /**
     * Package-private; StartDownloadProviderFactory in this package creates the instances.
     */
    StartDownloadProvider() { }

    /**
     * Keeps sources whose quality is FHD, HD or SD in any letter case, in input order. Then, if a
     * source with quality exactly AUTO exists, it adds a copy of it for each of the three tiers
     * still missing. Example: [hd, AUTO, 4K] keeps hd, drops 4K and AUTO itself, and adds AUTO
     * copies as FHD and SD, since containsQuality finds hd for HD.
     */
    private List<DownloadOptions.Source> filterSources(List<DownloadOptions.Source> sources) {
        List<DownloadOptions.Source> res = new ArrayList<>();
        for (DownloadOptions.Source s : sources) {
            if (
                    "FHD".equalsIgnoreCase(s.getQuality()) ||
                            "HD".equalsIgnoreCase(s.getQuality()) ||
                            "SD".equalsIgnoreCase(s.getQuality())
                    ) {
                res.add(s);
            }
        }
        // This lookup matches quality strings with exact case; the three checks below ignore case.
        DownloadOptions.Source autoSource = findSourceByQuality(sources, "AUTO");
        // Without an AUTO source nothing is added, so a list with no FHD, HD or SD source ends up
        // empty and produces no quality items.
        if (autoSource != null) {
            if (!containsQuality(res, "FHD")) {
                res.add(autoSource.copyWithQuality("FHD"));
            }
            if (!containsQuality(res, "HD")) {
                res.add(autoSource.copyWithQuality("HD"));
            }
            if (!containsQuality(res, "SD")) {
                res.add(autoSource.copyWithQuality("SD"));
            }
        }
        return res;
    }

    /**
     * The activity's screen name becomes the parent name of the PlaybackCommand; the third
     * argument is always null here.
     */
    private void startDownloadActivity(BaseActivity activity, StartVodItemInfo vodItemInfo, String episodeId) {
        final String parentName = activity.getScreenName();
        activity.openCommand(
                new PlaybackCommand(vodItemInfo, episodeId, null, parentName)
        );
    }

    /**
     * Returns the first non-null source whose quality equals the given string, or null through the
     * Iterables.find default when none does; null entries are skipped instead of throwing.
     */
    private DownloadOptions.Source findSourceByQuality(List<DownloadOptions.Source> sources, String quality) {
        return Iterables.find(
                sources,
                src -> src != null && quality.equals(src.getQuality()),
                null
        );
    }

    /**
     * True when any non-null source has the quality regardless of letter case, so HD matches a
     * source labelled hd.
     */
    private boolean containsQuality(List<DownloadOptions.Source> sources, String quality) {
        return Iterables.any(sources, src -> src != null && quality.equalsIgnoreCase(src.getQuality()));
    }

    /**
     * Factor multiplied by a duration to estimate a size: FHD gives 830, HD 385, and every other
     * string, SD included, 100. Matching ignores case, and null falls through to 100 since
     * equalsIgnoreCase returns false for null.
     */
    private long qualityBitrate(String quality) {
        if ("fhd".equalsIgnoreCase(quality)) {
            return 830;
        } else if ("hd".equalsIgnoreCase(quality)) {
            return 385;
        } else {
            return 100;
        }
    }

    /**
     * Emits the result of contentApi.getToken for the cached user's id, which the download option
     * and film quality calls take as their user argument. RxJava 2 rejects null values, so a null
     * user info, id or token fails this Single and the query that zipped it in. It is re-evaluated
     * on every subscription, so each episode or fallback source calls getToken again.
     */
    private Single<String> currentUserId() {
        return Single.just(userSession)
                .map(UserRepository::getCachedUserInfo)
                .map(UserInfo::getId)
                .map(contentApi::getToken);
    }


    @Override
    public void openDownload(Activity realActivity, DownloadItem item) {
        // Throws ClassCastException if the activity is not a BaseActivity.
        BaseActivity activity = (BaseActivity) realActivity;
        // The film is described by its id as path and its download key as offline key, and no
        // episode id is passed on.
        StartVodItemInfo vodItemInfo = new StartVodItemInfo.Builder()
                .type("Product.Movie")
                .path(item.getId())
                .offlineKey(item.getDownloadKey())
                .build();
        startDownloadActivity(activity, vodItemInfo, null);
    }

    @Override
    public Single<List<DownloadFilmQualityItem>> getFilmQualities(DownloadItemInfo filmInfo) {
        // The VOD item is fetched once and captured by the inner chain, whose lambdas read its
        // duration for the size estimate.
        return Single.just(filmInfo.getId())
                .map(contentApi::getVodItem)
                .flatMapObservable(item -> Single.just(item)
                        .map(StartVodItem::getDownloadOptions)
                        .zipWith(currentUserId(), contentApi::getDownloadOptions)
                        .map(DownloadOptions::getSources)
                        .map(this::filterSources)
                        .flatMapObservable(Observable::fromIterable)
                        .flatMapSingle(source -> {
                            // A positive duration lets the size be computed locally; a null or
                            // non-positive one falls back to one repository call per source.
                            final Integer duration = item.getDuration();
                            if (duration != null && duration > 0) {
                                return Single.just(source)
                                        .map(s -> {
                                            // Example: a duration of 120 with an HD source gives
                                            // 120 * 385 = 46200. The URL from the source's
                                            // findRuItem result is used as both id and key.
                                            long quality = item.getDuration() * qualityBitrate(s.getQuality());
                                            String url = s.findRuItem().getUrl();
                                            return new DownloadFilmQualityItem.Builder()
                                                    .setProvider("start")
                                                    .setId(url)
                                                    .setQuality(s.getQuality())
                                                    .setSize(quality)
                                                    .setKey(url)
                                                    .build();
                                        });
                            } else {
                                // Each fallback call subscribes on the io scheduler, so several
                                // sources may be queried at once and finish in any order.
                                return currentUserId().map(userId -> contentApi.getDownloadFilmQuality(source, userId))
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io());
                            }
                        }))
                .<List<DownloadFilmQualityItem>>collectInto(new ArrayList<>(), List::add)
                .doOnSuccess(list -> {
                    // Sorts largest size first, which is needed because flatMapSingle emits in
                    // completion order: comparing item 100 with item2 500 returns 1, placing 500
                    // before 100.
                    Collections.sort(list, (item, item2) -> {
                        long r = item2.getSize();
                        long l = item.getSize();
                        return ((r < l) ? -1 : ((r == l) ? 0 : 1));
                    });
                });
    }

    @Override
    public Single<DownloadSerialItem> getSerial(DownloadItemInfo serialInfo) {
        // One pool of 10 threads serves every season, episode and fallback call of this query, and
        // doFinally shuts it down on success, error or disposal.
        final ExecutorService service = Executors.newFixedThreadPool(10);
        // Builds the serial in three nested levels: the seasons of the fetched VOD item, the
        // episodes of each season that are released and not announcements, and the filtered
        // sources of each episode. Inner Singles run on the shared pool, so results arrive out of
        // order and are sorted when collected.
        return Single.just(serialInfo.getId())
                .map(contentApi::getVodItem)
                .map(StartVodItem::getSeasons)
                .flatMapObservable(Observable::fromIterable)
                .flatMapSingle(season ->
                        Single.just(season)
                                .map(StartSeason::getEpisodes)
                                .flatMapObservable(Observable::fromIterable)
                                .filter(episode -> !episode.isAnnouncement())
                                .filter(StartEpisode::released)
                                .flatMapSingle(episode -> Single.just(episode)
                                        .map(StartEpisode::getDownloadOptions)
                                        .zipWith(currentUserId(), contentApi::getDownloadOptions)
                                        .map(DownloadOptions::getSources)
                                        .map(this::filterSources)
                                        .flatMapObservable(Observable::fromIterable)
                                        .flatMapSingle(source -> {
                                            // The same choice as for films: a positive duration
                                            // gives duration times the quality factor. Otherwise
                                            // the repository's film quality for the source
                                            // supplies the quality, size and key.
                                            if (episode.getDuration() > 0) {
                                                return Single.just(source)
                                                        .map(s -> {
                                                            // Example: an SD episode with duration 45 gets 45 *
                                                            // 100 = 4500, used both as size and as the size to
                                                            // show.
                                                            long size = episode.getDuration() * qualityBitrate(s.getQuality());
                                                            DownloadEpisodeQualityItem quality = new DownloadEpisodeQualityItem();
                                                            quality.setNumber(episode.getNumber());
                                                            quality.setQuality(s.getQuality());
                                                            quality.setSize(size);
                                                            quality.setSizeToShow(size);
                                                            quality.setKey(s.findRuItem().getUrl());
                                                            return quality;
                                                        });
                                            } else {
                                                return currentUserId().map(userId -> contentApi.getDownloadFilmQuality(source, userId))
                                                        .map(src -> {
                                                            DownloadEpisodeQualityItem quality = new DownloadEpisodeQualityItem();
                                                            quality.setNumber(episode.getNumber());
                                                            quality.setQuality(src.getQuality());
                                                            quality.setSize(src.getSize());
                                                            quality.setSizeToShow(src.getSize());
                                                            quality.setKey(src.getKey());
                                                            return quality;
                                                        })
                                                        .subscribeOn(io.reactivex.schedulers.Schedulers.from(service));
                                            }
                                        })
                                        .collectInto(new ArrayList<DownloadEpisodeQualityItem>(), List::add)
                                        .doOnSuccess(list -> {
                                            // Largest size first within an episode, using the same
                                            // comparator as for films.
                                            Collections.sort(list, (item, item2) -> {
                                                long r = item2.getSize();
                                                long l = item.getSize();
                                                return ((r < l) ? -1 : ((r == l) ? 0 : 1));
                                            });
                                        })
                                        .map(qualities -> {
                                            DownloadSerialItem.Episode ep = new DownloadSerialItem.Episode();
                                            ep.setId(episode.getId());
                                            ep.setNumber(episode.getNumber());
                                            ep.setQualities(qualities);
                                            // The episode counts as already added when the
                                            // download store returns non-null for this serial id,
                                            // episode id and the start provider key.
                                            ep.setAlreadyAdded(downloadStore.createDownloadEpisode(serialInfo.getId(), episode.getId(), "start")!=null);
                                            // The screenshot URL is the Start base URL followed by
                                            // the pack shot's image path.
                                            ep.setScreenshotUrl(StartServiceApiFactory.getStartUrl() + episode.getPackShot().getImage15x());
                                            return ep;
                                        })
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.from(service)))
                                .collectInto(new ArrayList<DownloadSerialItem.Episode>(), List::add)
                                .doOnSuccess(list -> {
                                    // Sorts this season's episodes by ascending number;
                                    // Integer.compare cannot overflow the way a subtraction could.
                                    Collections.sort(list, (season1, season2) -> Integer.compare(season1.getNumber(), season2.getNumber()));
                                })
                                .map(episodes -> {
                                    DownloadSerialItem.Season sn = new DownloadSerialItem.Season();
                                    sn.setNumber(season.getNumber());
                                    sn.setEpisodes(episodes);
                                    return sn;
                                })
                                .subscribeOn(io.reactivex.schedulers.Schedulers.from(service)))
                .collectInto(new ArrayList<DownloadSerialItem.Season>(), List::add)
                .doOnSuccess(list -> {
                    // Seasons end up in ascending number order, whichever finished first.
                    Collections.sort(list, (season1, season2) -> Integer.compare(season1.getNumber(), season2.getNumber()));
                })
                .map(res -> {
                    DownloadSerialItem serialItem = new DownloadSerialItem();
                    serialItem.setSeasons(res);
                    return serialItem;
                })
                .doFinally(service::shutdown);
    }

    @Override
    public void downloadEpisode(Activity realActivity, DownloadItem serialItem, DownloadEpisodeItem episodeItem) {
        // The series item is described by its id plus the episode's season, number and download
        // key, and the episode id also goes into the PlaybackCommand.
        BaseActivity activity = (BaseActivity) realActivity;
        StartVodItemInfo vodItemInfo = new StartVodItemInfo.Builder()
                .type("Product.Series")
                .path(serialItem.getId())
                .episodeSeason(episodeItem.getSeasonNumber())
                .episodeNumber(episodeItem.getEpisodeNumber())
                .offlineKey(episodeItem.getDownloadKey())
                .build();
        startDownloadActivity(activity, vodItemInfo, episodeItem.getId());
    }

    @Override
    public String getPath(DownloadItemInfo itemInfo, String remoteUrl) {
        // Returns the remote URL unchanged; the item info does not affect the path.
        return remoteUrl;
    }
}
