/*
 * Streams a serial episode online. After the base presenter loads the VOD item, loadPlaybackData
 * runs a chain: it loads the current season's episodes, picks the episode from the item info, gets
 * a user token and the streams for that episode, then loads the next season (if the item names
 * one) and the free overlay image together. EpisodeLoadObserver copies the results into the
 * presenter's fields, finds the next episode and reopens the stream. Until that succeeds the
 * season, episode and stream fields are null, which getUrl, getSavedPosition, showControls and
 * reset check. A next episode counts as playable only when it is not marked soon.
 */
package com.galbero.tv.obverix.ui.activity.player;

import android.content.Context;
import android.text.TextUtils;

import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixSerialSeason;
import com.galbero.tv.obverix.data.model.ObverixStreams;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.talnemex.tele2.view.LiveCommonHintView;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.Triple;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.google.common.base.Optional;
import com.talnemex.tele2.contact.LiveHintInfo;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.contact.NextChannelDimens;

import app.resources2.StringIds;
import f.d.a.m.player.LivePlayerPresenter;
import app.adult.res.DimenRes;
import app.obverix.helpers.ObverixAnalytics;
import app.obverix.provider.ObverixDataSource;
import app.di.AppContainer;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

public class SerialOnlinePlayerPresenter extends ObverixVodPlayerPresenter {
    private static final String logTag3 = BradburyLogger.makeLogTag(SerialOnlinePlayerPresenter.class);
    private final ObverixDataSource dataSource;
    private final AppDataStore appDataStore;
    private final UserRepository userRepository;
    /**
     * These five fields are written only by EpisodeLoadObserver.onSuccess.
     */
    private ObverixStreams currentStreams;
    private ObverixSerialSeason currentSeason;
    private ObverixEpisode currentEpisode, nextEpisode;
    private ApiImage seasonImage;
    SerialOnlinePlayerPresenter(LivePlayerPresenter view, LivePlayerContract.Item item) {
        super(view, item);
        // All three dependencies are fetched from the app container when the presenter is built.
        dataSource = AppContainer.getRegistry().get(ObverixDataSource.class);
        appDataStore = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
        userRepository = com.galbero.tv.base.util.repository.RepositoryProvider.getUserRepository(AppContainer.getContext());
    }

    // Next episode of the season, or the first episode of the next season.
    private ObverixEpisode findNextEpisode(ObverixSerialSeason season,
                                              ObverixEpisode episode,
                                              ObverixSerialSeason nextSeason) {
        List<ObverixEpisode> episodes = season.getEpisodes() != null
                ? season.getEpisodes()
                : Collections.<ObverixEpisode>emptyList();
        // Relies on equals, and the episode comes from this same list. Example: with [e1, e2, e3]
        // and e3 playing, idx is 2 = size - 1, so next is null and the next season is tried. An
        // episode missing from the list (idx -1) also falls through.
        int idx = episodes.indexOf(episode);
        ObverixEpisode next = idx >= 0 && idx < episodes.size() - 1
                ? episodes.get(idx + 1)
                : null;
        if (next == null && nextSeason != null) {
            List<ObverixEpisode> nextEpisodes = nextSeason.getEpisodes();
            // If the next season is missing or empty, there is no next episode.
            next = !ListUtils.isNullOrEmpty(nextEpisodes)
                    ? nextEpisodes.get(0)
                    : null;
        }
        return next;
    }

    private ObverixEpisode findEpisodeByInfo(ObverixSerialSeason season, ObverixVodItemInfo info) {
        // A season other than the one in the info yields null. Otherwise the first episode whose
        // number matches getItemInfo().episodeNumber is returned.
        if (season.getNumber() != info.episodeSeason) return null;
        List<ObverixEpisode> episodes = season.getEpisodes() != null
                ? season.getEpisodes()
                : Collections.<ObverixEpisode>emptyList();
        for (ObverixEpisode episode : episodes) {
            if (episode.getNumber() == this.getItemInfo().episodeNumber) {
                return episode;
            }
        }
        return null;
    }

    private String buildPosterUrl(ObverixEpisode episode) {
        String url = episode.getPoster();
        // Adds the holder's image size query to a non-empty poster URL; an empty one gives null,
        // which callers treat as "no poster".
        return TextUtils.isEmpty(url)
                ? null
                : url + SavedVodPositionHolder.IMAGE_SIZE_QUERY_STRING;
    }

    @Override
    protected String getContentId() {
        return currentEpisode == null
                ? null
                : currentEpisode.getContentId();
    }

    @Override
    protected Single<List<String>> loadProviders(ObverixVodItemInfo playerItem) {
        // Both loads must succeed. The episode's own providers win when it has any; otherwise the
        // VOD item's providers are used.
        return Single.zip(
                this.loadVodItemSingle(playerItem),
                this.loadEpisode(playerItem),
                (obverixVodItem, episode) -> episode.hasProviders()
                        ? episode.getProviders()
                        : obverixVodItem.getProviders()
        );
    }

