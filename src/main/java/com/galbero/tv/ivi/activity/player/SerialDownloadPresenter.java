/*
 * Plays downloaded serial episodes. loadForPosition loads the download record through the parent's
 * stream, onDownloadItemLoaded stores it and loads its episodes grouped by season, and
 * onEpisodesLoaded picks the current and next episodes, shows the content and starts playback.
 * restart and reset move to the next episode by decoding its key into new VodItemInfo for the
 * interactor. setItemInfo recomputes the current and next episodes for given info and plays it. A
 * failure in either load shows the empty view and then the content view.
 */
package com.galbero.tv.ivi.activity.player;

import android.text.TextUtils;

import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.ui.view.LiveCommonHintView;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.ivi.model.IviDownloadKey;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.gson.Gson;

import app.ivi.data.IviService;

import io.reactivex.Observable;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SerialDownloadPresenter extends IndentVodPresenter {

    /**
     * Null until onEpisodesLoaded runs. findNextEpisode and setItemInfo read it and assume it is
     * set; loadRecommended shows nothing while it is null.
     */
    private Map<Integer, List<DownloadEpisodeItem>> episodesBySeason;
    /**
     * Set in onDownloadItemLoaded before the episodes are requested, so onEpisodesLoaded can pass
     * it to playback.
     */
    private DownloadItem downloadItem;
    private DownloadEpisodeItem currentEpisode;
    /**
     * Null when the current episode is the last one; restart, reset and the locked control flag
     * all branch on this.
     */
    private DownloadEpisodeItem nextEpisode;

    SerialDownloadPresenter(IviPlaybackController interactor, PlayerView view, IviService ivi, VodItemInfo vodInfo) {
        super(interactor, view, ivi, vodInfo);
    }

    /**
     * Looks up by the raw episodeSeason, not the clamped value from getCurrentSeason. Returns null
     * if that season has no group or no episode with the same number.
     */
    private DownloadEpisodeItem findCurrentEpisode() {
        final VodItemInfo vodInfo = getVodItemInfo();
        final int season = vodInfo.episodeSeason;
        final int episodeNumber = vodInfo.episodeNumber;
        final List<DownloadEpisodeItem> episodes = episodesBySeason.get(season);
        if (ListUtils.isNullOrEmpty(episodes)) {
            return null;
        }
        return Iterables.find(episodes, item -> episodeNumber == item.getEpisodeNumber(), null);
    }

    /**
     * Example: seasons {1: [1, 2, 3], 2: [1, 2]}. From S1E2 it returns S1E3. From S1E3 there is no
     * later episode in season 1, so it takes the lowest season above 1, which is 2, and returns
     * S2E1. From S2E2 it returns null.
     */
    private DownloadEpisodeItem findNextEpisode() {
        final VodItemInfo vodInfo = getVodItemInfo();
        int season = vodInfo.episodeSeason;
        int episodeNumber = vodInfo.episodeNumber;

        final List<DownloadEpisodeItem> currentSeasonEpisodes = episodesBySeason.containsKey(season)
                ? episodesBySeason.get(season) : Collections.<DownloadEpisodeItem>emptyList();
        // Holds the current season's episodes whose number is greater than the current one.
        final List<DownloadEpisodeItem> nextSeasonEpisodes = Lists.newArrayList(
                Iterables.filter(currentSeasonEpisodes,
                        item -> item.getEpisodeNumber() > episodeNumber));
        if (nextSeasonEpisodes.size() > 0) {
            // Find episode with min "episode number" difference relative to current episode
            return Collections.min(nextSeasonEpisodes, (lhs, rhs) ->
                    lhs.getEpisodeNumber() - rhs.getEpisodeNumber());
        }

        // Check if need to go to the next season
        final ArrayList<Integer> seasonNumbers = Lists.newArrayList(
                Iterables.filter(episodesBySeason.keySet(),
                        integer -> integer > season)
        );
        if (ListUtils.isNullOrEmpty(seasonNumbers)) {
            return null;
        }
        Integer minSeasonNumber = Collections.min(seasonNumbers);
        if (minSeasonNumber == null) {
            return null;
        }
        // Each season group gets its first element when it is created, so this min always has an
        // element to return.
        return Collections.min(episodesBySeason.get(minSeasonNumber), (lhs, rhs) ->
                lhs.getEpisodeNumber() - rhs.getEpisodeNumber());
    }

    /**
     * Groups follow repository order within each season. The map is a HashMap with no season
     * order, which is why findNextEpisode searches by min rather than by position.
     */
    private Single<Map<Integer, List<DownloadEpisodeItem>>> loadEpisodesBySeason(
            final DownloadItem downloadItem
    ) {
        return Single.just(downloadItem)
                .map(getContentRepository()::getEpisodes)
                .map(episodes -> {
                    final Map<Integer, List<DownloadEpisodeItem>> groups =
                            new HashMap<>();
                    for (DownloadEpisodeItem item : episodes) {
                        final int seasonNumber = item.getSeasonNumber();
                        List<DownloadEpisodeItem> group = groups.get(seasonNumber);
                        if (group == null) {
                            group = new ArrayList<>();
                            groups.put(seasonNumber, group);
                        }
                        group.add(item);
                    }
                    return groups;
                });
    }

    /**
     * Clamps to at least 1, so 0 or -1 becomes 1. Only the season label passed to
     * showDownloadEpisodes uses this; episode lookups use the raw value.
     */
    private int getCurrentSeason() {
        final int episodeSeason = getVodItemInfo().episodeSeason;
        return episodeSeason < 1 ? 1 : episodeSeason;
    }

    /**
     * Throws before any view or playback call when the current episode is missing, so playback
     * never starts with a null current episode here.
     */
    private void onEpisodesLoaded(Map<Integer, List<DownloadEpisodeItem>> result) {
        episodesBySeason = result;
        currentEpisode = findCurrentEpisode();
        if (currentEpisode == null) {
            throw new NullPointerException("Current episode can not be null");
        }
        nextEpisode = findNextEpisode();

        getView().showContent();
        getView().applyControls(getPlayerSettings());
        final VodItemInfo vodItemInfo = getVodItemInfo();
        // Repeats findCurrentEpisode's lookup with the same season and number, so it finds the
        // same episode as currentEpisode.
        final List<DownloadEpisodeItem> itemsBySeason =
                episodesBySeason.get(vodItemInfo.episodeSeason);
        DownloadEpisodeItem downloadEpisodeItem = null;
        if (itemsBySeason != null) {
            downloadEpisodeItem = Iterables.find(
                    itemsBySeason,
                    item -> item.getEpisodeNumber() == vodItemInfo.episodeNumber,
                    null);
        }

        getInteractor().playDownloadedItem(getVodItemInfo(), downloadItem, downloadEpisodeItem);
    }

    /**
     * With no next episode it restarts the same playback, and reset then returns at once. With a
     * next episode, reset switches to it instead.
     */
    @Override
    public void restart() {
        if (nextEpisode == null) {
            getView().restartPlayback();
        }
        reset();
    }

    @Override
    public void reset() {
        if (nextEpisode == null) {
            return;
        }
        // The key is JSON that Gson decodes into IviDownloadKey for the app version and paid
        // types. Type 2 is the value SingleVodPresenter treats as "tvseries". parseInt throws
        // NumberFormatException if the serial or episode id is not numeric.
        final String key = nextEpisode.getKey();
        final IviDownloadKey downloadKey = new Gson().fromJson(key, IviDownloadKey.class);
        final List<String> paidTypes = downloadKey.getPaidTypes();
        final VodItemInfo vodItemInfo = new VodItemInfo.Builder()
                .appVersion(downloadKey.getAppVersion())
                .type(2)
                .paidTypes(paidTypes.toArray(new String[paidTypes.size()]))
                .contentId(Integer.parseInt(nextEpisode.getSerialId()))
                .episode(Integer.parseInt(nextEpisode.getId()), nextEpisode.getEpisodeNumber())
                .episodeSeason(nextEpisode.getSeasonNumber())
                .offlineContentKey(nextEpisode.getDownloadKey())
                .build();
        getInteractor().updateItemInfo(vodItemInfo);
    }

    /**
     * Returns null unless the download item, the Indent and the current episode are all present.
     * It also returns null, after recording a non-fatal, when the current poster URL is empty, or
     * when a next episode exists with an empty poster URL. Season 0 is saved as 1. The
     * next-episode fields are filled only when a next episode exists.
     */
    @Override
    public SavedVodPositionHolder getSavedPosition() {
        final Indent indent = getIndent();
        final DownloadItem downloadItem = this.downloadItem;
        final DownloadEpisodeItem episode = this.currentEpisode;
        final DownloadEpisodeItem nextEpisode = this.nextEpisode;
        if (downloadItem != null && indent != null && episode != null) {
            final String imageUrl = episode.getPosterUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                CrashReporter.recordNonFatal(
                        new IllegalArgumentException("imageUrl is null"));
                return null;
            } else {
                int seasonNumber = episode.getSeasonNumber();
                if (seasonNumber == 0) {
                    seasonNumber = 1;
                }
                SavedVodPositionHolder.Builder builder =
                        new SavedVodPositionHolder.Builder()
                                .setContentId(episode.getId())
                                .setSerialId(downloadItem.getId())
                                .setType("serial").setProvider("ivi")
                                .setContentTitle(downloadItem.getTitle())
                                .setImageUrl(imageUrl)
                                .setSeasonNumber(seasonNumber)
                                .setEpisodeNumber(episode.getEpisodeNumber())
                                .setIndentId(indent.getId())
                                .setServiceId(indent.getServiceId())
                                .setAppVersion(getAppVersion());
                if (nextEpisode != null) {
                    final String nextImageUrl = nextEpisode.getPosterUrl();
                    if (TextUtils.isEmpty(nextImageUrl)) {
                        CrashReporter.recordNonFatal(
                                new IllegalArgumentException("imageUrl is null!"));
                        return null;
                    } else {
                        builder.setNextContentId(nextEpisode.getId())
                                .setNextImageUrl(nextImageUrl)
                                .setNextSeasonNumber(nextEpisode.getSeasonNumber())
                                .setNextEpisodeNumber(nextEpisode.getEpisodeNumber());
                    }
                }
                return builder.build();
            }
        }
        return null;
    }

    /**
     * Unlike onEpisodesLoaded, a missing episode does not throw here. currentEpisode becomes null
     * and is passed to playDownloadedItem, and getAvailableQualities then returns null.
     */
    @Override
    public void setItemInfo(final VodItemInfo info) {
        setVodInfo(info);
        List<DownloadEpisodeItem> episodes = episodesBySeason.get(info.episodeSeason);
        currentEpisode = episodes != null ? Iterables.find(
                episodes,
                item -> item.getEpisodeNumber() == info.episodeNumber,
                null) : null;
        nextEpisode = findNextEpisode();
        getView().applyControls(getPlayerSettings());
        getInteractor().playDownloadedItem(info, downloadItem, currentEpisode);
    }

    /**
     * Errors while loading episodes are handled the same way as in loadForPosition: the empty view
     * is shown, then the content view.
     */
    protected void onDownloadItemLoaded(final DownloadItem downloadItem) {
        this.downloadItem = downloadItem;
        getInteractor().executeSingleWith(
                loadEpisodesBySeason(downloadItem),
                new ActionMaybeObserver<>(this::onEpisodesLoaded, e -> {
                    getView().showEmpty();
                    getView().showContent();
                }));
    }

    /**
     * A failure at any stage reaches the same handler: waiting for the first position, the
     * download lookup, or the Indent lookup.
     */
    @Override
    public void loadForPosition(Observable<Integer> streamStartPosition) {
        getInteractor().executeSingleWith(
                createDownloadItemStream(streamStartPosition),
                new ActionMaybeObserver<>(this::onDownloadItemLoaded, e -> {
                    getView().showEmpty();
                    getView().showContent();
                }));
    }

    @Override
    public List<String> getAvailableQualities() {
        // At most one quality: the current episode's quality name, or null before a current
        // episode is known.
        return currentEpisode == null ? null :
                Collections.singletonList(currentEpisode.getQualityName());
    }

    @Override
    public void loadRecommended() {
        // Nothing to show before the download and its episodes have loaded.
        if (downloadItem == null || episodesBySeason == null) {
            return;
        }
        final List<DownloadEpisodeItem> episodes =
                episodesBySeason.get(getVodItemInfo().episodeSeason);
        // The episode list comes from the raw season, while the season argument is clamped to at
        // least 1.
        getView().showDownloadEpisodes(downloadItem, getCurrentSeason(), episodes);
    }

    @Override
    public PlayerControls getPlayerSettings() {
        PlayerControls.PlayerControlsBuilder builder = new PlayerControls.PlayerControlsBuilder();
        builder.setRecommendedType(LiveCommonHintView.RecommendedType.SERIAL);
        builder.setPrevEnabled(false);
        builder.setNextEnabled(false);
        builder.setControlsVisible(false);
        builder.setSeekEnabled(false);
        // Locked only while a next episode exists.
        builder.setLocked(this.nextEpisode != null);
        return builder.build();
    }

    @Override
    public void next() {

    }

    @Override
    public void previous() {

    }

    @Override
    public boolean isPlayable() {
        return false;
    }

    @Override
    public void notifyItemChanged() {
    }
}
