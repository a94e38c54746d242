/*
 * Downloads one film or episode to a local file and reports progress, completion or failure to a
 * DownloadListener. startDownload picks the key, size and storage location, then announces the
 * start with a JSON FileDownloadResultKey that holds only the file path. downloadToFile then runs
 * an RxJava chain that gets a URL through loadDownloadUrl and streams progress into a
 * DownloadSubscriber on the main thread. The subscriber keeps the last header bytes it sees and,
 * on completion, sends a second key carrying both header and path. removeItem and removeEpisode
 * parse such a key back and delete its file, and clear disposes the chain held in the subscription
 * field.
 */
package app.start.download;

import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.FileDownloadResultKey;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.service.download.DownloadListener;
import com.galbero.tv.base.service.download.Downloader;
import com.galbero.tv.base.util.Triple;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.galbero.tv.starttv.data.network.StartDownloadProvider;
import com.google.gson.Gson;

import app.di.AppContainer;
import app.download.FilePathResolver;
import app.start.data.DownloadProvider;
import app.start.data.StartRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.Single;

import java.io.File;

public class StartDownloadTask implements Downloader
{
    private static final String LOG_TAG = LogUtil.tagFor(StartDownloadTask.class);

    private FilePathResolver downloadPathProvider;
    private StartRepository apiService;
    private DownloadListener callback;
    /**
     * Holds the latest download chain; it is the same object as the DownloadSubscriber passed to
     * subscribeWith, which is what the identity check in doFinally relies on.
     */
    private Disposable subscription;
    /**
     * Owned by the caller; each chain is added here so the caller can dispose it along with its
     * other work.
     */
    private CompositeDisposable disposables;
    private UserRepository userSession;
    private DownloadProvider downloadProvider;

    StartDownloadTask(DownloadListener callback, CompositeDisposable disposables)
    {
        this.callback = callback;
        this.disposables = disposables;
        downloadPathProvider = new FilePathResolver("/.start_downloads");
        apiService = AppContainer.getRegistry().get(StartRepository.class);
        userSession = RepositoryProvider.getBaseRepository(AppContainer.getContext());
        downloadProvider = new StartDownloadProvider(AppContainer.getContext());
    }

    /**
     * Accepts the JSON form of FileDownloadResultKey, the shape this class passes to the listener;
     * null or empty input does nothing, and the file is deleted only if it exists.
     */
    private void removeDownloadedFile(String keyData)
    {
        if (TextUtils.isEmpty(keyData))
            return;

        Gson g = new Gson();
        FileDownloadResultKey k = g.fromJson(keyData, FileDownloadResultKey.class);

        File f = new File(k.getFilePath());
        if (f.exists())
            f.delete();
    }

