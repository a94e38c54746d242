/*
 * Bridges the download queue, a shared task pool and an ExoDownloader so that queued content is
 * downloaded and its progress reaches task listeners. Queue callbacks (onTaskLoaded,
 * onQueueUpdated) start, cancel or refresh tasks, and each non-container subtask starts either as
 * a DRM license request or as an exo download. Exo callbacks map each ExoTask back to an
 * IDownloadTask by key, update its progress and size, fire task events, and switch the foreground
 * state, notification flag and wifi-only setting. setStorageHandler must run before any storage
 * call, and initDrm must run before exo events arrive or license tasks start, since it sets the
 * exo listener and creates the license retriever.
 */
package ru.valvonex.download.process;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import java.util.Collection;

import ru.valvonex.download.error.IDownloadErrorDispatcher;
import ru.valvonex.download.notification.IForegroundNotificationCenter;
import ru.valvonex.download.offlinecatalog.DrmLicenseRetriever;
import ru.valvonex.sdk.download.quality.DownloadQualityResolver;
import ru.valvonex.download.task.ContentDownloadTask;
import ru.valvonex.download.task.DownloadTaskListener;
import ru.valvonex.download.task.DownloadTaskPool;
import ru.valvonex.download.task.FileDownloadTask;
import ru.valvonex.download.task.IDownloadTask;
import ru.valvonex.download.task.LicenseDownloadTask;
import ru.valvonex.exodownloader.ExoDownloadListener;
import ru.valvonex.exodownloader.ExoDownloadState;
import ru.valvonex.exodownloader.ExoDownloader;
import ru.valvonex.exodownloader.ExoDownloaderImpl;
import ru.valvonex.exodownloader.ExoTask;
import ru.valvonex.logging.L;
import ru.valvonex.models.DownloadErrorType;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.StringUtils;

