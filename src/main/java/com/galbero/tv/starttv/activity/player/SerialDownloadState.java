/*
 * Plays a downloaded series episode and prepares the one after it. When the base applies the
 * download item, every episode of the download is loaded and grouped by season into
 * seasonEpisodesMap. The current and next episodes are then resolved from the season and episode
 * numbers in the item info. nextEpisode then drives auto-advance in reset, closing in
 * showControls, the muted hint flag and the next-episode fields of the saved position.
 * seasonEpisodesMap stays null until loading finishes, so onPrepared and the finders rely on
 * applyDownloadItem having completed first.
 */
package com.galbero.tv.starttv.activity.player;

import android.text.TextUtils;

import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.talnemex.tele2.view.LiveCommonHintView;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.starttv.model.StartVodItemInfo;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.contact.NextChannelDimens;
import com.talnemex.tele2.contact.LiveHintInfo;

import app.di.AppContainer;
import app.start.DimenResources;
import app.res.StringResources;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SerialDownloadState extends StartDownloadPresenter {

    /**
     * Episode matching the item info's season and episode numbers; null until episodes load.
     */
    private DownloadEpisodeItem currentEpisode;
    /**
     * Episode to play after the current one, or null when the current one is the last downloaded
     * episode.
     */
    private DownloadEpisodeItem nextEpisode;
    /**
     * Downloaded episodes keyed by season number, each list in the order the repository returned
     * them; null until loading finishes.
     */
    private Map<Integer, List<DownloadEpisodeItem>> seasonEpisodesMap;

    SerialDownloadState(StartPlayerPresenter presenter, LivePlayerContract.Item item) {
        super(presenter, item);
    }

    /**
     * Returns the first episode in the current season's list whose number matches, or null when
     * that season has no list or no match (Iterables.find falls back to the given null).
     */
    private DownloadEpisodeItem findCurrentEpisode() {
        final int season = getItemInfo().episodeSeason;
        final int episode = getItemInfo().episodeNumber;
        final List<DownloadEpisodeItem> items = seasonEpisodesMap.get(season);
        if (ListUtils.isNullOrEmpty(items)) {
            return null;
        }
        return Iterables.find(items, item -> episode == item.getEpisodeNumber(), null);
    }

    // The next episode of the current season, otherwise the first episode of the nearest later season.
    private DownloadEpisodeItem findNextEpisode() {
        final int season = getItemInfo().episodeSeason;
        final int episode = getItemInfo().episodeNumber;
        // The current season's list is non-null here because onEpisodesLoaded calls this only
        // after findCurrentEpisode found an episode in it. Example: current S2E3 with season 2
        // holding episodes 1, 3, 5, 7 keeps 5 and 7, and the minimum, 5, is returned.
        final List<DownloadEpisodeItem> nextItems = Lists.newArrayList(Iterables.filter(
                seasonEpisodesMap.get(season),
                item -> item.getEpisodeNumber() > episode));
        if (nextItems.size() > 0) {
            return Collections.min(nextItems, (o1, o2) -> o1.getEpisodeNumber() - o2.getEpisodeNumber());
        } else {
            // With nothing later in the current season, look among higher season keys; for keys
            // {1, 2, 4} and current season 2 this gives 4, then its lowest-numbered episode.
            final List<Integer> nextSeasons = Lists.newArrayList(Iterables.filter(
                    seasonEpisodesMap.keySet(),
                    value -> value > season));
            if (ListUtils.isNullOrEmpty(nextSeasons)) {
                return null;
            }
            final Integer nextSeason = Collections.min(nextSeasons);
            if (nextSeason == null) {
                return null;
            }
            // No list in the map is empty, because a list is created only when an episode is added
            // to it, so Collections.min does not throw here.
            return Collections.min(seasonEpisodesMap.get(nextSeason), (o1, o2) -> o1.getEpisodeNumber() - o2.getEpisodeNumber());
        }
    }

    /**
     * Fetches all episodes of the download through the service repository inside the Single's map,
     * so the fetch runs on subscription, and groups them into a HashMap by season number. Seasons
     * without episodes get no key.
     */
    private Single<Map<Integer, List<DownloadEpisodeItem>>> loadEpisodesBySeason(DownloadItem item) {
        return Single.just(item)
                .map(getServiceRepository()::getEpisodes)
                .map(episodes -> {
                    final Map<Integer, List<DownloadEpisodeItem>> seasonEpisodesMap = new HashMap<>();
                    for (DownloadEpisodeItem episode : episodes) {
                        final int seasonNumber = episode.getSeasonNumber();
                        List<DownloadEpisodeItem> seasonEpisodes = seasonEpisodesMap.get(seasonNumber);
                        if (seasonEpisodes == null) {
                            seasonEpisodes = new ArrayList<>();
                            seasonEpisodesMap.put(seasonNumber, seasonEpisodes);
                        }
                        seasonEpisodes.add(episode);
                    }
                    return seasonEpisodesMap;
                });
    }

    /**
     * The current episode is resolved before the next one. If it is missing the method throws, so
     * findNextEpisode never runs against a season with no list and nextEpisode stays as it was.
     */
    private void onEpisodesLoaded(Map<Integer, List<DownloadEpisodeItem>> seasonEpisodesMap) {
        this.seasonEpisodesMap = seasonEpisodesMap;
        currentEpisode = findCurrentEpisode();
        if (currentEpisode == null) {
            throw new NullPointerException("Current episode can not be null");
        }
        nextEpisode = findNextEpisode();
        // The hint info is built after nextEpisode is set because its muted flag depends on it.
        playerView.showHintInfo(getPlaybackParams());
        playerView.showMessage(AppContainer.getContext()
                .getString(StringResources.start_season_episode_caption, getItemInfo().episodeSeason, getItemInfo().episodeNumber));
    }

    /**
     * The base applies the item first, then the grouped episodes are loaded through the view. On
     * failure the error is shown and the content view is shown again.
     */
    @Override
    protected void applyDownloadItem(DownloadItem item) {
        super.applyDownloadItem(item);
        getView().executeSingleWith(
                loadEpisodesBySeason(item),
                new ActionMaybeObserver<>(this::onEpisodesLoaded, e -> {
                    playerView.showError3(e);
                    playerView.showContent();
                })
        );
    }

    /**
     * Closes the player when no next episode exists; reset then does nothing in that case,
     * otherwise it queues the next episode.
     */
    @Override
    public void showControls() {
        if (nextEpisode == null) {
            playerView.close();
        }
        reset();
    }

    /**
     * Hands this state's own item back to the view as its current item.
     */
    @Override
    public void release() {
        getView().setCurrentItem(getItem());
    }

    /**
     * Builds a series item for the next episode with mode true. It carries the serial id as path,
     * its season and episode numbers and its download key as offline key. The item is set on the
     * view as the next item; nothing happens without a next episode.
     */
    @Override
    public void reset() {
        if (nextEpisode == null) {
            return;
        }
        final LivePlayerContract.Item nextItem = PlayerItemFactory.createSerialItemWithMode(
                new StartVodItemInfo.Builder()
                        .type("Product.Series")
                        .path(nextEpisode.getSerialId())
                        .episodeSeason(nextEpisode.getSeasonNumber())
                        .episodeNumber(nextEpisode.getEpisodeNumber())
                        .offlineKey(nextEpisode.getDownloadKey())
                        .build(),
                true);
        getView().setNextItem(nextItem);
    }

    /**
     * The fields are read once into locals so every check and builder call sees the same values.
     * The content id is the episode's id, while the serial id and title come from the download
     * item.
     */
    @Override
    public SavedVodPositionHolder getSavedPosition() {
        final Indent indent = getIndent();
        final DownloadItem downloadItem = getDownloadItem();
        final DownloadEpisodeItem currentEpisode = this.currentEpisode;
        final DownloadEpisodeItem nextEpisode = this.nextEpisode;
        if (downloadItem == null
                || indent == null
                || currentEpisode == null) {
            return null;
        }

        final String imageUrl = currentEpisode.getPosterUrl();
        // A missing current poster returns null and is also recorded as a non-fatal error.
        if(TextUtils.isEmpty(imageUrl)){
            final Exception e = new IllegalArgumentException("imageUrl is null");
            CrashReporter.recordNonFatal(e);
            return null;
        }
        final SavedVodPositionHolder.Builder builder = new SavedVodPositionHolder.Builder()
                .setContentId(currentEpisode.getId())
                .setSerialId(downloadItem.getId())
                .setType("serial")
                .setProvider("start")
                .setContentTitle(downloadItem.getTitle())
                .setImageUrl(imageUrl)
                .setSeasonNumber(currentEpisode.getSeasonNumber())
                .setEpisodeNumber(currentEpisode.getEpisodeNumber())
                .setIndentId(indent.getId())
                .setServiceId(indent.getServiceId());
        // Next-episode fields are added only when one exists, so the last downloaded episode is
        // saved without them. A missing next poster, however, discards the whole position.
        if (nextEpisode != null) {
            final String ingUrl = nextEpisode.getPosterUrl();
            if(TextUtils.isEmpty(ingUrl)){
                final Exception e = new IllegalArgumentException("imageUrl is null!");
                CrashReporter.recordNonFatal(e);
                return null;
            }
            builder.setNextContentId(nextEpisode.getId());
            builder.setNextImageUrl(ingUrl);
            builder.setNextSeasonNumber(nextEpisode.getSeasonNumber());
            builder.setNextEpisodeNumber(nextEpisode.getEpisodeNumber());
        }
        return builder.build();
    }

    @Override
    public List<String> getLanguages() {
        // One-entry language list with the current episode's quality name, or null before episodes
        // load.
        return currentEpisode == null ? null : Collections.singletonList(currentEpisode.getQualityName());
    }

    /**
     * Fixed hint layout with zero-size next-channel dimensions; only muted varies, being true
     * exactly when a next episode is known.
     */
    @Override
    public LiveHintInfo getPlaybackParams() {
        return new LiveHintInfo.Builder()
                .setDismissed(true)
                .setRecommendedType(LiveCommonHintView.RecommendedType.SERIAL)
                .setNextChannelSize(new NextChannelDimens.Builder()
                        .width(DimenResources.zero_margin)
                        .height(DimenResources.zero_margin)
                        .margin(DimenResources.zero_margin)
                        .offset(8)
                        .build())
                .setHintShown(false)
                .setFullscreen(false)
                .setLocked(false)
                .setMuted(nextEpisode != null)
                .build();
    }

    /**
     * Shows the downloaded episodes of the current season for the download item, and is skipped
     * while the download item is unknown.
     */
    @Override
    public void onPrepared() {
        final DownloadItem item = getDownloadItem();
        if (item == null) {
            return;
        }
        final int currentSeason = getItemInfo().episodeSeason;
        final List<DownloadEpisodeItem> seasonEpisodes = seasonEpisodesMap.get(currentSeason);
        playerView.showDownloadEpisodes(item, currentSeason, seasonEpisodes);
    }
}