    /**
     * key and localPath go to the download provider together with the URL from loadDownloadUrl;
     * the network work runs on the io scheduler and every subscriber callback runs on the Android
     * main thread.
     */
    private void downloadToFile(final String key, String localPath, DisposableObserver<Triple<Long, Long, byte[]>> subscriber)
    {
        // The handle is assigned inside the add call, and doFinally resets it, if it still holds
        // this chain, when the chain terminates or is disposed.
        disposables.add(subscription = loadDownloadUrl()
                .flatMapObservable(url -> downloadProvider.getDownloadObservable(key, localPath, url))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (subscription == subscriber)
                        subscription = null;
                })
                .subscribeWith(subscriber));
    }

    /**
     * The repository's getToken result for the cached user's id is used directly as the download
     * URL; these lookups run on subscription, so a null cached user info fails the chain and
     * reaches the subscriber's onError as a failed download.
     */
    private Single<String> loadDownloadUrl()
    {
        return Single.just(userSession)
                .map(UserRepository::getCachedUserInfo)
                .map(UserInfo::getId)
                .map(apiService::getToken);
    }

    /**
     * Receives (a, b, c) progress triples: a and b are forwarded to the listener, b is also stored
     * as the size of the film or episode, and c carries header bytes only on the emissions that
     * have them.
     */
    private class DownloadSubscriber extends LoggingObserver<Triple<Long, Long, byte[]>>
    {
        private byte[] header;
        private final DownloadItem downloadItem;
        private final DownloadEpisodeItem episodeItem;
        private final String filePath;

        DownloadSubscriber(DownloadItem downloadItem, DownloadEpisodeItem episodeItem,
                                  String filePath)
        {
            this.downloadItem = downloadItem;
            this.episodeItem = episodeItem;
            this.filePath = filePath;
        }

        @Override
        public void onNext(Triple<Long, Long, byte[]> progress)
        {
            // A null c keeps the previous header, so the last non-null one wins; for example, a
            // header sent only with the first emission still survives to onComplete.
            byte[] h = progress.c;
            if (h != null)
            {
                header = h;
            }

            // Size goes to the film, or for a serial to its episode; a serial with no episode gets
            // no size update, though progress is still reported.
            if (downloadItem.isFilm())
                downloadItem.setSize(progress.b);
            else if (downloadItem.isSerial() && episodeItem != null)
                episodeItem.setSize(progress.b);

            callback.onDownloadProgress(StartDownloadTask.this, downloadItem, episodeItem, progress.a, progress.b);
        }

        @Override
        public void onComplete()
        {
            // A download that ends without any header is rejected here, and the listener gets a
            // failure instead of a completion.
            if (header == null)
            {
                callback.onDownloadFailed(StartDownloadTask.this, downloadItem, episodeItem, false);
                return;
            }

            FileDownloadResultKey key = new FileDownloadResultKey();
            key.setHeader(header);
            key.setFilePath(filePath);
            String keyString = new Gson().toJson(key);
            LogUtil.logDebug(LOG_TAG, "onComplete() key = " + keyString);
            callback.onDownloadCompleted(StartDownloadTask.this, downloadItem, episodeItem, keyString);
        }

        @Override
        public void onError(Throwable e)
        {
            // The superclass handles the error first; the listener then gets the same failure call
            // as a completion without a header.
            super.onError(e);
            callback.onDownloadFailed(StartDownloadTask.this, downloadItem, episodeItem, false);
        }
    }

    @Override
    public void startDownload(DownloadItem downloadItem, DownloadEpisodeItem episodeItem)
    {
        // A serial with an episode uses the episode's key; a film, or a serial with a null
        // episode, falls back to the item's key.
        String key = downloadItem.isSerial() && episodeItem != null ? episodeItem.getKey() : downloadItem.getKey();
        // An empty key is reported as non-fatal and failed before any path is built, so no start
        // event is sent and no download runs.
        if (TextUtils.isEmpty(key))
        {
            CrashReporter.recordNonFatal(new IllegalStateException("key can not be null"));
            callback.onDownloadFailed(this, downloadItem, episodeItem, false);
            return;
        }
        long fileSize = downloadItem.isSerial() && episodeItem != null
                ? episodeItem.getSize()
                : downloadItem.getSize();
        // && binds tighter than ||, so the file goes to SD if either the episode or the item asks
        // for it; an item with toSd set and an episode without it still goes to SD.
        boolean sd = episodeItem != null && episodeItem.isToSd() || downloadItem.isToSd();
        String filePath = downloadPathProvider.getFilePath(key, sd);

        // This first key carries only the path; the header is added in the key sent on completion.
        FileDownloadResultKey fileDownloadResultKey = new FileDownloadResultKey();
        fileDownloadResultKey.setFilePath(filePath);

        callback.onDownloadStarted(this, downloadItem, episodeItem, fileSize, new Gson().toJson(fileDownloadResultKey));
        downloadToFile(key, filePath, new DownloadSubscriber(downloadItem, episodeItem, filePath));
    }

    @Override
    public void removeItem(DownloadItem item)
    {
        removeDownloadedFile(item.getDownloadKey());
    }

    @Override
    public void removeEpisode(DownloadEpisodeItem episode)
    {
        removeDownloadedFile(episode.getDownloadKey());
    }

    @Override
    public void clear()
    {
        // Only the chain held in subscription is disposed; once that chain has ended, doFinally
        // has already cleared the field and the call does nothing.
        if (subscription != null)
            subscription.dispose();
    }
}
