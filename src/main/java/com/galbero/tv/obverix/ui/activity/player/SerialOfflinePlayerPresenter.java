/*
 * Plays a downloaded serial episode and works out which downloaded episode follows it. Once the
 * base presenter hands over the download item, the episodes stored for it are grouped by season
 * number, and the current and next episodes are looked up from the item info's season and episode
 * numbers. Both stay null until that load succeeds. The next episode decides what reset queues on
 * the host view, whether showControls closes the service view, the muted flag of the hint info,
 * and the "next" fields of the saved position.
 */
package com.galbero.tv.obverix.ui.activity.player;

import android.text.TextUtils;

import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.talnemex.tele2.view.LiveCommonHintView;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.talnemex.tele2.contact.LiveHintInfo;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.contact.NextChannelDimens;

import app.adult.res.DimenRes;
import app.adult.res.StringResources;
import app.di.AppContainer;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SerialOfflinePlayerPresenter extends ObverixDownloadPlayerPresenter {
    /**
     * Both are set only in onEpisodesLoaded; nextEpisode stays null when nothing downloaded
     * follows the current episode.
     */
    private DownloadEpisodeItem currentEpisode, nextEpisode;
    /**
     * Season number to that season's downloaded episodes, in storage order; null until the load
     * finishes.
     */
    private Map<Integer, List<DownloadEpisodeItem>> seasonEpisodes;

    SerialOfflinePlayerPresenter(ObverixPlayerSelector hostView, LivePlayerContract.Item item) {
        super(hostView, item);
    }

    private DownloadEpisodeItem findCurrentEpisode() {
        final int season = getItemInfo().episodeSeason;
        final int episode = getItemInfo().episodeNumber;
        final List<DownloadEpisodeItem> seasonEpisodes = this.seasonEpisodes.get(season);
        // A season with no downloaded episodes gives null, which onEpisodesLoaded turns into an
        // error.
        if (ListUtils.isNullOrEmpty(seasonEpisodes)) return null;
        // Returns the first episode with a matching number, or null if there is none.
        return Iterables.find(seasonEpisodes, item -> episode == item.getEpisodeNumber(), null);
    }

    // Next downloaded episode of the season, or the lowest one of the nearest later season.
    private DownloadEpisodeItem findNextEpisode() {
        final int season = getItemInfo().episodeSeason;
        final int episode = getItemInfo().episodeNumber;
        // Runs only after findCurrentEpisode found an episode, so the list for the current season
        // exists here.
        final List<DownloadEpisodeItem> seasonEpisodes = Lists.newArrayList(
                Iterables.filter(this.seasonEpisodes.get(season), item -> item.getEpisodeNumber() > episode)
        );
        if (seasonEpisodes.size() > 0) {
           // Example: season 2 holds episodes 3, 5 and 7 and episode 3 is playing; the filter
           // keeps 5 and 7, and the smallest number, 5, is returned.
           return Collections.min(seasonEpisodes, (o1, o2) -> o1.getEpisodeNumber() - o2.getEpisodeNumber());
        }
        // Reached when nothing later is downloaded in this season. Example: keys {1, 2, 4} with
        // season 2 playing give [4], so the lowest-numbered episode of season 4 is next.
        final ArrayList<Integer> nextSeasons = Lists.newArrayList(
                Iterables.filter(this.seasonEpisodes.keySet(), value -> value > season)
        );
        if (ListUtils.isNullOrEmpty(nextSeasons)) return null;
        Integer nextSeason = Collections.min(nextSeasons);
        if (nextSeason == null) return null;
        // Every list in the map got at least one episode when it was created, so min here has
        // something to compare.
        return Collections.min(this.seasonEpisodes.get(nextSeason), (o1, o2) -> o1.getEpisodeNumber() - o2.getEpisodeNumber());
    }

    /**
     * The storage read runs when the Single is subscribed, not when it is built. Episodes keep
     * their stored order within each season, and a season appears as a key only if it has an
     * episode.
     */
    private Single<Map<Integer, List<DownloadEpisodeItem>>> loadDownloadedEpisodes(DownloadItem item) {
        return Single.just(item)
                .map(getFavoritesStorage()::getEpisodes)
                .map(episodes -> {
                    Map<Integer, List<DownloadEpisodeItem>> map = new HashMap<>();
                    for (DownloadEpisodeItem episode : episodes) {
                        int season = episode.getSeasonNumber();
                        List<DownloadEpisodeItem> episodesList = map.get(season);
                        if (episodesList == null) {
                            episodesList = new ArrayList<>();
                            map.put(season, episodesList);
                        }
                        episodesList.add(episode);
                    }
                    return map;
                });
    }

    private void onEpisodesLoaded(Map<Integer, List<DownloadEpisodeItem>> episodes) {
        seasonEpisodes = episodes;
        currentEpisode = findCurrentEpisode();
        if (currentEpisode == null) {
            // An unknown current episode is raised as an error rather than leaving the presenter
            // half set up; nextEpisode is only searched for after this check.
            throw new NullPointerException("Current episode can not be null");
        }
        nextEpisode = findNextEpisode();
        // Must follow the nextEpisode assignment, because getPlaybackParams reads it for the muted
        // flag.
        serviceView.updateHintInfo(getPlaybackParams());
        serviceView.showMessage(AppContainer.getContext().getString(
                StringResources.season_episode_caption,
                getItemInfo().episodeSeason,
                getItemInfo().episodeNumber)
        );
    }

    @Override
    protected void onDownloadItemLoaded(DownloadItem item) {
        // The base handling runs first, then the episode load starts.
        super.onDownloadItemLoaded(item);
        getHostView().executeSingleWith(
                loadDownloadedEpisodes(item),
                new ActionMaybeObserver<>(
                        this::onEpisodesLoaded,
                        throwable -> {
                            // On failure the episode fields stay null, so reset does nothing and
                            // showControls closes the view.
                            serviceView.showError3(throwable);
                            serviceView.showContent();
                        }
                )
        );
    }

    @Override
    public void showControls() {
        // With no next episode the view is closed and reset returns at once; otherwise reset
        // queues the next episode.
        if (nextEpisode == null) {
            serviceView.close();
        }
        reset();
    }

    @Override
    public void hideHint() {
        // Hands the current item back to the host view.
        getHostView().setCurrentItem(getItem());
    }

    @Override
    public void reset() {
        if (nextEpisode == null) {
            return;
        }
        // Same content id, but the next episode's season, number and download key, so the queued
        // item plays from the download.
        ObverixVodItemInfo info = new ObverixVodItemInfo.Builder()
                .type("serial")
                .contentId(getItemInfo().vodId)
                .episodeSeason(nextEpisode.getSeasonNumber())
                .episodeNumber(nextEpisode.getEpisodeNumber())
                .offlineKey(nextEpisode.getDownloadKey())
                .build();
        LivePlayerContract.Item item = ObverixItemFactory.serialItem(info);
        getHostView().setNextItem(item);
    }

    @Override
    public SavedVodPositionHolder getSavedPosition() {
        Indent indent = this.getIndent();
        DownloadItem download = getDownloadItem();
        DownloadEpisodeItem episode = currentEpisode;
        DownloadEpisodeItem nextEpisode = this.nextEpisode;
        // Nothing is saved before the download item, indent and episodes are loaded.
        if (download == null || indent == null || episode == null) {
            return null;
        }
        String imageUrl = episode.getPosterUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("imageUrl is null"));
            // A missing poster is reported as non-fatal and cancels the whole save. The
            // next-episode check below does the same, rather than saving without the next fields.
            return null;
        }
        SavedVodPositionHolder.Builder builder = new SavedVodPositionHolder.Builder()
                .setContentId(episode.getId())
                .setSerialId(download.getId())
                .setType("serial")
                .setProvider("obverix")
                .setContentTitle(download.getTitle())
                .setImageUrl(imageUrl)
                .setSeasonNumber(episode.getSeasonNumber())
                .setEpisodeNumber(episode.getEpisodeNumber())
                .setIndentId(indent.getId())
                .setServiceId(indent.getServiceId());
        if (nextEpisode != null) {
            String nextImageUrl = nextEpisode.getPosterUrl();
            if (TextUtils.isEmpty(nextImageUrl)) {
                CrashReporter.recordNonFatal(new IllegalArgumentException("imageUrl is null!"));
                return null;
            } else {
                builder.setNextContentId(nextEpisode.getId());
                builder.setNextImageUrl(nextImageUrl);
                builder.setNextSeasonNumber(nextEpisode.getSeasonNumber());
                builder.setNextEpisodeNumber(nextEpisode.getEpisodeNumber());
            }
        }
        return builder.build();
    }

    @Override
    public List<String> getLanguages() {
        // The only entry is the episode's quality name.
        return currentEpisode == null
                ? null
                : Collections.singletonList(currentEpisode.getQualityName());
    }

    @Override
    public LiveHintInfo getPlaybackParams() {
        LiveHintInfo.Builder builder = new LiveHintInfo.Builder();
        builder.setDismissed(true);
        builder.setRecommendedType(LiveCommonHintView.RecommendedType.SERIAL);
        NextChannelDimens.Builder cb = new NextChannelDimens.Builder();
        cb.width(DimenRes.zero_margin);
        cb.height(DimenRes.zero_margin);
        cb.margin(DimenRes.zero_margin);
        cb.offset(8);
        builder.setNextChannelSize(cb.build());
        builder.setHintShown(false);
        builder.setFullscreen(false);
        builder.setLocked(false);
        // Apart from this flag, every value here is fixed.
        builder.setMuted(nextEpisode != null);
        return builder.build();
    }

    @Override
    public void onPrepared() {
        final DownloadItem download = this.getDownloadItem();
        // Returns without action until both the download item and the grouped episodes exist.
        if (download == null || this.seasonEpisodes == null) return;
        final int season = this.getItemInfo().episodeSeason;
        final List<DownloadEpisodeItem> episodes = this.seasonEpisodes.get(season);
        // Passes the current season's list, which may be null if that season has no downloads.
        serviceView.showDownloadEpisodes(download, season, episodes);
    }
}
