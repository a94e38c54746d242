/*
 * Loads the serial's episodes from AppDataStore, groups them into per-season lists and drives the
 * fragment through the DownloadsPresenter interface. The first resume calls destroy(), which loads
 * and groups the episodes, caches them in seasonEpisodes, shows them and subscribes to updates for
 * each loading or paused episode. Those updates are written into the cache and passed to the view
 * by position. showDownloadItem deletes a season or one episode, or stores a watch status, and
 * showDownloadState deletes a selection map. After a deletion the cache is edited and the view is
 * told which block or item to drop, or to showLoading once nothing is left.
 */
package app.download.serial.info;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.DownloadRepository;
import com.galbero.tv.base.data.ObserverRegistryProvider;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.service.download.DownloadService;
import com.galbero.tv.base.service.download.Downloader;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.ActionCompletableObserver;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import app.di.AppContainer;
import app.di.feature.DownloadStarterFactory;
import app.presenter.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SerialDownloadInfoPresenter extends BasePresenter implements
        DownloadsView, DownloadRepository.DownloadListener {

    /**
     * The fragment; every UI change goes through it.
     */
    private final DownloadsPresenter view;
    private final AppDataStore repository;
    private DownloadItem downloadItem;
    /**
     * Per-season lists in ascending season order, each non-empty as built by loadEpisodes. It is
     * null before the first load and again after a successful showDownloadState, until the reload
     * finishes.
     */
    private List<List<DownloadEpisodeItem>> seasonEpisodes;
    private final DownloadRepository downloadObserver;
    /**
     * The last episode passed to onEpisodeDelete; a change reported for it shows a general error.
     */
    private DownloadEpisodeItem pendingEpisode;
    /**
     * Holds the per-episode update subscriptions. resubscribeEpisodes replaces it, and
     * showDownloadState clears it before a bulk removal.
     */
    private io.reactivex.disposables.CompositeDisposable loadSubscription;

    SerialDownloadInfoPresenter(DownloadsPresenter view, DownloadItem downloadItem) {
        this.view = view;
        this.repository = AppContainer.getRegistry().get(RepositoryProvider.class)
                .getRepository();
        this.downloadObserver = AppContainer.getRegistry().get(ObserverRegistryProvider.class)
                .getRegistry();
        this.downloadItem = downloadItem;
    }

    /**
     * One Downloader per provider key, created on first use and reused after that.
     */
    private Map<String, Downloader> processorCache = new HashMap<>();

    /**
     * Looks up the DownloadStarterFactory registered for the key and starts it with a null first
     * argument and this presenter's disposables.
     */
    private Downloader getProcessor(String key) {
        Downloader processor = processorCache.get(key);
        if (processor == null) {
            final DownloadStarterFactory starterFactory;
            starterFactory = AppContainer.getRegistry().find(DownloadStarterFactory.class, key);
            processor = starterFactory.startDownload(null, getDisposables());
            processorCache.put(key, processor);
        }
        return processor;
    }

    /**
     * Fetches the item's flat episode list, groups it in a TreeMap by season and emits the groups
     * in ascending key order. For example, episodes from seasons 2, 1, 2 become [[s1], [s2, s2]],
     * keeping the repository order inside each season.
     */
    private Single<List<List<DownloadEpisodeItem>>> loadEpisodes() {
        return Single.just(downloadItem)
                .map(repository::getEpisodes)
                // group episodes by season, ordered by season number
                .map(items -> {
                    final Map<Integer, List<DownloadEpisodeItem>> result = new TreeMap<>();
                    for (DownloadEpisodeItem item : items) {
                        final int seasonNumber = item.getSeasonNumber();
                        List<DownloadEpisodeItem> section = result.get(seasonNumber);
                        if (section == null) {
                            section = new ArrayList<>();
                            result.put(seasonNumber, section);
                        }
                        section.add(item);
                    }
                    return result;
                })
                .map(Map::entrySet)
                .flatMapObservable(Observable::fromIterable)
                .map(Map.Entry::getValue)
                .collectInto(new ArrayList<>(), List::add);
    }

    private boolean hasEpisodes() {
        return !ListUtils.isNullOrEmpty(seasonEpisodes);
    }

    /**
     * Each episode gets its own update stream, added to the given composite so it can be dropped
     * in one step.
     */
    private void subscribeEpisode(io.reactivex.disposables.CompositeDisposable compositeDisposable, DownloadEpisodeItem item) {
        compositeDisposable.add(executeObservable(repository.updateDownloadEpisode(item), new EpisodeUpdateSubscriber()));
    }

    /**
     * Disposes the previous subscriptions, then follows only the episodes that are loading or
     * paused; finished ones produce no further updates here.
     */
    private void resubscribeEpisodes(List<List<DownloadEpisodeItem>> seasons) {
        if (loadSubscription != null) {
            loadSubscription.dispose();
        }
        loadSubscription = new io.reactivex.disposables.CompositeDisposable();
        for (List<DownloadEpisodeItem> episodes : seasons) {
            for (DownloadEpisodeItem currentEpisode : episodes) {
                if (!currentEpisode.isStatusLoading() && !currentEpisode.isStatusPaused()) {
                    continue;
                }
                subscribeEpisode(loadSubscription, currentEpisode);
            }
        }
    }

    /**
     * Finds the season by the number of its first episode and then the episode by id, replaces it
     * in the cache and passes its position to the view. A missing cache, season or episode is
     * recorded as non-fatal and the view is left unchanged.
     */
    private void onEpisodeUpdated(DownloadEpisodeItem episode) {
        List<List<DownloadEpisodeItem>> parts = seasonEpisodes;
        if (parts == null) {
            CrashReporter.recordNonFatal(new IllegalStateException("Episodes can not be null"));
            return;
        }
        final int partIndex = Iterables.indexOf(parts,
                part -> part.get(0).getSeasonNumber() == episode.getSeasonNumber());
        if (partIndex < 0) {
            CrashReporter.recordNonFatal(new IllegalStateException("Can not find season position"));
            return;
        }
        List<DownloadEpisodeItem> part = seasonEpisodes.get(partIndex);
        final int pos = Iterables.indexOf(part, item -> TextUtils.equals(item.getId(), episode.getId()));
        if (pos < 0) {
            CrashReporter.recordNonFatal(new IllegalStateException("Can not find episode item"));
            return;
        }
        part.set(pos, episode);
        view.updateEpisode(episode.getSeasonNumber(), pos, episode);
    }

    /**
     * Ignored when nothing is cached or when the id belongs to another item. A season number
     * deletes that whole season, no episode id stores a watch status, and otherwise one episode is
     * deleted.
     */
    @Override
    public void showDownloadItem(String downloadItemId, Integer seasonNumber,
                                 String episodeId, String watchStatusOwner, boolean watchStatus) {
        if (!hasEpisodes()) {
            return;
        }
        if (!downloadItemId.equals(downloadItem.getId())) {
            return;
        }
        // Deletes every episode of the season from the repository, then drops the season from the
        // cache. The view removes the block if seasons remain, or calls showLoading when none do.
        if (seasonNumber != null) {
            List<DownloadEpisodeItem> seasonEpisodes = null;
            int partIndex = -1;
            for (int i = 0; i < this.seasonEpisodes.size(); i++) {
                final List<DownloadEpisodeItem> item = this.seasonEpisodes.get(i);
                final DownloadEpisodeItem first = item.get(0);
                if (first != null && first.getSeasonNumber() == seasonNumber) {
                    seasonEpisodes = item;
                    partIndex = i;
                    break;
                }
            }
            if (seasonEpisodes == null) {
                return;
            }

            final List<DownloadEpisodeItem> finalSeasonEpisodes = seasonEpisodes;
            final int finalPartIndex = partIndex;
            executeCompletableWith(Observable.fromIterable(finalSeasonEpisodes)
                            .doOnNext(repository::deleteDownloadEpisode)
                            .ignoreElements(),
                    new ActionCompletableObserver(() -> {
                        this.seasonEpisodes.remove(finalPartIndex);
                        if (this.seasonEpisodes.size() > 0) {
                            view.removeEpisode(seasonNumber, finalPartIndex);
                        } else {
                            view.showLoading();
                        }
                    }));
        } else if (TextUtils.isEmpty(episodeId)) {
            // Only stores the watch status for the owner and item, then calls showLoading on the
            // view.
            executeCompletableWith(Single.just(repository)
                            .doOnSuccess(db -> db.setWatchStatus(watchStatusOwner, downloadItemId,
                                    watchStatus))
                            .ignoreElement(),
                    new ActionCompletableObserver(() -> view.showLoading()));
        } else {
            // Searches every season by episode id; the loop does not break, so the last match
            // wins.
            List<DownloadEpisodeItem> seasonEpisodes = null;
            DownloadEpisodeItem toDelete = null;
            int position = -1;
            int partIndex = -1;
            for (int i = 0; i < this.seasonEpisodes.size(); i++) {
                final List<DownloadEpisodeItem> items = this.seasonEpisodes.get(i);
                for (int j = 0; j < items.size(); j++) {
                    DownloadEpisodeItem item = items.get(j);
                    if (episodeId.equals(item.getId())) {
                        seasonEpisodes = items;
                        position = j;
                        toDelete = item;
                        partIndex = i;
                    }
                }
            }

            if (toDelete == null) {
                return;
            }

            final List<DownloadEpisodeItem> finalSeasonEpisodes = seasonEpisodes;
            final int finalPosition = position;
            final DownloadEpisodeItem finalToDelete = toDelete;
            final int finalPartIndex = partIndex;
            executeCompletableWith(Single.just(toDelete)
                            .doOnSuccess(repository::deleteDownloadEpisode)
                            .ignoreElement(),
                    new ActionCompletableObserver(() -> {
                        // Drops the episode from its season in the cache. If the season still has
                        // episodes, updateProgress receives the season number, the season index
                        // and the episode position, and the view removes the row at that position.
                        // Otherwise the season is dropped like a whole-season delete.
                        finalSeasonEpisodes.remove(finalPosition);
                        if (finalSeasonEpisodes.size() > 0) {
                            view.updateProgress(finalToDelete.getSeasonNumber(),
                                    finalPartIndex, finalPosition);
                        } else {
                            this.seasonEpisodes.remove(finalPartIndex);

                            if (this.seasonEpisodes.size() > 0) {
                                view.removeEpisode(finalToDelete.getSeasonNumber(),
                                        finalPartIndex);
                            } else {
                                view.showLoading();
                            }
                        }
                    }));
        }
    }

    /**
     * The fragment calls this for a loading episode; it marks the episode PAUSED and stores it
     * against the download without waiting for a result.
     */
    @Override
    public void onEpisodeDownload(DownloadEpisodeItem item) {
        item.setStatus(DownloadItem.Status.PAUSED);
        executeCompletable(Single.just(item)
                .doOnSuccess(it -> repository.attachEpisodeToDownload(downloadItem, it))
                .ignoreElement());
    }

    /**
     * The fragment calls this for a paused episode. It records the episode as pending, marks it
     * LOADING, stores it, and starts DownloadService once storing completes.
     */
    @Override
    public void onEpisodeDelete(DownloadEpisodeItem item) {
        pendingEpisode = item;
        item.setStatus(DownloadItem.Status.LOADING);
        executeCompletableWith(Single.just(item)
                        .doOnSuccess(it -> repository.attachEpisodeToDownload(downloadItem, it))
                        .ignoreElement(),
                new ActionCompletableObserver(() -> {
                    final Context context = AppContainer.getContext();
                    context.startService(new Intent(context, DownloadService.class));
                }));
    }

    /**
     * Before the first load there are no episodes, and destroy() loads them. Later resumes only
     * resubscribe the unfinished episodes. Download-change listening is added here and removed in
     * pause().
     */
    @Override
    public void resume() {
        super.resume();
        if (hasEpisodes()) {
            resubscribeEpisodes(seasonEpisodes);
        } else {
            destroy();
        }
        downloadObserver.addListener(this);
    }

    /**
     * Only changes to the pending episode matter here. The error is posted to the main looper
     * because this listener may run on another thread.
     */
    @Override
    public void onDownloadChanged(DownloadItem downloadItem, DownloadEpisodeItem episodeItem) {
        if (episodeItem != null && episodeItem.isTheSame(pendingEpisode)) {
            // the listener may be called off the main thread
            new Handler(Looper.getMainLooper()).post(view::showGeneralError);
        }
    }

    /**
     * Each emission is written into the cache and the view. Once the episode reports loaded, this
     * stream disposes itself.
     */
    private class EpisodeUpdateSubscriber extends LoggingObserver<DownloadEpisodeItem> {

        @Override
        public void onNext(DownloadEpisodeItem item) {
            onEpisodeUpdated(item);
            if (item.isStatusLoaded()) {
                dispose();
            }
        }
    }

    /**
     * Loads and groups the episodes. On success it caches them, shows them and subscribes to the
     * unfinished ones; on error the view shows its empty state.
     */
    @Override
    public void destroy() {
        executeSingleWith(loadEpisodes(), new ActionMaybeObserver<>(episodes -> {
            this.seasonEpisodes = episodes;
            view.showEpisodes(episodes);
            resubscribeEpisodes(episodes);
        }, error -> view.showEmpty()));
    }

    @Override
    public void pause() {
        super.pause();
        downloadObserver.removeListener(this);
    }

    /**
     * Collects the cached episodes whose ids appear in the map; seasons or ids that are not cached
     * are skipped. For example, {1: {"a"}, 3: {}} against cached seasons 1 and 2 deletes only
     * episode "a" of season 1.
     */
    @Override
    public void showDownloadState(Map<Integer, Set<String>> selected) {
        final List<DownloadEpisodeItem> toDelete = new ArrayList<>();
        for (Map.Entry<Integer, Set<String>> entry : selected.entrySet()) {
            final int seasonNumber = entry.getKey();
            final Set<String> episodeIds = entry.getValue();
            final List<DownloadEpisodeItem> seasonEpisodes = Iterables.find(this.seasonEpisodes,
                    o -> o.get(0).getSeasonNumber() == seasonNumber, null);
            if (seasonEpisodes == null) {
                continue;
            }
            for (String episodeId : episodeIds) {
                DownloadEpisodeItem episode = Iterables.find(seasonEpisodes,
                        e -> episodeId.equals(e.getId()),
                        null);
                if (episode != null) {
                    toDelete.add(episode);
                }
            }
        }

        // Nothing found to delete ends the call before showDeleteProgress, so the unfinished
        // episodes stay subscribed.
        if (ListUtils.isNullOrEmpty(toDelete)) {
            return;
        }
        view.showDeleteProgress();
        // Drops the current update subscriptions; destroy() subscribes again after the reload.
        loadSubscription.clear();

        // Removes each episode through its provider's Downloader, then passes the whole list to
        // addDownload. A non-null result replaces downloadItem and triggers a fresh load, a null
        // result calls showLoading, and an error shows the empty state.
        executeSingleWith(Observable.just(toDelete)
                        .flatMap(Observable::fromIterable)
                        .doOnNext(it -> {
                            final Downloader processor = getProcessor(it.getProvider());
                            processor.removeEpisode(it);
                        })
                        .doOnNext(it -> {
                        })
                        .collectInto(new ArrayList<DownloadEpisodeItem>(), List::add)
                        .map(items -> Optional.fromNullable(repository.addDownload(downloadItem, items))),
                new ActionMaybeObserver<>(updatedDownloadItem -> {
                    if (updatedDownloadItem.isPresent()) {
                        downloadItem = updatedDownloadItem.get();
                        // Setting the cache to null makes hasEpisodes false until the reload
                        // finishes, so showDownloadItem is ignored in the meantime.
                        this.seasonEpisodes = null;
                        destroy();
                    } else {
                        view.showLoading();
                    }
                }, t -> view.showEmpty()));
    }

    /**
     * Re-sends the cached episodes to a newly created view; before the first load it does nothing.
     */
    @Override
    public void showEmptyState() {
        if (!ListUtils.isNullOrEmpty(seasonEpisodes)) {
            view.showEpisodes(seasonEpisodes);
        }
    }
}
