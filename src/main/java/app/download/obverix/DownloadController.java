/*
 * Adapts a chunk source to the Downloader and DownloadListener contract. For each request it picks
 * the key, resume point, size and storage choice from either the item or its episode. It reports
 * the start with a JSON key, then runs the download on an IO thread and relays progress,
 * completion and failure to the listener on the main thread. Removal decodes that JSON key back to
 * a path and deletes it. Only the latest subscription is held for clear(), while every one is also
 * added to the shared composite.
 */
package app.download.obverix;

import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.obverix.data.exception.ObverixApiException;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.FileDownloadResultKey;
import com.galbero.tv.base.service.download.DownloadListener;
import com.galbero.tv.base.service.download.Downloader;
import com.galbero.tv.base.util.Triple;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.gson.Gson;

import app.di.AppContainer;
import app.download.FilePathResolver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import ru.valvonex.utils.StorageUtils;

import java.io.File;

public class DownloadController implements Downloader {
    private static final String TAG = LogUtil.tagFor(DownloadController.class);

    /**
     * getFilePath(key, toSd) on this resolver gives the directory that the chunk source uses as
     * its working directory.
     */
    private FilePathResolver cachePath;
    private DownloadListener downloadService;
    private ChunkSource downloader;
    private CompositeDisposable disposables;
    /**
     * Holds the most recent download only; doFinally resets it to null, so clear() cancels at most
     * the running one.
     */
    private Disposable disposable;

    DownloadController(DownloadListener service, CompositeDisposable disposables) {
        this.downloadService = service;
        this.disposables = disposables;

        cachePath = new FilePathResolver("/.obverix_downloads");

        RepositoryProvider.getBaseRepository(AppContainer.getContext());
        downloader = new HlsDownloader();
    }

    /**
     * Each Triple carries chunks done (a), total chunks (b) and output path (c); the last non-null
     * path becomes the completion key.
     */
    private class ProgressSubscriber extends LoggingObserver<Triple<Long, Long, String>> {
        private final DownloadItem downloadItem;
        private final DownloadEpisodeItem episodeItem;
        private String resultPath;

        ProgressSubscriber(DownloadItem downloadItem, DownloadEpisodeItem episodeItem) {
            this.downloadItem = downloadItem;
            this.episodeItem = episodeItem;
        }

        @Override
        public void onNext(Triple<Long, Long, String> result) {
            if (result.c != null) {
                resultPath = result.c;
            }
            downloadService.onDownloadProgress(DownloadController.this, downloadItem,
                    episodeItem, result.a, result.b);
        }

        @Override
        public void onComplete() {
            // The completion key holds the output file path in the same JSON form that
            // deleteDownloadedFile parses.
            FileDownloadResultKey result = new FileDownloadResultKey();
            result.setFilePath(resultPath);
            final String key = new Gson().toJson(result);
            LogUtil.logDebug(TAG, "onComplete() key = " + key);
            downloadService.onDownloadCompleted(DownloadController.this,
                    downloadItem, episodeItem, key);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The flag tells the listener whether the failure was an ObverixApiException, which
            // the chunk source raises for HTTP 504 or 509.
            downloadService.onDownloadFailed(DownloadController.this, downloadItem, episodeItem,
                    e instanceof ObverixApiException);
        }
    }

    /**
     * A null or empty key means nothing was stored, so nothing is removed; otherwise the JSON is
     * decoded to a path, cleared as a directory and then deleted.
     */
    private void deleteDownloadedFile(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        FileDownloadResultKey result = new Gson().fromJson(key, FileDownloadResultKey.class);
        File file = new File(result.getFilePath());
        if (file.exists()) {
            StorageUtils.clearDirectory(file);
            file.delete();
        }
    }

    @Override
    public void removeItem(DownloadItem item) {
        deleteDownloadedFile(item.getDownloadKey());
    }

    @Override
    public void removeEpisode(DownloadEpisodeItem episode) {
        deleteDownloadedFile(episode.getDownloadKey());
    }

    @Override
    public void clear() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Also added to the owner's composite, so disposing that composite cancels this download as
     * well.
     */
    private void startDownload(String key, String filePath, long start, DisposableObserver<Triple<Long, Long, String>> observer) {
        disposable = downloader.downloadChunks(key, filePath, start)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> disposable = null)
                .subscribeWith(observer);

        disposables.add(disposable);
    }

    @Override
    public void startDownload(DownloadItem item, DownloadEpisodeItem episode) {
        // A serial item with an episode takes key, progress and size from the episode; every other
        // case, including a null episode, uses the item.
        final String key = item.isSerial() && episode != null ? episode.getKey() : item.getKey();

        // With no key a non-fatal is recorded and failure is reported, with the API flag false,
        // before onDownloadStarted is ever called.
        if (TextUtils.isEmpty(key)) {
            final String error = "key can not be null";
            CrashReporter.recordNonFatal(new IllegalStateException(error));
            downloadService.onDownloadFailed(this, item, episode, false);
            return;
        }

        long start = item.isSerial() && episode != null ? episode.getLoaded() : item.getLoaded();
        long size = item.isSerial() && episode != null ? episode.getSize() : item.getSize();

        final boolean toSd = (episode != null && episode.isToSd()) || item.isToSd();

        String filePath = cachePath.getFilePath(key, toSd);

        // The start key records the download directory, while onComplete later sends the output
        // file path instead.
        FileDownloadResultKey result = new FileDownloadResultKey();
        result.setFilePath(filePath);

        downloadService.onDownloadStarted(this, item, episode, size, new Gson().toJson(result));
        startDownload(key, filePath, start, new ProgressSubscriber(item, episode));
    }
}