    @Override
    public void showControls() {
        ObverixVodItem vodItem = getVodItem();
        if (vodItem == null || currentSeason == null || currentEpisode == null) {
            BradburyLogger.logError(logTag3, "onPlayerStop() called but mSeason is null, this event for previous behavior probably");
            return;
        }
        // A next episode marked soon is treated like none, so the view closes.
        if (nextEpisode != null && !nextEpisode.isSoon()) {
            view.playEpisode(vodItem, nextEpisode);
        } else {
            serviceView.close();
        }
    }

    @Override
    protected void onVodItemLoaded(ObverixVodItem vodItem) {
        ObverixAnalytics.trackPlayerOpen(view.getContext(), vodItem.getTitle());
        serviceView.showTitle(vodItem.getTitle());
        ObverixVodItemInfo info = this.getItemInfo();
        // The season, episode and streams are fetched only after the VOD item is known, because
        // its next-season number is needed.
        view.executeSingleWith(this.loadPlaybackData(info, vodItem), new EpisodeLoadObserver());
    }

    private Single<ObverixEpisode> loadEpisode(ObverixVodItemInfo item) {
        // firstOrError fails with NoSuchElementException when no episode in the season has the
        // requested number.
        return Single.just(dataSource)
                .map(it -> it.getEpisodes(item.vodId, item.episodeSeason))
                .flatMapObservable(Observable::fromIterable)
                .filter(it -> it.getNumber() == item.episodeNumber)
                .firstOrError();
    }

    private Single<Optional<ApiImage>> loadFreeOverlay() {
        // Wrapped in Optional because an RxJava map may not return null; an image missing from the
        // store becomes absent instead of failing the zip.
        return Single.just("free_overlay")
                .map(key -> Optional.fromNullable(appDataStore.getImage(key)));
    }

    private Single<ObverixSerialSeason> loadSeason(int vodId, int seasonNumber) {
        // A fresh season object gets the episodes fetched from the data source when the zip runs.
        Single<ObverixSerialSeason> season = Single.just(new ObverixSerialSeason(vodId, seasonNumber));
        Single<List<ObverixEpisode>> episodes = Single.just(dataSource).map(it -> it.getEpisodes(vodId, seasonNumber));
        return Single.zip(season, episodes, (loadedSeason, loadedEpisodes) -> {
            loadedSeason.setEpisodes(loadedEpisodes);
            return loadedSeason;
        });
    }

    private Single<EpisodeLoadResult> loadPlaybackData(ObverixVodItemInfo info, ObverixVodItem vodItem) {
        final int vodId = info.vodId;
        final int season = info.episodeSeason;
        // Null means the item names no later season, so no next season is loaded.
        final Integer nextSeason = vodItem.getNextSeasonNumber(season);
        return loadSeason(vodId, season)
                .flatMap(loadedSeason -> Single.just(loadedSeason)
                        .map(it -> findEpisodeByInfo(it, getItemInfo()))
                        .flatMap(playEpisode -> userRepository.getUserInfoSingle()
                                .map(UserInfo::getObverixToken)
                                .map(token -> dataSource.getStreams(playEpisode.getPlayUrl(), token))
                                .map(streams -> new Triple<>(loadedSeason, playEpisode, streams))))
                .flatMap(loaded -> Single.zip(
                        Single.just(loaded.first),
                        Single.just(loaded.second),
                        Single.just(loaded.third),
                        nextSeason != null
                                ? loadSeason(vodId, nextSeason).map(Optional::of)
                                : Single.just(Optional.<ObverixSerialSeason>absent()),
                        loadFreeOverlay(),
                        (season1, episode, streams, nextSeason1, overlay) -> new EpisodeLoadResult(
                                overlay.orNull(),
                                season1,
                                episode,
                                nextSeason1.orNull(),
                                streams
                        )
                ));
    }

    @Override
    public void reset() {
        ObverixVodItem vodItem = getVodItem();
        // Same playable-next rule as showControls, but with no close when there is no next
        // episode.
        if (vodItem != null && nextEpisode != null && !nextEpisode.isSoon()) {
            view.playEpisode(vodItem, nextEpisode);
        }
    }

