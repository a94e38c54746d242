/*
 * Plays series episodes. loadForPosition fetches the series details, then loads the current
 * season's episode list together with the list of the first later season; once both arrive it
 * picks the next episode, reapplies the controls, starts playback and arms a credits timer.
 * setItemInfo, restart and reset switch episodes by clearing the lists and next episode and
 * repeating that episode load for a new info. The lists, nextEpisode, vodItem and the credits
 * timer are written by the observers and read by the control, resume and saved-position methods,
 * so several of these return early or give null until vodItem and the lists have arrived.
 */
package com.galbero.tv.ivi.activity.player;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import app.ivi.data.IviService;
import app.player.seek.PositionTracker;

import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.ui.view.LiveCommonHintView;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.google.common.base.Optional;
import com.google.common.collect.Collections2;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SerialPlayerPresenter extends SingleVodPresenter {
    private static final String logTag = BradburyLogger.makeLogTag(SerialPlayerPresenter.class);

    /**
     * Series details; null until VodItemObserver receives them, and loadEpisodeInfo shows the
     * empty view while it is null.
     */
    private VodItem vodItem;

    /**
     * Episode after the current one, from the same season or first of the next; null when there is
     * none and while lists reload.
     */
    private SerialEpisode nextEpisode;
    /**
     * Current season in list order; findNextInList relies on this order.
     */
    private List<SerialEpisode> episodes = new ArrayList<>();
    /**
     * Episodes of the smallest season number above the current one; only the first entry is used.
     */
    private List<SerialEpisode> nextSeasonEpisodes = new ArrayList<>();
    /**
     * Pending wait for the credits position, disposed by cancelCreditsTimer.
     */
    private Disposable creditsTimer;
    /**
     * Set once credits appear so resume does not schedule them again; cancelCreditsTimer clears
     * it.
     */
    private boolean creditsShown;

    SerialPlayerPresenter(IviPlaybackController interactor,
                          PlayerView playerView,
                          IviService dataSource,
                          VodItemInfo itemInfo) {
        super(interactor, playerView, dataSource, itemInfo);
    }

    @Override
    public void restart() {
        if (isTrailerItem()) {
            getView().restartPlayback();
            return;
        }

        // With no next episode the same episode replays; otherwise the end screen is shown and the
        // next episode is loaded into a copy of the current info.
        if (nextEpisode == null) {
            getView().restartPlayback();
        } else {
            getView().showEndScreen();
            VodItemInfo newInfo = new VodItemInfo.Builder()
                    .copyFrom(getCurrentInfo())
                    .episodeSeason((int) nextEpisode.getSeasonNum())
                    .episode(nextEpisode.getId(), nextEpisode.getEpisode())
                    .build();
            loadEpisodeInfo(newInfo);
        }
    }

    @Override
    public void reset() {
        // Unlike restart, does nothing without a next episode and shows no end screen.
        if (nextEpisode != null) {
            VodItemInfo newInfo = new VodItemInfo.Builder()
                    .copyFrom(getCurrentInfo())
                    .episodeSeason((int) nextEpisode.getSeasonNum())
                    .episode(nextEpisode.getId(), nextEpisode.getEpisode())
                    .build();
            loadEpisodeInfo(newInfo);
        }
    }

    @Override
    public SavedVodPositionHolder getSavedPosition() {
        // No position can be saved before series details arrive.
        if (vodItem == null) {
            return null;
        }

        VodItemInfo currentInfo = getCurrentInfo();
        // Only the current season list is searched, so an id outside it is reported and yields
        // null.
        SerialEpisode currentEpisode = findEpisodeById(currentInfo.episodeId);
        if (currentEpisode == null) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("currentEpisode is null!"));
            return null;
        }

        String imageUrl = buildPosterUrl(currentEpisode);
        if (TextUtils.isEmpty(imageUrl)) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("imageUrl is null!"));
            return null;
        }

        // Season 0 is saved as 1, as in getCurrentSeason.
        int seasonNumber = currentInfo.episodeSeason == 0 ? 1 : currentInfo.episodeSeason;
        int episodeNumber = currentInfo.episodeNumber;

        SavedVodPositionHolder.Builder builder = new SavedVodPositionHolder.Builder()
                .setContentId(String.valueOf(currentInfo.episodeId))
                .setSerialId(String.valueOf(currentInfo.contentId))
                .setType("serial")
                .setProvider("ivi")
                .setContentTitle(vodItem.getTitle())
                .setImageUrl(imageUrl)
                .setAppVersion(getAppVersion())
                .setSeasonNumber(seasonNumber)
                .setEpisodeNumber(episodeNumber);

        // Next-episode fields are added only when one exists; a bad poster for it drops the whole
        // holder, not just those fields.
        if (nextEpisode != null) {
            imageUrl = buildPosterUrl(nextEpisode);
            if (TextUtils.isEmpty(imageUrl)) {
                CrashReporter.recordNonFatal(new IllegalArgumentException("imageUrl is null!"));
                return null;
            }
            // Non-positive season numbers become 1: a next season of 0 is saved as 1, while 3
            // stays 3.
            seasonNumber = (int) nextEpisode.getSeasonNum() > 0 ? (int) nextEpisode.getSeasonNum() : 1;
            builder.setNextContentId(String.valueOf(nextEpisode.getId()))
                    .setNextImageUrl(imageUrl)
                    .setNextSeasonNumber(seasonNumber)
                    .setNextEpisodeNumber(nextEpisode.getEpisode());
        }

        return builder.build();
    }

    @Override
    public void setItemInfo(VodItemInfo info) {
        loadEpisodeInfo(info);
    }

    @Override
    public void notifyItemChanged() {
        getInteractor().playVodItem(getCurrentInfo(), vodItem);
    }

    @Override
    public void resume() {
        super.resume();
        // Before series details arrive, resume does only the base-class work.
        if (vodItem != null) {
            loadReadyState();

            // Credits are rescheduled only for a non-trailer with a loaded season list whose
            // credits have not appeared yet.
            if (ListUtils.isNullOrEmpty(episodes) || isTrailerItem() ||
                    creditsShown) {
                return;
            }
            restartCredits();
        }
    }

    @Override
    public void loadForPosition(Observable<Integer> resultingPosition) {
        subscribe(fetchVodItem(resultingPosition), new VodItemObserver());
    }

    @Override
    public void loadRecommended() {
        // Uses the cached season list when present, else fetches it; on failure the view gets a
        // null list and season -1.
        subscribe(loadEpisodes(getCurrentInfo()),
                new ActionObserver<>(list -> getView().showEpisodes(list, getCurrentSeason()),
                        t -> getView().showEpisodes(null, -1)));
    }

    @Override
    public PlayerControls getPlayerSettings() {
        PlayerControls.PlayerControlsBuilder builder = new PlayerControls.PlayerControlsBuilder();
        builder.setRecommendedType(getRecommendedType());
        builder.setPrevEnabled(false);
        // Next needs online playback and a purchase; offline playback also hides the controls and
        // recommendations.
        builder.setNextEnabled(!getCurrentInfo().isOffline() && isPurchased());
        builder.setControlsVisible(!getCurrentInfo().isOffline());
        builder.setSeekEnabled(true);
        builder.setLocked(!isTrailerItem() && nextEpisode != null);
        return builder.build();
    }

    @Override
    protected boolean isTrackingEnabled() {
        // Position tracking is off for trailers.
        return !isTrailerItem();
    }

    private LiveCommonHintView.RecommendedType getRecommendedType() {
        return getCurrentInfo().isOffline() ? LiveCommonHintView.RecommendedType.NONE :
                LiveCommonHintView.RecommendedType.SERIAL;
    }

    private Observable<Optional<List<SerialEpisode>>> loadSeasonEpisodes(final int contentId,
                                                                final int seasonNumber) {
        return Observable.just(getDataSource())
                .map(iviService -> Optional.fromNullable(iviService.loadSerialEpisodes(contentId, seasonNumber)));
    }

    private Observable<Pair<List<SerialEpisode>, List<SerialEpisode>>> loadEpisodePair(final VodItemInfo info,
                                                                              VodItem item) {
        final int serialId = info.contentId;
        final int season = info.episodeSeason;

        Integer maxSeason = Collections.max(item.getSeasons());
        // A following season is loaded only when some season number exceeds the current one.
        final boolean needsNextSeason = maxSeason != null && maxSeason > season;

        // The following season is the smallest number above the current one: seasons {1, 2, 4}
        // with current 2 give 4; null entries are filtered out.
        final Integer nextSeason = needsNextSeason ? Collections.min(Collections2.filter(
                item.getSeasons(), input -> input != null && input > season)) : null;

        Observable<Optional<List<SerialEpisode>>> seasonObservable = loadSeasonEpisodes(serialId, season);
        Observable<Optional<List<SerialEpisode>>> nextSeasonObservable = needsNextSeason ?
                loadSeasonEpisodes(serialId, nextSeason) :
                Observable.just(Optional.<List<SerialEpisode>>absent());


        // zip waits for both loads; orNull turns an absent list back into null, which
        // EpisodesObserver checks.
        return Observable.zip(seasonObservable, nextSeasonObservable,
                (seasonOpt, nextSeasonOpt) -> new Pair<>(seasonOpt.orNull(), nextSeasonOpt.orNull()));
    }

    private Observable<List<SerialEpisode>> loadEpisodes(final VodItemInfo info) {
        final int serialId = info.contentId;
        final int seasonNumber = info.episodeSeason;
        // Optional::get throws when the season list came back empty-handed, and that error reaches
        // the failure callback in loadRecommended.
        return episodes.isEmpty() ?
                loadSeasonEpisodes(serialId, seasonNumber).map(Optional::get) :
                Observable.just(episodes);
    }


    private void loadEpisodeInfo(final VodItemInfo vodItemInfo) {
        getView().showLoading();
        PositionTracker tracker = getTracker();
        // The position tracker, when present, is reset before the new episode loads.
        if (tracker != null) {
            tracker.resetState();
        }

        // Without series details no episode can load, so the loading state ends with the empty
        // view.
        if (vodItem == null) {
            getView().showContent();
            getView().showEmpty();
            return;
        }

        setVodInfo(vodItemInfo);
        // Old lists and next episode are dropped before the new load, so calls made meanwhile see
        // no episodes.
        episodes.clear();
        nextSeasonEpisodes.clear();
        nextEpisode = null;
        subscribe(loadEpisodePair(vodItemInfo, vodItem), new EpisodesObserver(vodItem));

        // If the episode load has not delivered yet, the list is empty and nothing is selected;
        // EpisodesObserver calls this again.
        selectCurrentEpisode();
    }

    private Observable<VodItem> fetchVodItem(Observable<Integer> resultPosition) {
        return resultPosition.map(position -> getDataSource())
                .map(dataSource -> dataSource.loadVodItemDetails(getContentId()));
    }

    /**
     * @return next episode for the same season or the first episode of the next season, if there is one
     */
    private SerialEpisode findNextEpisode(int currentEpisodeId) {
        SerialEpisode nextEpisode = findNextInList(currentEpisodeId);
        if (nextEpisode != null) {
            return nextEpisode;
        }

        // Falls back to the first entry of the following season, so a season's last episode leads
        // into the next season.
        return nextSeasonEpisodes.isEmpty() ? null : nextSeasonEpisodes.get(0);
    }

    private boolean hasNextEpisode(int currentEpisodeId) {
        // Checks only the current season, so its last episode counts as having no next even when
        // another season follows; restartCredits depends on this.
        return findNextInList(currentEpisodeId) != null;
    }

    private SerialEpisode findNextInList(int currentEpisodeId) {
        // An unknown id and the last episode both give null: for ids [5, 6, 7], 6 gives 7 and 7
        // gives null.
        final int lastEpisode = episodes.size() - 1;
        for (int i = 0; i < episodes.size(); i++) {
            SerialEpisode current = episodes.get(i);
            if (current.getId() == currentEpisodeId) {
                if (i == lastEpisode) {
                    return null;
                }
                return episodes.get(i + 1);
            }
        }
        return null;
    }

    private void scheduleCredits(VodItem item, SerialEpisode episode) {
        int creditsTime = episode.getCreditsBeginTime();
        // A negative credits start means no timer is set.
        if (creditsTime >= 0) {
            // The disposable is kept so restartCredits can cancel a pending wait; reaching the
            // position sets creditsShown and opens the credits view.
            creditsTimer = subscribe(waitForPlaybackPosition(item, creditsTime),
                    new ActionObserver<>(pos -> {
                        creditsShown = true;
                        getView().showCredits(item, pos);
                    }));
        }
    }

    private void restartCredits() {
        // Any pending timer is cancelled first, so at most one credits wait exists at a time.
        cancelCreditsTimer();

        int currentEpisodeId = getCurrentInfo().episodeId;
        // Credits are scheduled only for the last episode of the loaded season list.
        boolean hasCredits = vodItem != null && !hasNextEpisode(currentEpisodeId);
        if (hasCredits) {
            SerialEpisode episode = findEpisodeById(currentEpisodeId);
            // An id missing from the list is reported instead of thrown.
            if (episode == null) {
                String errorMessage = String.format("Episode with id = %d not found",
                        currentEpisodeId);
                CrashReporter.recordNonFatal(new IllegalArgumentException(errorMessage));
                return;
            }
            scheduleCredits(vodItem, episode);
        }
    }

    private void cancelCreditsTimer() {
        // Clearing the flag lets resume schedule credits again.
        creditsShown = false;

        if (creditsTimer != null && !creditsTimer.isDisposed()) {
            creditsTimer.dispose();
        }
    }

    private SerialEpisode findEpisodeById(int episodeId) {
        for (int i = 0; i < episodes.size(); i++) {
            SerialEpisode current = episodes.get(i);
            if (current.getId() == episodeId) {
                return current;
            }
        }

        return null;
    }

    private void selectCurrentEpisode() {
        if (isTrailerItem()) {
            return;
        }

        for (int i = 0; i < episodes.size(); i++) {
            SerialEpisode current = episodes.get(i);
            if (current.getId() == getCurrentInfo().episodeId) {
                // The season is shown with 0 as 1, and the episode number is the one within that
                // season.
                getView().setProgressRange(getCurrentSeason(), current.getEpisode());
                break;
            }
        }
    }

    private int getCurrentSeason() {
        int seasonNumber = getCurrentInfo().episodeSeason;
        return seasonNumber == 0 ? 1 : seasonNumber;
    }

    private String buildPosterUrl(SerialEpisode episode) {
        try {
            // Appends the 640x360 segment and an empty segment to the poster path; any exception
            // is reported and null returned, which the callers check.
            Uri uri = Uri.parse(episode.getPosterUrl());
            return uri.buildUpon()
                    .appendPath("640x360")
                    .appendPath("")
                    .build()
                    .toString();
        } catch (Exception e) {
            CrashReporter.recordNonFatal(e);
            return null;
        }
    }

    private final class EpisodesObserver extends LoggingObserver<Pair<List<SerialEpisode>,
            List<SerialEpisode>>> {
        private VodItem item;

        EpisodesObserver(VodItem item) {
            this.item = item;
        }

        @Override
        public void onNext(Pair<List<SerialEpisode>, List<SerialEpisode>> lists) {
            List<SerialEpisode> seasonEpisodes = lists.first;
            List<SerialEpisode> nextSeasonEpisodes = lists.second;

            // Lists are refilled in place instead of reassigned; a null list from the service
            // leaves the field empty.
            SerialPlayerPresenter.this.episodes.clear();
            if (seasonEpisodes != null) {
                SerialPlayerPresenter.this.episodes.addAll(seasonEpisodes);
            }

            SerialPlayerPresenter.this.nextSeasonEpisodes.clear();
            if (nextSeasonEpisodes != null) {
                SerialPlayerPresenter.this.nextSeasonEpisodes.addAll(nextSeasonEpisodes);
            }

            VodItemInfo currentInfo = getCurrentInfo();
            // The next episode is chosen only after both lists arrive, so a season's last episode
            // can lead into the next season.
            nextEpisode = findNextEpisode(currentInfo.episodeId);

            selectCurrentEpisode();
            // Controls are reapplied because their locked state depends on nextEpisode.
            getView().applyControls(getPlayerSettings());

            // Playback uses the item this observer captured, not the vodItem field.
            getInteractor().playVodItem(currentInfo, item);

            restartCredits();
        }
    }


    private final class VodItemObserver extends LoggingObserver<VodItem> {

        @Override
        public void onNext(VodItem vodItem) {
            getView().showContent();

            VodItemInfo oldInfo = getCurrentInfo();

            // A mismatched id is only logged; the received item is still used.
            if (vodItem.getId() != oldInfo.contentId) {
                BradburyLogger.logError(logTag, " What ? We started with: " +
                        oldInfo + " but get data for: " + vodItem);
            }
            SerialPlayerPresenter.this.vodItem = vodItem;
            // The episode load uses the info that was current before the details arrived.
            subscribe(loadEpisodePair(oldInfo, vodItem), new EpisodesObserver(vodItem));
            loadReadyState();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On failure the loading state ends with the empty view and vodItem stays unchanged.
            getView().showContent();
            getView().showEmpty();
        }
    }
}
