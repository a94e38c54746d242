/*
 * Plays a streamed series episode or trailer from the start repository and works out what follows
 * it. applyVodItem resolves the current season from the item info and, through
 * StartContentUtils.getNextEpisodePair, stores the following season and episode in nextSeason and
 * currentEpisode. Those two fields drive auto-advance in showControls and reset, the muted hint
 * flag and the next-episode fields of the saved position. isTrailerObservable also reports true
 * for free episodes by loading the vod item. createPlaybackSource returns an empty playback for
 * trailers and otherwise requests playback for the episode's options with the auth token.
 */
package com.galbero.tv.starttv.activity.player;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.talnemex.tele2.view.LiveCommonHintView;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.starttv.model.StartEpisode;
import com.galbero.tv.starttv.model.StartPlayback;
import com.galbero.tv.starttv.model.StartSeason;
import com.galbero.tv.starttv.model.StartVodItem;
import com.galbero.tv.starttv.model.StartVodItemInfo;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.contact.NextChannelDimens;
import com.talnemex.tele2.contact.LiveHintInfo;

import androidx.core.util.Pair;

import app.di.AppContainer;
import app.start.DimenResources;
import app.res.StringResources;
import app.start.data.StartRepository;
import app.start.tv.StartContentUtils;

import io.reactivex.Single;

public class SerialPlayerState extends BaseStartPlayerPresenter {
    /**
     * Kept to call playEpisode when advancing to the following episode.
     */
    private StartPlayerPresenter presenter;
    /**
     * Info of the item this state was created with, cast from item.getInfo(); showControls,
     * getServiceName and getContentId read its numbers, while other methods use getItemInfo().
     */
    private final StartVodItemInfo vodItemInfo;
    private final StartRepository vodRepository;
    /**
     * Season being played, or the first season for trailers; null until applyVodItem runs.
     */
    private StartSeason currentSeason;
    private final AppDataStore appDataStore;
    /**
     * Second element of the next-episode pair, that is the episode to play after the current one,
     * not the one playing.
     */
    private StartEpisode currentEpisode;
    /**
     * Season containing that following episode; null when there is none or for trailers.
     */
    private StartSeason nextSeason;
    /**
     * Image stored under "free_overlay", loaded in onVodItemReady and passed to showFreeOverlay in
     * onPrepared.
     */
    private ApiImage freeOverlayImage;

    SerialPlayerState(StartPlayerPresenter presenter, LivePlayerContract.Item item){
        super(presenter, item);
        this.presenter = presenter;
        vodItemInfo = (StartVodItemInfo) item.getInfo();
        vodRepository = AppContainer.getRegistry().get(StartRepository.class);
        appDataStore = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    }

    /**
     * True only when the season and episode from the info both exist in the item and the episode
     * is marked free.
     */
    private boolean isFreeEpisode(StartVodItemInfo info, StartVodItem item) {
        StartSeason season = item.getSeason(info.episodeSeason);
        StartEpisode episode = season == null ? null : season.getEpisode(info.episodeNumber);
        return episode != null && episode.isFree();
    }

    /**
     * Fetches the vod item by the info's path through the repository when the Single is
     * subscribed.
     */
    private Single<StartVodItem> loadVodItem() {
        return Single.just(vodItemInfo.getPath())
                .map(vodRepository::getVodItem);
    }

    /**
     * Trailers get an empty StartPlayback with no repository call. A missing season or episode
     * becomes an errored Single naming the number, and otherwise playback is fetched by the
     * episode's playback options on subscription.
     */
    @Override
    protected Single<StartPlayback> createPlaybackSource(StartVodItemInfo mInfo, StartVodItem item, String authToken) {
        if (isTrailer()) {
            return Single.just(new StartPlayback());
        }
        final int seasonNumber = mInfo.episodeSeason;
        final int episodeNumber = mInfo.episodeNumber;
        final StartSeason season = item.getSeason(seasonNumber);
        if (season == null) {
            return Single.error(new IllegalArgumentException("can not find season with number = " + seasonNumber));
        }
        final StartEpisode episode = season.getEpisode(episodeNumber);
        if (episode == null) {
            return Single.error(new IllegalArgumentException("can not find episode with number = " + episodeNumber));
        }
        final String playbackOptions = episode.getPlaybackOptions();
        return Single.just(vodRepository)
                .map(repository -> repository.getPlayback(playbackOptions, authToken));
    }

