/*
 * Runs queued downloads one at a time as an Android service. On a start command it checks external
 * storage and clears cached data if that storage is not mounted. It then asks the repository for
 * the next downloading item and hands it to a per-provider Downloader. Films start at once, while
 * serials go episode by episode, each fetched after the previous one ends. Downloaders report back
 * through the DownloadListener callbacks, which write size, progress and completion to the
 * repository, while watches on the current item's and episode's records stop work when a record is
 * deleted or paused. When no item remains, the service leaves the foreground and stops itself.
 */
package com.galbero.tv.base.service.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import app.core.DrawableRes;
import app.core.StringResources;
import app.di.AppContainer;
import app.di.feature.DownloadStarterFactory;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.DownloadRepository;
import com.galbero.tv.base.data.ObserverRegistryProvider;
import com.galbero.tv.base.data.LocalDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.network.NetworkChangeListener;
import com.galbero.tv.base.util.network.NetworkMonitor;
import com.galbero.tv.base.util.rx.ActionCompletableObserver;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.base.util.rx.ActionSingleObserver;
import com.galbero.tv.base.util.rx.LoggingCompletableObserver;
import com.galbero.tv.base.util.storage.StorageInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DownloadService extends Service implements DownloadListener {
    private static final String TAG = LogUtil.tagFor(DownloadService.class);
    /**
     * Every read and write of download records below goes through this, always on the io
     * scheduler.
     */
    private AppDataStore repository;
    /**
     * Only used to notify listeners when repeated failures on a smart TV pause a download.
     */
    private DownloadRepository downloadStorage;
    /**
     * Holds each one-shot subscription started here, including observers cast to Disposable. It is
     * disposed in onDestroy and is also handed to every Downloader when it is created.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * One Downloader per provider string, created lazily by getDownloader and kept for the
     * service's lifetime.
     */
    private Map<String, Downloader> downloaders;

    /**
     * While this is non-null, onStartCommand starts no new lookup; callbacks compare items against
     * it to ignore events about other items.
     */
    private DownloadItem currentItem;
    /**
     * Watch on the current item's record; replaced by subscribeItemStatus and disposed when the
     * item finishes, is paused or removed, or is dropped after a failure.
     */
    private Disposable itemSubscription;
    /**
     * Set only by onEpisodeFound, and cleared before each new episode lookup.
     */
    private DownloadEpisodeItem currentEpisode;
    private Disposable episodeSubscription;
    /**
     * Completion and failure handlers advance the queue only while the reporting downloader is
     * still this one, so a late callback from a download already left behind does nothing.
     */
    private Downloader currentDownloader;
    /**
     * Makes startForeground and stopForeground run only on a real change of state.
     */
    private boolean isForeground;

    /**
     * Counts repeated failures of one item and episode pair; handleDownloadFailure consults it
     * only on smart TVs.
     */
    private final RetryTracker retryTracker = new RetryTracker();

    /**
     * Keeps a single tracked pair and a failure count inside a time window that opens at the
     * pair's first recorded attempt. A failure of a different pair replaces the tracked one.
     */
    private static class RetryTracker {
        private static final int MAX_ATTEMPTS = 10;

        private DownloadItem lastItem;
        private DownloadEpisodeItem lastEpisode;
        private int attemptCount;
        /**
         * Not moved by increments, so the window is measured from the first attempt in it, not
         * from the latest.
         */
        private long lastAttemptTime;

        /**
         * Two null episodes, as with film downloads, count as the same; otherwise serial id,
         * episode id and provider must all match.
         */
        private boolean isSameEpisode(DownloadEpisodeItem episode) {
            boolean result = false;
            if (lastEpisode == null && episode == null) {
                result = true;
            } else if (lastEpisode != null && episode != null) {
                result = TextUtils.equals(lastEpisode.getSerialId(), episode.getSerialId()) &&
                    TextUtils.equals(lastEpisode.getId(), episode.getId()) &&
                    TextUtils.equals(lastEpisode.getProvider(), episode.getProvider());
            }
            return result;
        }

        /**
         * False until an attempt has been recorded; after that item must be non-null, because its
         * getters are called directly.
         */
        private boolean isSameItem(DownloadItem item) {
            boolean result = false;
            if (lastItem != null) {
                result = TextUtils.equals(lastItem.getProvider(), item.getProvider()) &&
                    TextUtils.equals(lastItem.getId(), item.getId());
            }
            return result;
        }

        private boolean isSameItemAndEpisode(DownloadItem item, DownloadEpisodeItem episode) {
            return isSameItem(item) && isSameEpisode(episode);
        }

        /**
         * Returns true when the tracked pair should be given up. Example: the first failure sets
         * the count to 1, and failures two to nine raise it. The tenth within the window makes it
         * 10, returns true and resets it to 0, so giving up again takes ten more failures.
         */
        boolean recordAttempt(DownloadItem item, DownloadEpisodeItem episode) {
            boolean retry = false;
            if (isSameItemAndEpisode(item, episode)) {
                long diff = System.currentTimeMillis() - lastAttemptTime;
                // toMinutes truncates, so the window only restarts at two whole minutes: a gap of
                // 119 s gives 1 and keeps counting, while 120 s gives 2 and restarts the count at
                // 1.
                if ((int)TimeUnit.MILLISECONDS.toMinutes(diff) > 1) {
                    attemptCount = 1;
                    lastAttemptTime = System.currentTimeMillis();
                } else {
                    if (++attemptCount >= MAX_ATTEMPTS) {
                        retry = true;
                        attemptCount = 0;
                    }
                }
            } else {
                // A new pair starts a fresh window and becomes the one tracked.
                attemptCount = 1;
                lastAttemptTime = System.currentTimeMillis();
                lastItem = item;
                lastEpisode = episode;
            }
            return retry;
        }
    }

    /**
     * Disposes any earlier episode watch first, so only one is live. Each emission from
     * findDownloadEpisode reaches onEpisodeStatus on the main thread, with an absent record passed
     * as null.
     */
    private void subscribeEpisodeStatus(DownloadItem item, DownloadEpisodeItem episode) {
        if (episodeSubscription != null) {
            episodeSubscription.dispose();
        }
        episodeSubscription = repository.findDownloadEpisode(episode)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ActionObserver<>(data ->
            onEpisodeStatus(item, episode, data.orNull())));
    }

    /**
     * Same pattern as subscribeEpisodeStatus, for the item's record, delivered to onItemStatus.
     */
    private void subscribeItemStatus(DownloadItem item) {
        if (itemSubscription != null) {
            itemSubscription.dispose();
        }
        itemSubscription = repository.updateDownloadStatus(item)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ActionObserver<>(data ->
            onItemStatus(item, data.orNull())));
    }

    /**
     * A null record means the episode's record is gone. If it is still the current episode of the
     * current item, the downloader stops and drops it, and the item's next episode is looked up. A
     * paused record does the same for the current episode, without removeEpisode, and copies the
     * paused status onto the in-memory episode first. Other statuses change nothing.
     */
    private void onEpisodeStatus(DownloadItem item, DownloadEpisodeItem episode, DownloadEpisodeItem db) {
        if (db == null) {
            if (item.isTheSame(currentItem) && episode.isTheSame(currentEpisode)) {
                currentDownloader.clear();
                currentDownloader.removeEpisode(episode);
                if (episodeSubscription != null) {
                    episodeSubscription.dispose();
                }
                currentEpisode = null;
                loadEpisodes(currentItem);
            }
        } else {
            if (db.isStatusPaused() && episode.isTheSame(currentEpisode)) {
                episode.setStatus(db.getStatus());
                currentDownloader.clear();
                if (episodeSubscription != null) {
                    episodeSubscription.dispose();
                }
                currentEpisode = null;
                loadEpisodes(currentItem);
            }
        }
    }

    /**
     * Episodes download one at AndroidSchedulers time; currentEpisode decides whose status events are honoured.
     */
    private void onEpisodeFound(DownloadEpisodeItem episode) {
        LogUtil.logDebug(TAG, "Episode found: season = " + episode.getSeasonNumber() + " , episode = " + episode.getEpisodeNumber());
        // currentDownloader must already have been set by startDownload; the record watch begins
        // only after the download has started.
        currentEpisode = episode;
        currentDownloader.startDownload(currentItem, episode);
        subscribeEpisodeStatus(currentItem, episode);
    }

    /**
     * Works like onEpisodeStatus for the whole item. When the current item's record is gone, the
     * downloader also drops the item. When it is gone or paused, both watches are disposed, all
     * current state is cleared and the next item is loaded.
     */
    private void onItemStatus(DownloadItem item, DownloadItem db) {
        if (db == null) {
            if (item.isTheSame(currentItem)) {
                currentDownloader.clear();
                currentDownloader.removeItem(item);
                if (itemSubscription != null) {
                    itemSubscription.dispose();
                }
                if (episodeSubscription != null) {
                    episodeSubscription.dispose();
                }
                currentItem = null;
                currentEpisode = null;
                currentDownloader = null;
                loadNextItem();
            }
        } else {
            if (db.isStatusPaused() && item.isTheSame(currentItem)) {
                currentDownloader.clear();
                if (itemSubscription != null) {
                    itemSubscription.dispose();
                }
                if (episodeSubscription != null) {
                    episodeSubscription.dispose();
                }
                currentItem = null;
                currentEpisode = null;
                currentDownloader = null;
                loadNextItem();
            }
        }
    }

    private void onItemFound(DownloadItem item) {
        LogUtil.logDebug(TAG, "Item found: " + item.getTitle() + " , serial: " + item.isSerial());
        // Enters the foreground before starting, so the notification covers the whole download;
        // repeated calls change nothing because of isForeground.
        showForegroundNotification();
        currentItem = item;
        startDownload(item);
    }

    /**
     * Reached when a serial has no episode left to fetch or the lookup fails. currentItem is not
     * cleared here; the next onItemFound replaces it, or onNoItemsFound nulls it.
     */
    private void onNoEpisodesFound(DownloadItem item) {
        LogUtil.logDebug(TAG, "No episodes found");
        loadNextItem();
    }

    /**
     * Reached when getDownloadingItem gives nothing or fails. A later start command begins again
     * from checkActiveDownloads.
     */
    private void onNoItemsFound() {
        LogUtil.logDebug(TAG, "No items found");
        currentItem = null;
        stopForegroundNotification();
        stopSelf();
    }

    /**
     * Passing false means the storage check only clears the cache when external storage is no
     * longer mounted; no item is loaded on any outcome.
     */
    private void onMediaRemoved() {
        checkActiveDownloads(false);
    }

    /**
     * observer must also implement Disposable, because it is cast when added to disposables. A null
     * observer is replaced by a default one.
     */
    private void cancelProvider(String provider, LoggingCompletableObserver observer) {
        if (observer == null) {
            observer = new ActionCompletableObserver();
        }

        // checkDownloadWarning runs on the io thread; the observer's completion action then runs
        // on the main thread.
        io.reactivex.Completable.fromAction(() -> repository.checkDownloadWarning(provider))
                .doOnError(e -> LogUtil.logException(TAG, e))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add((Disposable) observer);
    }

    /**
     * Waits for the first network type other than DISABLE, then ten seconds more, and starts the
     * item again. take(1) ensures later network changes do not restart it a second time.
     */
    private void waitForNetwork(final DownloadItem item) {
        LogUtil.logDebug(TAG, "setupNetworkWatcher item = " + item);
        Disposable disposable = NetworkMonitor.getInstance().observeNetworkType()
                .filter(networkType -> networkType != NetworkChangeListener.NetworkType.DISABLE)
                .take(1)
                .delay(10, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActionObserver<>(networkType -> startDownload(item)));
        disposables.add(disposable);
    }

    private void showForegroundNotification() {
        if (isForeground) {
            return;
        }
        // The data URI on the intent tells MainActivity what to show when the notification is
        // tapped.
        Intent resultIntent = new Intent(this, MainActivity.class)
                .setData(Uri.parse("exampletv://profile/downloads"));

        TaskStackBuilder stackBuilder
                = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        // FLAG_IMMUTABLE sets the mutability that recent Android versions require on each
        // PendingIntent.
        PendingIntent resultPending = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Each call re-creates the channel with the same id, which NotificationManager accepts.
        String id = createNotificationChannel(
                "downloads", getString(StringResources.download_notification_channel_name));
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, id);
        Notification notification;
        notificationBuilder.setSmallIcon(DrawableRes.ic_notification).
                setContentTitle(getString(StringResources.download_notification_title)).
                setContentText(getString(StringResources.download_notification_text)).
                setPriority(NotificationCompat.PRIORITY_DEFAULT).
                setContentIntent(resultPending);
        notification = notificationBuilder.build();

        // Posts the notification and marks the service as foreground in one step.
        startForeground(12345, notification);
        isForeground = true;
    }

    private void stopForegroundNotification() {
        if (!isForeground) {
            return;
        }
        isForeground = false;
        // true also removes the notification.
        stopForeground(true);
    }

    /**
     * Writes the episode through attachEpisodeToDownload. A null observer gets a default one; a
     * passed observer must implement Disposable for the cast below.
     */
    private void updateEpisodeStatus(DownloadItem item, DownloadEpisodeItem episode, LoggingCompletableObserver observer) {
        if (observer == null) {
            observer = new ActionCompletableObserver();
        }
        // Wrapping the repository in Single.just lets the write run in doOnSuccess on the io
        // thread; ignoreElement turns it into the Completable the observer expects.
        Single.just(repository)
                .doOnSuccess(repository -> repository.attachEpisodeToDownload(item, episode))
                .ignoreElement()
                .doOnError(e -> LogUtil.logException(TAG, e))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add((Disposable) observer);
    }

    /**
     * Same observer contract as updateEpisodeStatus; writes the item through saveDownload.
     */
    private void updateItemStatus(DownloadItem item, LoggingCompletableObserver observer) {
        if (observer == null) {
            observer = new ActionCompletableObserver();
        }
        Single.just(item)
                .doOnSuccess(repository::saveDownload)
                .ignoreElement()
                .doOnError(e -> LogUtil.logException(TAG, e))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        disposables.add((Disposable) observer);
    }

    /**
     * There are two paths. On a smart TV whose tracker gives up, the film or episode is paused and
     * the queue moves on. Otherwise the record is reread after one second, and the item is then
     * either started again or dropped.
     */
    private void handleDownloadFailure(final Downloader downloader, final DownloadItem item, final DownloadEpisodeItem episode, final boolean cancelProvider) {
        // too many failures of the same download within a minute: pause it and move on
        if (DeviceUtils.isSmartTv() && retryTracker.recordAttempt(item, episode)) {
            // Sent before the type check below, so it also happens for a serial failure without an
            // episode, which then only returns.
            downloadStorage.notifyDownloadChanged(item, episode);
            if (item.isFilm()) {
                // The item watch is disposed before PAUSED is written, so the watch cannot also
                // run onItemStatus's pause path alongside the completion action below.
                if (itemSubscription != null) {
                    itemSubscription.dispose();
                }
                item.setStatus(DownloadItem.Status.PAUSED);
                // Moves on only if the failing downloader is still current, so a failure reported
                // after a switch changes nothing.
                final LoggingCompletableObserver completable = new ActionCompletableObserver(() -> {
                    if (currentDownloader == downloader) {
                        currentDownloader = null;
                        currentItem = null;
                        loadNextItem();
                    }
                });
                // With cancelProvider the PAUSED status stays in memory only; checkDownloadWarning
                // runs for the provider, and its completion moves on.
                if (cancelProvider) {
                    cancelProvider(item.getProvider(), completable);
                } else {
                    updateItemStatus(item, completable);
                }
            } else if (item.isSerial() && episode != null) {
                if (episodeSubscription != null) {
                    episodeSubscription.dispose();
                }
                episode.setStatus(DownloadItem.Status.PAUSED);
                final LoggingCompletableObserver completable = new ActionCompletableObserver(() -> {
                    if (currentDownloader == downloader) {
                        currentEpisode = null;
                        loadEpisodes(item);
                    }
                });
                if (cancelProvider) {
                    cancelProvider(item.getProvider(), completable);
                } else {
                    updateEpisodeStatus(item, episode, completable);
                }
            }
            return;
        }
        // On true the item starts again, at once on a smart TV and otherwise once a network is
        // back. On false a serial episode is dropped and the next episode is loaded. A film, or a
        // serial without an episode, clears the current state, and only a film then loads the next
        // item.
        ActionMaybeObserver<Boolean> resultObserver = new ActionMaybeObserver<>(res -> {
            if (res) {
                if (DeviceUtils.isSmartTv()) {
                    startDownload(item);
                } else {
                    waitForNetwork(item);
                }
            } else {
                if (item.isSerial() && episode != null) {
                    if (episodeSubscription != null) {
                        episodeSubscription.dispose();
                    }
                    currentEpisode = null;
                    loadEpisodes(item);
                } else {
                    currentDownloader = null;
                    if (itemSubscription != null) {
                        itemSubscription.dispose();
                    }
                    currentItem = null;
                    if (item.isFilm()) {
                        loadNextItem();
                    }
                }
            }
        });
        // The one-second timer and the record read run on the io thread; the observer gets the
        // result on the main thread.
        Single.timer(1, TimeUnit.SECONDS)
            .map(aLong -> {
                // A missing or paused record gives false; the observer then clears the current
                // state on the main thread and moves on.
                if (item.isSerial() && episode != null) {
                    DownloadEpisodeItem downloadEpisode = repository.createDownloadEpisode(
                            episode.getSerialId(), episode.getId(), episode.getProvider());
                    if (downloadEpisode == null) {
                        return false;
                    }
                    if (downloadEpisode.getStatus() == DownloadItem.Status.PAUSED) {
                        return false;
                    }
                } else {
                    DownloadItem downloadItem = repository.getDownload(item.getId(), item.getProvider());
                    if (downloadItem == null) {
                        return false;
                    }
                    if (downloadItem.getStatus() == DownloadItem.Status.PAUSED) {
                        return false;
                    }
                }
                return true;
            })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(resultObserver);
        // The cast relies on ActionMaybeObserver also implementing Disposable.
        disposables.add((Disposable) resultObserver);
    }

    /**
     * After half a second it asks whether external storage is mounted. If mounted, it loads the
     * next item when loadItem is set. If not, it clears the cache first and then loads. An error
     * skips the cache step and still loads when loadItem is set.
     */
    private void checkActiveDownloads(final boolean loadItem) {
        ActionMaybeObserver<Boolean> mountObserver = new ActionMaybeObserver<>(mounted -> {
                    if (mounted) {
                        if (loadItem) {
                            loadNextItem();
                        }
                    } else {
                        processPendingItems(loadItem);
                    }
                }, e -> {
                    if (loadItem) {loadNextItem();}
                });
        Single.timer(500, TimeUnit.MILLISECONDS)
                .flatMap(aLong -> StorageInfo.observeExternalMounted())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(mountObserver);
        disposables.add((Disposable) mountObserver);
    }

    /**
     * Success and error both lead to loadNextItem when loadItem is set, so a failed cache clear
     * never stalls the queue.
     */
    private void processPendingItems(final boolean loadItem) {
        ActionCompletableObserver observer = new ActionCompletableObserver(() -> {
                if (loadItem) {loadNextItem();}
            }, throwable -> {
                if (loadItem) {loadNextItem();}
            });
        Single.just(repository)
            .doOnSuccess(AppDataStore::clearCache)
            .ignoreElement()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
        disposables.add((Disposable) observer);
    }

    private String createNotificationChannel(String channelId, String channelName) {
        // Channels exist only from Android O onward; on older versions the returned id is ignored
        // by NotificationCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_NONE);
            NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            service.createNotificationChannel(chan);
        }
        return channelId;
    }

    /**
     * Gets the provider's Downloader and makes it current. A film starts at once; a serial first
     * looks up its next episode asynchronously. In both cases the item's record is then watched.
     */
    private void startDownload(final DownloadItem downloadItem) {
        LogUtil.logDebug(TAG, "downloadItem item = " + downloadItem);
        String provider = downloadItem.getProvider();
        Downloader downloader = getDownloader(downloadItem.getProvider());
        // With no downloader, a non-fatal report is recorded and nothing else changes, so
        // currentItem stays set.
        if (downloader == null) {
            CrashReporter.recordNonFatal(new IllegalStateException("can not find downloader for provider = " + provider));
            return;
        }
        currentDownloader = downloader;
        if (downloadItem.isFilm()) {
            downloader.startDownload(downloadItem, null);
            subscribeItemStatus(downloadItem);
        } else if (downloadItem.isSerial()) {
            loadEpisodes(downloadItem);
            subscribeItemStatus(downloadItem);
        }
    }

    /**
     * Looks up the item's next episode on the io thread. A result goes to onEpisodeFound. An empty
     * or null result, which RxJava's map turns into an error, goes to onNoEpisodesFound, as does
     * any other error.
     */
    private void loadEpisodes(final DownloadItem current) {
        ActionSingleObserver<DownloadEpisodeItem> observer = new ActionSingleObserver<>(
                this::onEpisodeFound,
                () -> onNoEpisodesFound(current),
                e -> onNoEpisodesFound(current));
        io.reactivex.Maybe.just(current)
            .map(repository::getEpisodeForDownload)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
        disposables.add((Disposable) observer);
    }

    /**
     * getDownloadingItem supplies the next item to download. A null return becomes an error in map
     * and, like any other error, ends in onNoItemsFound.
     */
    private void loadNextItem() {
        ActionSingleObserver<DownloadItem> observer = new ActionSingleObserver<>(
                this::onItemFound,
                this::onNoItemsFound,
                e -> onNoItemsFound());
        io.reactivex.Maybe.just(repository)
            .map(AppDataStore::getDownloadingItem)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
        disposables.add((Disposable) observer);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Dependencies come from the app-wide registry and must be ready before any start command.
        repository = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
        downloadStorage = AppContainer.getRegistry().get(ObserverRegistryProvider.class).getRegistry();
        disposables = new io.reactivex.disposables.CompositeDisposable();
        downloaders = new HashMap<>();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media removal and eject broadcasts carry the storage path as file-scheme data, so
        // without this scheme the filter would not match them.
        filter.addDataScheme("file");
        registerReceiver(mediaReceiver, filter);
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        // The two status watches are not part of disposables, so each is disposed separately.
        if (itemSubscription != null && !itemSubscription.isDisposed()) {
            itemSubscription.dispose();
        }
        if (episodeSubscription != null && !episodeSubscription.isDisposed()) {
            episodeSubscription.dispose();
        }
        unregisterReceiver(mediaReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.logDebug(TAG, "onStartCommand()");
        // A start while an item is in progress adds nothing; otherwise the storage check leads
        // into loadNextItem.
        if (currentItem != null) {
            return START_STICKY;
        }
        checkActiveDownloads(true);
        // START_STICKY asks Android to recreate the service after it is killed, which runs this
        // check again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        // Only started, never bound.
        return null;
    }

    @Override
    public void onDownloadCompleted(final Downloader downloader, final DownloadItem item, final DownloadEpisodeItem episode, final String downloadId) {
        LogUtil.logDebug(TAG,"Download completed: " + item.getTitle() + " , serial: " + item.isSerial());
        if (item.isFilm()) {
            item.setStatus(DownloadItem.Status.LOADED);
            item.setLoaded(item.getSize());
            item.setDownloadKey(downloadId);
            updateItemStatus(item, new ActionCompletableObserver(() -> {
                if (currentDownloader == downloader) {
                    currentDownloader = null;
                    if (itemSubscription != null) {
                        itemSubscription.dispose();
                    }
                    currentItem = null;
                    loadNextItem();
                }
            }));
        } else if (item.isSerial()) {
            episode.setStatus(DownloadItem.Status.LOADED);
            episode.setLoaded(episode.getSize());
            episode.setDownloadKey(downloadId);
            updateEpisodeStatus(item, episode, new ActionCompletableObserver(() -> {
                if (currentDownloader == downloader) {
                    currentEpisode = null;
                    if (episodeSubscription != null) {
                        episodeSubscription.dispose();
                    }
                    loadEpisodes(item);
                }
            }));
        }
    }

    @Override
    public void onDownloadStarted(final Downloader downloader, final DownloadItem item, final DownloadEpisodeItem episode, final long fullSize, final String downloadId) {
        LogUtil.logDebug(TAG,"Download started: " + item.getTitle() +
                " , serial: " + item.isSerial() + " fullSize: " + fullSize + " key: " + downloadId);
        if (item.isFilm()) {
            item.setSize(fullSize);
            item.setDownloadKey(downloadId);
            updateItemStatus(item, null);
        } else if (item.isSerial() && episode != null) {
            episode.setSize(fullSize);
            episode.setDownloadKey(downloadId);
            updateEpisodeStatus(item, episode, null);
        }
    }

    @Override
    public void onDownloadFailed(Downloader downloader, DownloadItem item, DownloadEpisodeItem episode, boolean cancelProvider) {
        LogUtil.logDebug(TAG,"Download failed: " + item.getTitle() + " , serial: " + item.isSerial());
        handleDownloadFailure(downloader, item, episode, cancelProvider);
    }

    @Override
    public void onDownloadProgress(Downloader downloader, final DownloadItem item, final DownloadEpisodeItem episode, long loaded, long fullSize) {
        LogUtil.logDebug(TAG,"Download progress changed: " + item.getTitle() +
                " , serial: " + item.isSerial() + " loaded: " + loaded + " size: " + fullSize);
        if (item.isFilm()) {
            item.setLoaded(loaded);
            item.setSize(fullSize);
            updateItemStatus(item, null);
        } else if (item.isSerial() && episode != null) {
            episode.setLoaded(loaded);
            episode.setSize(fullSize);
            updateEpisodeStatus(item, episode, null);
        }
    }

    /**
     * On first use for a provider, the registry's DownloadStarterFactory for that provider creates
     * the Downloader from this service and the shared disposables; later calls reuse it.
     */
    private Downloader getDownloader(String provider) {
        Downloader downloader = downloaders.get(provider);
        if (downloader == null) {
            downloader = AppContainer.getRegistry().get(
                    DownloadStarterFactory.class, provider).startDownload(this, disposables);
            downloaders.put(provider, downloader);
        }
        return downloader;
    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (Intent.ACTION_MEDIA_REMOVED.equals(action) || Intent.ACTION_MEDIA_EJECT.equals(action)) {
                onMediaRemoved();
            }
        }
    };
}