public final class FilesDownloadProcessHandler
        implements
        IFileDownloadProcessHandler,
        IDownloadsQueue.DownloadsQueueListener,
        IDownloadsQueue.LoadingListener,
        ExoDownloadListener {

    /**
     * Null until setStorageHandler is called; every storage method and cancelDownload dereference
     * it.
     */
    private IDownloadStorageHandler downloaderProvider;

    private final IDownloadErrorDispatcher downloadErrorDispatcher;
    private final IDownloadsQueue downloadsQueue;
    private final DownloadTaskPool taskPool;
    private final VideoCacheProvider videoCacheProvider;

    private final ExoDownloader exoDownloader;
    private DrmLicenseRetriever drmLicenseRetriever;
    /**
     * Set once a notification is handed to the downloader, and cleared by updateForegroundState so
     * that the next start or completion shows one again.
     */
    private boolean notificationShown = false;

    /**
     * Must be non-empty before a license task starts.
     */
    private String sessionId;
    private IForegroundNotificationCenter foregroundCenter;
    /**
     * True when the last queue update had no queued and no paused keys; releaseExoIfIdle consumes
     * it and clears it.
     */
    private boolean loadingFinished = false;
    /**
     * Must be above zero before a license task starts.
     */
    private int appVersion;

    public FilesDownloadProcessHandler(final DownloadTaskPool taskPool,
                                       final IDownloadErrorDispatcher downloadErrorDispatcher,
                                       final DownloadQualityResolver downloadQualityResolver,
                                       final IDownloadsQueue downloadsQueue,
                                       final VideoCacheProvider videoCacheProvider) {
        this.taskPool = taskPool;
        this.downloadErrorDispatcher = downloadErrorDispatcher;
        this.downloadsQueue = downloadsQueue;
        this.videoCacheProvider = videoCacheProvider;
        // Registers for queue changes and task loading here; exo callbacks are wired later, in
        // initDrm.
        downloadsQueue.addListener(this);
        this.downloadsQueue.setLoadingListener(this);
        exoDownloader = new ExoDownloaderImpl(videoCacheProvider);
    }

    /**
     * Starts one leaf task. A license task is checked for a positive app version, a positive id, a
     * session and an aux url, which serves as the asset id. It then reports resumed and updated
     * and is handed to the license retriever, which needs initDrm first. Any other task is added
     * to the exo downloader with its key as the url and its content id as the name.
     */
    private void startTask(final IDownloadTask task) {
        final String url = task.getKey();
        final String name = task.getContentId();
        final String path = task.getPath();
        final boolean isAdaptive = task.isAdaptive();
        final boolean isSecure = task.isSecure();
        log(url, name, path, isSecure);
        if (task.isLicense()) {
            final String mdrmAssetId = task.getAuxUrl();
            final int uid  = task.getId();

            Assert.assertTrueWithMessage("Wrong app version! " + appVersion, appVersion > 0);
            Assert.assertTrueWithMessage("Wrong content id! " + uid, uid > 0);
            Assert.assertFalseWithMessage("Wrong session! " + sessionId, StringUtils.isEmpty(sessionId));
            Assert.assertFalseWithMessage("Wrong mdrm asset id! " + mdrmAssetId, StringUtils.isEmpty(mdrmAssetId));

            task.onTaskResumed(task.getKey(), task);
            task.onTaskUpdated(task);
            drmLicenseRetriever.updateLicense(task, task.getId(), appVersion, sessionId, task.getAuxUrl(), videoCacheProvider);
        } else {
            exoDownloader.setForeground(isForeground);
            L.logLevel3("start exo download: ", url, name, path, isAdaptive);
            exoDownloader.addTask(url, name, path, isAdaptive);
        }
    }

    private boolean isForeground = false;

    /**
     * Cancels the exo download for the task key; the progress argument is only logged.
     */
    private void cancelTask(final IDownloadTask task, final int progress) {
        log(task, progress);
        exoDownloader.cancelTask(task.getKey());
    }

    /**
     * Re-applies the given progress and fires onTaskUpdated on the task itself.
     */
    private static void completeTask(final IDownloadTask task, final int progress) {
        log(task, progress);
        task.setProgress(progress);
        task.onTaskUpdated(task);
    }

    private boolean isInQueue(final IDownloadTask task) {
        return downloadsQueue.containsTask(task);
    }

    /**
     * Shows at most one notification per foreground-state cycle. If there is no notification
     * center, or it builds null, the flag stays false and the next call tries again.
     */
    private void showNotification(final String key) {
        log(key, notificationShown);
        if (notificationShown) return;
        if (foregroundCenter != null) {
            final Notification notification = foregroundCenter.buildNotification(key);
            if (notification != null) {
                exoDownloader.setNotification(foregroundCenter.getNotificationId(), notification);
                notificationShown = true;
            }
        }
    }

    /**
     * Clears the notification flag and sets wifi-only to true when the argument is true or the
     * device runs API 19 or lower. For example, false on API 21 gives false, and false on API 19
     * gives true.
     */
    private void updateForegroundState(final boolean isForeground) {
        log(isForeground);
        notificationShown = false;
        final boolean wifiOnly = isForeground || Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
        exoDownloader.setWifiOnly(wifiOnly);
    }

    /**
     * Returns bytes downloaded times 100 divided by the exo progress value, or 0 when progress is
     * not positive; for example, 1000 bytes with progress 50 gives 2000. Callers use the result as
     * a size only when the task has none.
     */
    private static long calcProgressPercent(final ExoTask task) {
        return task.getProgress() > 0
                ? task.getBytesDownloaded() * 100L / task.getProgress()
                : 0;
    }

    /**
     * Stops the exo service only when it holds no current task and the last queue update was
     * empty. It then clears the flag, so the stop happens once per such update.
     */
    private void releaseExoIfIdle() {
        if (exoDownloader.getCurrentTask() == null && loadingFinished) {
            exoDownloader.stopService();
            loadingFinished = false;
        }
    }

    /**
     * Looks up the pooled task by the exo key. If it is absent, builds a FileDownloadTask from the
     * exo key and url plus the current storage path and availability. This method does not put the
     * new task in the pool, so each miss yields a fresh object.
     */
    private IDownloadTask getOrCreateTask(final ExoTask task) {
        IDownloadTask iTask = taskPool.getTask(task.getKey());
        return iTask == null
                ? new FileDownloadTask(task.getKey(), task.getUrl(),
                getStoragePath(task.getKey()), isStorageAvailable(), taskPool, downloadsQueue)
                : iTask;
    }

    /**
     * Fires onTaskStarted on the stopped task and switches to the foreground state.
     */
    protected void onTaskStopped(final IDownloadTask task) {
        log(task);
        task.onTaskStarted(task.getKey(), task);
        updateForegroundState(true);
    }

    /**
     * Returns whether the key is in the pool; only then is the task removed from the queue.
     */
    public boolean removeTask(final String key) {
        log(key);
        final IDownloadTask task = taskPool.getTask(key);
        if (task != null) {
            downloadsQueue.removeFromQueue(task);
        }
        return task != null;
    }

    @Override
    public void setStorageHandler(IDownloadStorageHandler downloaderProvider) {
        this.downloaderProvider = downloaderProvider;
    }

    @Override
    public boolean checkStorage(String path, boolean adaptive) {
        return downloaderProvider.checkStorage(path, adaptive);
    }

    @Override
    public boolean isStorageAvailable() {
        return downloaderProvider.isStorageAvailable();
    }

    @Override
    public String getStoragePath(String url) {
        return downloaderProvider.getStoragePath(url);
    }

    @Override
    public boolean requestTask(String url, DownloadTaskListener taskListener) {
        return queryTask(url, taskListener);
    }

    @Override
    public void onQueueUpdated(final String key,
                               final int size,
                               final Collection<String> queuedTasks,
                               final Collection<String> pausedTasks) {
        log(key, size, queuedTasks, pausedTasks);
        // Loading counts as finished only when both collections are empty; releaseExoIfIdle relies
        // on this.
        loadingFinished = CollectionUtils.isEmpty(queuedTasks) && CollectionUtils.isEmpty(pausedTasks);
        for (String paused : pausedTasks) {
            final IDownloadTask task = taskPool.getTask(paused);
            if (task == null) continue;
            // The paused key that triggered this update has its exo download cancelled; other
            // paused tasks only get a progress event.
            if (key != null && paused.equals(key)) {
                cancelTask(task, task.getProgress());
            } else {
                task.onTaskProgress(task.getKey(), task);
            }
        }
        // Each queued task has its current progress re-sent as an update.
        for (String queued : queuedTasks) {
            final IDownloadTask task = taskPool.getTask(queued);
            if (task != null) completeTask(task, task.getProgress());
        }
    }

    @Override
    public void removeCurrentTask() {
        log();
        // Removes the task the queue names as next, if that key is pooled.
        final String key = downloadsQueue.getNextTaskKey();
        final IDownloadTask task = taskPool.getTask(key);
        if (task != null) removeTask(task.getKey());
    }

    @Override
    public void cancelDownload(final String key, final boolean isRemove,
                               final boolean isComplete) {
        log(key, isRemove, isComplete);
        // Order matters here. The exo task is paused and the queue is flagged (isComplete is
        // passed as the paused flag) before listeners hear of the stop. Then the key and every
        // related key from ContentDownloadTask are paused and marked downloaded, and the related
        // keys are dropped last so that getKeysFor still sees them.
        cancelExoTask(key);
        downloadsQueue.setPaused(key, isComplete, false);
        final IDownloadTask downloadTask = taskPool.getTask(key);
        if (downloadTask != null) onTaskStopped(downloadTask);

        downloaderProvider.setDownloaded(key, isRemove);
        for (final String movToRemove : ContentDownloadTask.getKeysFor(key)) {
            cancelExoTask(movToRemove);
            downloaderProvider.setDownloaded(movToRemove, isRemove);
        }
        ContentDownloadTask.removeKeys(key);
    }

    @Override
    public boolean queryTask(final String key, final DownloadTaskListener taskListener) {
        // Answers from the queue first, provided the key is pooled: waiting or running tasks get
        // onTaskUpdated, and paused ones get onTaskProgress.
        if (downloadsQueue.isWaiting(key) || downloadsQueue.isRunning(key)) {
            final IDownloadTask task = taskPool.getTask(key);
            if (task != null) {
                taskListener.onTaskUpdated(task);
                return true;
            }
        }
        if (downloadsQueue.isPaused(key)) {
            final IDownloadTask task = taskPool.getTask(key);
            if (task != null) {
                taskListener.onTaskProgress(key, task);
                return true;
            }
        }
        // Otherwise reports the downloader's current task, whatever its key, through its parent if
        // it has one; returns true whenever a current exo task exists.
        final ExoTask task = exoDownloader.getCurrentTask();
        if (task != null) {
            final ExoDownloadState state = task.getState();
            IDownloadTask idTask = getOrCreateTask(task);
            if (idTask.hasParent()) idTask = idTask.getParent();
            // Size is filled from calcProgressPercent only when unset, while progress is always
            // overwritten.
            if (idTask.getSize() <= 0) idTask.setSize(calcProgressPercent(task));
            idTask.setProgress(task.getProgress());
            // The exo state picks the callback: STARTED gives resumed, FAILED gives an error with
            // the dispatcher's type, COMPLETED gives finished, PAUSED gives progress and IDLE
            // gives updated.
            switch (state) {
                case STARTED:
                    taskListener.onTaskResumed(key, idTask);
                    break;
                case FAILED:
                    taskListener.onTaskError(idTask,
                            downloadErrorDispatcher.toErrorType(task.getError()));
                    break;
                case COMPLETED:
                    taskListener.onFinished(idTask);
                    break;
                case PAUSED:
                    taskListener.onTaskProgress(key, idTask);
                    break;
                case IDLE:
                    taskListener.onTaskUpdated(idTask);
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isQueued(String key) {
        log(key);
        final IDownloadTask task = taskPool.getTask(key);
        return task != null ? isInQueue(task) : false;
    }

    @Override
    public void cancelExoTask(final String key) {
        log(key);
        // Pauses the exo task for this key rather than cancelling it.
        exoDownloader.pauseTask(key);
    }

    ///////////////////////////EXO OBSERVER IMPLEMENTATION

    @Override
    public void onStart(final ExoTask task) {
        // Only STARTED events act. They update progress, set the size if unset, fire
        // onTaskCompleted and, unless a notification is already shown, show one keyed by the
        // parent key or else the task key.
        if (task.getState() == ExoDownloadState.STARTED) {
            final IDownloadTask idTask = getOrCreateTask(task);
            idTask.setProgress(task.getProgress());
            if (idTask.getSize() <= 0)
                idTask.setSize(calcProgressPercent(task));
            idTask.onTaskCompleted(idTask);
            if (!notificationShown)
                showNotification(idTask.getParentKey() != null
                        ? idTask.getParentKey()
                        : idTask.getKey());
        }
    }

    @Override
    public void onPause(final ExoTask task) {
        // A pause re-applies the exo progress and fires onTaskUpdated.
        completeTask(getOrCreateTask(task), task.getProgress());
    }

    @Override
    public void onComplete(final ExoTask task) {
        log(task.getKey());
        final IDownloadTask idTask = getOrCreateTask(task);
        // On exo completion the task fires onTaskResumed, and a notification is shown for its
        // parent key or its own key.
        idTask.onTaskResumed(idTask.getKey(), idTask);
        showNotification(idTask.getParentKey() != null
                ? idTask.getParentKey()
                : idTask.getKey());
    }

    @Override
    public void onRemove(final ExoTask task) {
        final IDownloadTask idTask = getOrCreateTask(task);
        // Removal finalizes the task at progress 100 with its size set to the bytes downloaded.
        // The foreground state is restored unless a parent is still active, and then the service
        // may be stopped.
        idTask.setProgress(100);
        idTask.setSize(task.getBytesDownloaded());
        idTask.onFinished(idTask);
        if (!idTask.hasParent() || !idTask.getParent().isActive())
            updateForegroundState(true);
        releaseExoIfIdle();
    }

    @Override
    public void onCancel(final ExoTask task) {
        final IDownloadTask idTask = getOrCreateTask(task);
        idTask.setProgress(task.getProgress());
        // The progress event carries the parent key, which is null for a task without one; the
        // foreground flag is then turned off.
        idTask.onTaskProgress(idTask.getParentKey(), idTask);
        updateForegroundState(false);
    }

    @Override
    public void onError(final ExoTask task, final Throwable throwable) {
        final IDownloadTask idTask = getOrCreateTask(task);
        // Maps the throwable through the dispatcher, restores the foreground state and may stop
        // the idle service.
        idTask.onTaskError(idTask, toErrorType(throwable));
        updateForegroundState(true);
        releaseExoIfIdle();
    }

    @Override
    public void onTaskLoaded(final IDownloadTask task) {
        log(task);
        // Starts non-container subtasks in array order and pools every subtask it reaches. If the
        // previously started leaf is a license task whose progress is not 100, it fails and
        // returns, leaving that subtask and the rest neither started nor pooled. For example, a
        // license at 40 followed by a file stops at the file.
        if (task.isActive()) {
            final IDownloadTask[] subtasks = task.getActiveTasks();
            if (subtasks == null || ArrayUtils.isEmptyArray(subtasks)) return;
            IDownloadTask lastActiveTask = null;
            for (IDownloadTask subtask : subtasks) {
                if (!subtask.isContainer()) {
                    if (lastActiveTask instanceof LicenseDownloadTask
                            && lastActiveTask.getProgress() != 100) {
                        Assert.fail("License task is not completed!");
                        return;
                    }
                    startTask(subtask);
                    lastActiveTask = subtask;
                }
                taskPool.putTask(subtask.getKey(), subtask);
            }
        } else {
            // Loading an inactive task fails the check, and the task is then reported finished.
            Assert.fail("can't load contentDownloadTask with hasTask==false " + task + " progress=" + task.getProgress());
            task.onFinished(task);
        }
    }

    @Override
    public void onLoadingComplete() {
        log();
        // Without a notification center, loading completion has no effect.
        if (foregroundCenter != null) {
            foregroundCenter.updateNotification();
        }
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void onTaskChanged(String taskId) {
        log(taskId);
        final IDownloadTask task = taskPool.getTask(taskId);
        // Attaches the changed task to the notification center only when both exist.
        if (task != null && foregroundCenter != null) {
            foregroundCenter.attachTask(task);
        }
    }

    @Override
    public void setAppVersion(int version) {
        appVersion = version;
    }

    @Override
    public void initDrm(Context context, byte[] secretKey, byte[] secretIv) {
        // Key and iv must be non-null and non-empty, or IllegalArgumentException is thrown before
        // anything is initialized; only the key reaches the exo downloader.
        if (secretKey == null) {
            throw new IllegalArgumentException("secretKey is null");
        }
        if (secretKey.length == 0) {
            throw new IllegalArgumentException("secretKey is empty");
        }
        if (secretIv == null) {
            throw new IllegalArgumentException("ivKey is null");
        }
        if (secretIv.length == 0) {
            throw new IllegalArgumentException("ivKey is empty");
        }
        exoDownloader.init(context, 3, secretKey);
        // Exo callbacks reach this handler only after this call.
        exoDownloader.setListener(this);
        drmLicenseRetriever = new DrmLicenseRetriever(context);
    }

    public DownloadErrorType toErrorType(Throwable throwable) {
        return downloadErrorDispatcher.toErrorType(throwable);
    }

    @Override
    public void onTaskEvent(final IDownloadTask task, final String fileId, final int state) {
    }

    private static void log(final Object... args) {
    }
}