    @SuppressLint("Range")
    @Override
    public void showControls() {
        // The null test on episodeNumber comes before the comparison, which would otherwise unbox
        // null; no season or a non-positive episode number closes the player.
        if (currentSeason == null || vodItemInfo.episodeNumber == null || vodItemInfo.episodeNumber <= 0) {
            playerView.close();
        } else {
            // Otherwise the following episode is played, unless there is none or it is only an
            // announcement.
            if (nextSeason == null || currentEpisode == null || currentEpisode.isAnnouncement()) {
                playerView.close();
            } else {
                presenter.playEpisode(
                        vodItemInfo,
                        nextSeason,
                        currentEpisode);
            }
        }
    }


    /**
     * Id of the loaded vod item, or null before it is loaded.
     */
    public String getItemId() {
        final StartVodItem vodItem = getVodItem();
        return vodItem == null ? null : vodItem.getId();
    }

    /**
     * Same advance as showControls, but it never closes the player.
     */
    @Override
    public void reset() {
        if (nextSeason == null || currentEpisode == null || currentEpisode.isAnnouncement()) {
            return;
        }
        presenter.playEpisode(vodItemInfo, nextSeason, currentEpisode);
    }

    /**
     * Saves nothing unless the playing episode exists, is released, is not an announcement and has
     * a packshot. A missing indent is saved as -1 ids rather than rejected, and the serial id is
     * the vod item's favorite URL.
     */
    @Override
    public SavedVodPositionHolder getSavedPosition() {
        final StartVodItemInfo mInfo = getItemInfo();
        final StartVodItem vodItem = getVodItem();
        final Indent indent = getIndent();
        StartSeason season = currentSeason;
        StartEpisode episode =  (season == null || mInfo.episodeNumber == null)
                ? null
                : season.getEpisode(mInfo.episodeNumber);
        if (vodItem == null
                || episode == null
                || episode.isAnnouncement()
                || !episode.released()) {
            return null;
        }
        final String imageUrl = StartContentUtils.buildPackshotUrl(episode);
        if(TextUtils.isEmpty(imageUrl)){
            final Exception e = new IllegalArgumentException("imageUrl is null");
            CrashReporter.recordNonFatal(e);
            return null;
        }

        final int indentId = indent == null ? -1 : indent.getId();
        final int serviceId = indent == null ? -1 : indent.getServiceId();
        SavedVodPositionHolder.Builder builder = new SavedVodPositionHolder.Builder();
        builder
                .setContentId(episode.getId())
                .setSerialId(vodItem.getFavoriteUrl())
                .setType("serial")
                .setProvider("start")
                .setContentTitle(vodItem.getTitle())
                .setImageUrl(imageUrl)
                .setSeasonNumber(mInfo.episodeSeason != null? mInfo.episodeSeason:-1)
                .setEpisodeNumber(mInfo.episodeNumber)
                .setIndentId(indentId)
                .setServiceId(serviceId);

        StartSeason nextSeason = this.nextSeason;
        StartEpisode current = currentEpisode;
        // Without a released, non-announcement following episode the holder is saved without next
        // fields.
        if(current == null || current.isAnnouncement() || !current.released())return builder.build();
        // A following episode with no packshot discards the whole position, recording a non-fatal
        // error.
        if (nextSeason != null) {
            final String ingUrl = StartContentUtils.buildPackshotUrl(current);
            if(TextUtils.isEmpty(ingUrl)){
                final Exception e = new IllegalArgumentException("imageUrl is null!");
                CrashReporter.recordNonFatal(e);
                return null;
            }
            builder.setNextContentId(current.getId());
            builder.setNextImageUrl(ingUrl);
            builder.setNextSeasonNumber(nextSeason.getNumber());
            builder.setNextEpisodeNumber(current.getNumber());
        }
        return builder.build();
    }