    @Override
    public SavedVodPositionHolder getSavedPosition() {
        ObverixVodItemInfo info = this.getItemInfo();
        ObverixVodItem vodItem = getVodItem();
        Indent indent = this.getIndent();
        // Season and episode numbers come from the item info. Next-episode fields are added only
        // for a playable next episode, and a missing poster cancels the save.
        if (vodItem == null || currentSeason == null || currentEpisode == null || indent == null) {
            return null;
        }
        String imageUrl = buildPosterUrl(currentEpisode);
        if (TextUtils.isEmpty(imageUrl)) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("imageUrl is null"));
            return null;
        }
        SavedVodPositionHolder.Builder builder = new SavedVodPositionHolder.Builder()
                .setContentId(String.valueOf(currentEpisode.getContentId()))
                .setSerialId(String.valueOf(info.vodId))
                .setType("serial")
                .setProvider("obverix")
                .setContentTitle(vodItem.getTitle())
                .setImageUrl(imageUrl)
                .setSeasonNumber(info.episodeSeason)
                .setEpisodeNumber(info.episodeNumber)
                .setIndentId(indent.getId())
                .setServiceId(indent.getServiceId());
        if (nextEpisode != null && !nextEpisode.isSoon()) {
            String nextImageUrl = buildPosterUrl(nextEpisode);
            if (TextUtils.isEmpty(nextImageUrl)) {
                CrashReporter.recordNonFatal(new IllegalArgumentException("imageUrl is null!"));
                return null;
            } else {
                builder.setNextContentId(nextEpisode.getContentId());
                builder.setNextImageUrl(nextImageUrl);
                builder.setNextSeasonNumber(nextEpisode.getSeasonNumber());
                builder.setNextEpisodeNumber(nextEpisode.getNumber());
            }
        }
        return builder.build();
    }

    @Override
    public String getUrl() {
        // Appends "?id=" and the episode's content id to the stream link. currentEpisode is set in
        // the same callback as currentStreams, so both are present here.
        return currentStreams == null
                ? null
                : currentStreams.getStreamLink() + "?id=" + currentEpisode.getContentId();
    }

    @Override
    public void bindContext(Context context) {
        // Only records active player time for analytics.
        ObverixAnalytics.trackPlayerActiveTime(context);
    }

    @Override
    public void showLoading() {
        serviceView.updateHintInfo(getPlaybackParams());
    }

    @Override
    public String getServiceName() {
        // Falls back to the base title until an episode is loaded.
        return currentEpisode != null
                ? currentEpisode.getContentId()
                : super.getTitle();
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
        // The hint shows while buffering. The muted flag follows the same playable-next rule as
        // showControls.
        builder.setHintShown(isBuffering());
        builder.setFullscreen(isHintFullscreen());
        builder.setMuted(nextEpisode != null && !nextEpisode.isSoon());
        return builder.build();
    }

    @Override
    public LiveCommonHintView.RecommendedType getRecommendedType() {
        return LiveCommonHintView.RecommendedType.SERIAL;
    }

    @Override
    public void onPrepared() {
        // Shows the season view again with the image cached by the last successful load.
        if (currentSeason != null) {
            serviceView.setProgressVisible(false);
            serviceView.showRecommendedSeason(currentSeason, seasonImage);
        }
    }

    @Override
    protected boolean isTrackingEnabled() {
        return true;
    }

    @Override
    protected boolean isPlaybackSaved() {
        return true;
    }

    /**
     * Gives a season the episodes loaded for it (SeasonListCombiner).
     */
    static void attachEpisodes(ObverixSerialSeason season, List<ObverixEpisode> episodes) {
        season.setEpisodes(episodes);
    }

    /**
     * Carries the five loaded values from the zip to the observer; image and nextSeason may be
     * null.
     */
    private static class EpisodeLoadResult {
        private ObverixSerialSeason season;
        private ObverixEpisode episode;
        private ApiImage image;
        private ObverixSerialSeason nextSeason;
        private ObverixStreams streams;

        EpisodeLoadResult(ApiImage image,
                          ObverixSerialSeason season,
                          ObverixEpisode episode,
                          ObverixSerialSeason nextSeason,
                          ObverixStreams streams) {
            this.image = image;
            this.season = season;
            this.episode = episode;
            this.nextSeason = nextSeason;
            this.streams = streams;
        }

        public ObverixEpisode getEpisode() {
            return episode;
        }

        ObverixSerialSeason getSeason() {
            return season;
        }

        ObverixSerialSeason getNextSeason() {
            return nextSeason;
        }

        ApiImage getImage() {
            return image;
        }

        public ObverixStreams getStreams() {
            return streams;
        }
    }

    private class EpisodeLoadObserver extends LoggingMaybeObserver<EpisodeLoadResult> {

        @Override
        public void onSuccess(EpisodeLoadResult result) {
            ObverixSerialSeason season = result.getSeason();
            ObverixEpisode episode = result.getEpisode();
            ObverixSerialSeason nextSeason = result.getNextSeason();
            ApiImage image = result.getImage();
            ObverixStreams streams = result.getStreams();
            // The fields are assigned before updateHintInfo, because getPlaybackParams reads
            // nextEpisode. reopenStream comes last, so getUrl already sees the new streams and
            // episode.
            serviceView.setProgressVisible(false);
            serviceView.showRecommendedSeason(season, image);
            seasonImage = image;
            currentSeason = season;
            currentEpisode = episode;
            nextEpisode = findNextEpisode(season, episode, nextSeason);
            currentStreams = streams;
            serviceView.updateHintInfo(getPlaybackParams());
            serviceView.showMessage(view.getContext().getString(
                    StringIds.season_episode_caption,
                    currentEpisode.getSeasonNumber(),
                    currentEpisode.getNumber()));
            view.reopenStream();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // Clears the season view. The presenter fields keep their previous values, which are
            // null on a first load.
            serviceView.showRecommendedSeason(null, null);
            serviceView.setProgressVisible(false);
            BradburyLogger.logError(logTag3, "Error loading recommended live channels" + e.toString());
        }
    }
}