    /**
     * Trailers clear the message, take the first season and leave the next fields unset. Episodes
     * need both season and episode to exist in the item, otherwise an IllegalStateException is
     * thrown.
     */
    @Override
    protected void applyVodItem(StartVodItem item) {
        super.applyVodItem(item);
        final StartVodItemInfo mInfo = getItemInfo();
        if (isTrailer()) {
            playerView.showMessage("");
            currentSeason = item.getFirstSeason();
        } else {
            int seasonNumber = mInfo.episodeSeason;
            int episodeNumber = mInfo.episodeNumber;
            currentSeason = item.getSeason(seasonNumber);
            StartEpisode currentEpisode = currentSeason == null
                    ? null
                    : currentSeason.getEpisode(episodeNumber);
            if (currentEpisode == null) {
                throw new IllegalStateException("Episode is null");
            }
            final Pair<StartSeason, StartEpisode> pair = StartContentUtils
                    .getNextEpisodePair(item, currentSeason, currentEpisode);
            // A null pair leaves both fields null, which turns off auto-advance and the
            // next-episode part of the saved position.
            nextSeason = pair == null ? null : pair.first;
            this.currentEpisode = pair == null ? null : pair.second;
            playerView.showMessage(
                    AppContainer.getContext()
                            .getString(StringResources.start_season_episode_caption, seasonNumber, episodeNumber));
            // The hint is shown after the next fields are set because its muted flag reads them.
            playerView.showHintInfo(this.getPlaybackParams());
        }
    }



    /**
     * Rebuilding the hint here lets its shown flag follow isBuffering.
     */
    @Override
    public void showLoading() {
        playerView.showHintInfo(this.getPlaybackParams());
    }


    /**
     * Uses the playing episode's id, falling back to the vod item's id, or null when neither is
     * known.
     */
    @Override
    public String getServiceName() {
        final StartEpisode episode = currentSeason != null && vodItemInfo.episodeNumber != null
                ? currentSeason.getEpisode(vodItemInfo.episodeNumber)
                : null;
        return episode != null ? episode.getId() : getItemId();
    }

    @Override
    public LiveHintInfo getPlaybackParams() {
        // Trailers never report a following episode, even if the next fields were set.
        final boolean hasNext = !isTrailer()
                && nextSeason != null
                && currentEpisode != null
                && !currentEpisode.isAnnouncement();
        return new LiveHintInfo.Builder()
                .setDismissed(true)
                .setRecommendedType(LiveCommonHintView.RecommendedType.SERIAL)
                .setNextChannelSize(new NextChannelDimens.Builder()
                        .width(DimenResources.zero_margin)
                        .height(DimenResources.zero_margin)
                        .margin(DimenResources.zero_margin)
                        .offset(8)
                        .build())
                .setHintShown(isBuffering())
                .setFullscreen(isHintFullscreen())
                .setMuted(hasNext)
                .build();
    }

    @Override
    public LiveCommonHintView.RecommendedType getRecommendedType() {
        return LiveCommonHintView.RecommendedType.SERIAL;
    }

    /**
     * Hides the controls and shows the free overlay once a season is known.
     */
    @Override
    public void onPrepared() {
        if (currentSeason == null) {
            return;
        }
        playerView.setControlsVisible(false);
        playerView.showFreeOverlay(currentSeason, freeOverlayImage);
    }

    @Override
    protected void onVodItemReady(StartVodItem item) {
        freeOverlayImage = appDataStore.getImage("free_overlay");
    }

    /**
     * Trailers short-circuit to true; other items load the vod item and report whether the playing
     * episode is free.
     */
    @Override
    protected Single<Boolean> isTrailerObservable() {
        return super.isTrailerObservable()
                .flatMap(isTrailer -> {
                    if (isTrailer) {
                        return Single.just(Boolean.TRUE);
                    } else {
                        return loadVodItem()
                                .map(item -> isFreeEpisode(vodItemInfo, item));
                    }
                });
    }

    /**
     * Id of the playing episode, or null while the season or episode number is missing.
     */
    @Override
    protected String getContentId() {
        final StartEpisode episode = currentSeason != null && vodItemInfo.episodeNumber != null
                ? currentSeason.getEpisode(vodItemInfo.episodeNumber)
                : null;
        return episode == null ? null : episode.getId();
    }

    /**
     * Position saving is always on for this state.
     */
    @Override
    protected boolean isPositionSaveEnabled() {
        return true;
    }
}
