/*
 * Handles core download task callbacks for the download job. Each callback updates the matching
 * OfflineFile in the offline catalog, then fans the event out to the per-content listeners
 * registered under the task key and to every non-null global DownloadEventListener. Task wrappers
 * come from a TaskAdapterPool keyed by task key; the started, error and onFinished callbacks
 * remove the key once they are done. Timestamps live in lastUpdateTime and downloadedBytes, and
 * elapsedSince turns them into time added to expireTime. If the catalog has no entry, the updated,
 * finished and resumed callbacks ask the job to remove the content. setContext supplies the
 * Context for onFinished's DrmLicenseRetriever.
 */
package ru.valvonex.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import ru.valvonex.download.offlinecatalog.DrmLicenseRetriever;
import ru.valvonex.download.offlinecatalog.IOfflineCatalogManager;
import ru.valvonex.download.task.DownloadTaskListener;
import ru.valvonex.download.task.IDownloadTask;
import ru.valvonex.models.DownloadErrorType;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.sdk.download.ContentDownloadEventListener;
import ru.valvonex.sdk.download.DownloadEventListener;
import ru.valvonex.sdk.download.DownloadJob;
import ru.valvonex.sdk.download.model.DownloadedFileInfo;
import ru.valvonex.sdk.download.model.IviDownloadErrorType;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.Transform;

class DownloadJobEventListenerImpl implements DownloadTaskListener {

    /**
     * Only read here: each callback looks up the set of listeners registered under the task key,
     * and a missing set means no per-content listeners are told.
     */
    private final Map<String, Set<ContentDownloadEventListener>> taskListeners;
    /**
     * Every loop over this collection skips null entries.
     */
    private final Collection<DownloadEventListener> eventListeners;
    private final IOfflineCatalogManager offlineCatalogManager;
    /**
     * Receives the error type recorded by onTaskError and the removal requests for keys that have
     * no catalog entry.
     */
    private final DefaultDownloadJob downloadJob;
    /**
     * Builds the DownloadedFileInfo passed to onFileDownloaded in onFinished.
     */
    private final Transform<OfflineFile, DownloadedFileInfo> fileInfoTransform;
    private final TaskAdapterPool adapterPool;
    private final Collection<DownloadJob.OfflineFileChangeListener> fileChangeListeners;
    private final VideoCacheProvider videoCacheProvider;
    /**
     * Set through setContext; read only when onFinished builds a DrmLicenseRetriever.
     */
    private Context context;
    /**
     * When non-empty, this key replaces rpcContext.session in license updates made by onFinished.
     */
    private String fallbackKey;

    DownloadJobEventListenerImpl(Map<String, Set<ContentDownloadEventListener>> taskListeners,
                                 Collection<DownloadEventListener> eventListeners,
                                 IOfflineCatalogManager offlineCatalogManager,
                                 DefaultDownloadJob downloadJob,
                                 Transform<OfflineFile, DownloadedFileInfo> fileInfoTransform,
                                 Collection<DownloadJob.OfflineFileChangeListener> fileChangeListeners,
                                 VideoCacheProvider videoCacheProvider) {
        this.taskListeners = taskListeners;
        this.eventListeners = eventListeners;
        this.offlineCatalogManager = offlineCatalogManager;
        this.downloadJob = downloadJob;
        this.fileInfoTransform = fileInfoTransform;
        adapterPool = new TaskAdapterPool();
        this.fileChangeListeners = fileChangeListeners;
        this.videoCacheProvider = videoCacheProvider;
    }

    @Override
    public void onTaskStarted(String contentKey, IDownloadTask task) {
        // A null task is accepted here, and the resulting null key is passed to the pool and to
        // the listener map lookup.
        String key = task != null ? task.getKey() : null;
        DownloadTaskInfoAdapter downloadTaskInfo = adapterPool.getOrCreateAdapter(key, task);
        Set<ContentDownloadEventListener> contentDownloadEventListeners = taskListeners.get(key);
        if (contentDownloadEventListeners != null) {
            for (ContentDownloadEventListener listener : contentDownloadEventListeners) {
                listener.onDownloadStarted(contentKey, downloadTaskInfo);
            }
        }
        for (DownloadEventListener eventListener : eventListeners) {
            if (eventListener != null) {
                eventListener.onDownloadStarted(contentKey, downloadTaskInfo);
            }
        }
        // The adapter is dropped right after this event, so the next callback for the key builds a
        // new one.
        adapterPool.removeAdapter(key);
    }

    @Override
    public void onTaskError(IDownloadTask task, DownloadErrorType errorType) {
        String key = task.getKey();
        DownloadTaskInfoAdapter downloadTaskInfo = adapterPool.getOrCreateAdapter(key, task);
        // The error is recorded on the job before any listener hears of it. valueOf maps by
        // constant name and throws IllegalArgumentException for a name the SDK enum lacks.
        downloadJob.updateErrorType(key, IviDownloadErrorType.valueOf(errorType.name()));
        Set<ContentDownloadEventListener> contentDownloadEventListeners = taskListeners.get(task.getKey());
        if (contentDownloadEventListeners != null) {
            for (ContentDownloadEventListener listener : contentDownloadEventListeners) {
                listener.onDownloadFailed(downloadTaskInfo, IviDownloadErrorType.valueOf(errorType.name()));
            }
        }
        for (DownloadEventListener eventListener : eventListeners) {
            if (eventListener != null) {
                eventListener.onDownloadFailed(downloadTaskInfo, IviDownloadErrorType.valueOf(errorType.name()));
            }
        }
        adapterPool.removeAdapter(key);
    }

    @Override
    public void onTaskCompleted(IDownloadTask task) {
        String key = task.getKey();
        DownloadTaskInfoAdapter downloadTaskInfo = adapterPool.getOrCreateAdapter(key, task);
        // With no catalog entry the completion is dropped: nothing is saved, the job is not asked
        // to remove anything and no listener is told.
        OfflineFile offlineFile = offlineCatalogManager.get(key);
        if (offlineFile == null) {
            return;
        }
        offlineFile.retries = task.getProgress();
        long newSize = task.getSize();
        // updateAfterSave is true only when the first non-zero size arrives. A stored 0 and a new
        // size of 5000 give true; a stored 5000 replaced by 6000 gives false.
        boolean updateAfterSave = (offlineFile.customSize == 0 && newSize != 0);
        offlineFile.customSize = newSize;
        offlineFile.selected = false;
        offlineFile.errorType = DownloadErrorType.NONE;
        offlineCatalogManager.addFile(key, offlineFile, updateAfterSave);
        Set<ContentDownloadEventListener> contentDownloadEventListeners = taskListeners.get(task.getKey());
        if (contentDownloadEventListeners != null) {
            for (ContentDownloadEventListener listener : contentDownloadEventListeners) {
                listener.onDownloadComplete(downloadTaskInfo);
            }
        }
        for (DownloadEventListener eventListener : eventListeners) {
            if (eventListener != null) {
                eventListener.onDownloadComplete(downloadTaskInfo);
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFallbackKey(String fallbackKey) {
        this.fallbackKey = fallbackKey;
    }

    @Override
    public void onTaskUpdated(IDownloadTask task) {
        String key = task.getKey();
        DownloadTaskInfoAdapter downloadTaskInfo = adapterPool.getOrCreateAdapter(key, task);
        OfflineFile offlineFile = offlineCatalogManager.get(key);
        if (offlineFile == null) {
            // An entry that has left the catalog is removed from the job, and no listener hears
            // the cancel.
            downloadJob.removeContent(key, task.isPrefetch());
            return;
        }
        // Only an entry not yet enabled is reset. Both timestamps go to zero, so elapsedSince
        // returns 0 until a resume stamps one again.
        if (!offlineFile.enabled) {
            offlineFile.downloadedBytes = 0;
            offlineFile.lastUpdateTime = 0;
            offlineFile.retries = task.getProgress();
            long newSize = task.getSize();
            boolean updateAfterSave = (offlineFile.customSize == 0 && newSize != 0);
            offlineFile.customSize = newSize;
            offlineFile.selected = false;
            offlineCatalogManager.addFile(key, offlineFile, updateAfterSave);
        }
        Set<ContentDownloadEventListener> contentDownloadEventListeners = taskListeners.get(task.getKey());
        if (contentDownloadEventListeners != null) {
            for (ContentDownloadEventListener listener : contentDownloadEventListeners) {
                listener.onDownloadCancelled(downloadTaskInfo);
            }
        }
        for (DownloadEventListener eventListener : eventListeners) {
            if (eventListener != null) {
                eventListener.onDownloadCancelled(downloadTaskInfo);
            }
        }
    }

    @Override
    public void onTaskProgress(String contentKey, IDownloadTask task) {
        String key = task != null ? task.getKey() : null;
        DownloadTaskInfoAdapter downloadTaskInfo = adapterPool.getOrCreateAdapter(key, task);
        // The listener set is fetched before the catalog is touched; a null task reaches the
        // catalog lookup with a null key.
        Set<ContentDownloadEventListener> contentDownloadEventListeners = taskListeners.get(key);
        OfflineFile offlineFile = offlineCatalogManager.get(key);
        if (offlineFile != null) {
            // Time since the last stamp is added before the stamp is renewed, so each interval
            // counts once. For example, lastUpdateTime 10000 and a current time of 12500 add 2500
            // to expireTime, and lastUpdateTime then becomes 12500.
            offlineFile.expireTime += elapsedSince(offlineFile);
            // Only a stamp that is already set gets renewed. With both at zero nothing is stamped,
            // so progress alone does not start the clock.
            if (offlineFile.lastUpdateTime > 0) {
                offlineFile.lastUpdateTime = System.currentTimeMillis();
            } else if (offlineFile.downloadedBytes > 0) {
                offlineFile.downloadedBytes = System.currentTimeMillis();
            }
            offlineFile.selected = true;
            // A null task stores 0 for progress and size, which leaves updateAfterSave false.
            offlineFile.retries = task == null ? 0 : task.getProgress();
            long newSize = task == null ? 0 : task.getSize();
            boolean updateAfterSave = (offlineFile.customSize == 0 && newSize != 0);
            offlineFile.customSize = newSize;
            offlineCatalogManager.addFile(key, offlineFile, updateAfterSave);
        }
        if (contentDownloadEventListeners != null) {
            for (ContentDownloadEventListener listener : contentDownloadEventListeners) {
                listener.onDownloadProgress(contentKey, downloadTaskInfo);
            }
        }
        for (DownloadEventListener eventListener : eventListeners) {
            if (eventListener != null) {
                eventListener.onDownloadProgress(contentKey, downloadTaskInfo);
            }
        }
    }

    @Override
    public void onFinished(IDownloadTask task) {
        String key = task.getKey();
        DownloadTaskInfoAdapter downloadTaskInfo = adapterPool.getOrCreateAdapter(key, task);
        OfflineFile offlineFile = offlineCatalogManager.get(key);
        // With no catalog entry, the content is removed from the job and no listener is told.
        if (offlineFile == null) {
            downloadJob.removeContent(key, task.isPrefetch());
            return;
        }
        // The completion bookkeeping runs only while the entry is not enabled, and it sets enabled
        // itself. A repeated onFinished therefore goes straight to the notifications.
        if (!offlineFile.enabled) {
            offlineFile.expireTime += elapsedSince(offlineFile);
            offlineFile.retries = 100;
            offlineFile.errorType = DownloadErrorType.NONE;
            offlineFile.removed = false;

            // mediaFiles must be non-empty, because the loop below iterates it and the license
            // call reads mediaFiles[0].
            Assert.assertFalse(ArrayUtils.isEmpty(offlineFile.mediaFiles));
            for (MediaFile mediaFile : offlineFile.mediaFiles) {
                mediaFile.downloaded = true;
                mediaFile.contentId = task.getContentId();
            }

            offlineFile.subtitles = task.getSubtitles();
            offlineFile.enabled = true;
            offlineFile.playable = task.isPrefetch();
            offlineFile.customSize = task.getSize();
            // The entry is saved before the DRM key is chosen and before any license work starts.
            offlineCatalogManager.addFile(key, offlineFile, true);
            final String drmKey;
            if (TextUtils.isEmpty(fallbackKey)) {
                drmKey = offlineFile.rpcContext.session;
            } else {
                drmKey = fallbackKey;
            }
            // A license update runs only for license tasks. It uses the session or fallback key
            // chosen above and the asset id of the first media file.
            if (task.isLicense()) {
                DrmLicenseRetriever drmLicenseRetriever = new DrmLicenseRetriever(context);
                drmLicenseRetriever.updateLicense(task, offlineFile.videoId, offlineFile.rpcContext.getPrimaryId(),
                        drmKey, offlineFile.mediaFiles[0].getAssetId(), videoCacheProvider);
            }
        }
        Set<ContentDownloadEventListener> contentDownloadEventListeners = taskListeners.get(task.getKey());
        if (contentDownloadEventListeners != null) {
            for (ContentDownloadEventListener listener : contentDownloadEventListeners) {
                listener.onDownloadPaused(downloadTaskInfo);
                // The transform runs again for every per-content listener, each time after that
                // listener's pause event.
                DownloadedFileInfo downloadedFileInfo = fileInfoTransform.transform(offlineFile);
                listener.onFileDownloaded(downloadedFileInfo);
            }
        }
        for (DownloadEventListener eventListener : eventListeners) {
            if (eventListener != null) {
                eventListener.onDownloadPaused(downloadTaskInfo);
            }
        }
        // Every non-null file change listener is told onAllFilesRemoved after each finished task
        // that had a catalog entry, enabled or not.
        for (DownloadJob.OfflineFileChangeListener listener : fileChangeListeners) {
            if (listener != null) {
                listener.onAllFilesRemoved();
            }
        }
        // The adapter is released last, after every listener has used it.
        adapterPool.removeAdapter(key);
    }

    @Override
    public void onTaskResumed(String contentKey, IDownloadTask task) {
        // Global listeners are told before the catalog is checked, so they hear the resume even
        // when the entry is missing. Per-content listeners hear it only after the entry is saved.
        String key = task != null ? task.getKey() : null;
        DownloadTaskInfoAdapter downloadTaskInfo = adapterPool.getOrCreateAdapter(key, task);
        for (DownloadEventListener eventListener : eventListeners) {
            if (eventListener != null) {
                eventListener.onDownloadResumed(contentKey, downloadTaskInfo);
            }
        }
        OfflineFile offlineFile = offlineCatalogManager.get(key);
        if (offlineFile == null) {
            downloadJob.removeContent(key, task != null && task.isPrefetch());
            return;
        }
        // The retries value picks which stamp restarts. For example, retries 40 stamps
        // lastUpdateTime, while retries 0 stamps downloadedBytes.
        boolean alreadySelected = offlineFile.retries != 0;
        if (alreadySelected) {
            offlineFile.lastUpdateTime = System.currentTimeMillis();
        } else {
            offlineFile.downloadedBytes = System.currentTimeMillis();
        }
        Assert.assertFalse(ArrayUtils.isEmpty(offlineFile.mediaFiles));
        for (MediaFile mediaFile : offlineFile.mediaFiles) {
            mediaFile.downloaded = true;
            mediaFile.contentId = task.getContentId();
        }

        offlineFile.subtitles = task.getSubtitles();
        offlineFile.playable = task.isPrefetch();
        offlineFile.selected = false;
        // The entry is saved before the per-content listeners are told.
        offlineCatalogManager.addFile(task.getKey(), offlineFile, true);
        Set<ContentDownloadEventListener> contentDownloadEventListeners = taskListeners.get(task.getKey());
        if (contentDownloadEventListeners != null) {
            for (ContentDownloadEventListener listener : contentDownloadEventListeners) {
                listener.onDownloadResumed(contentKey, downloadTaskInfo);
            }
        }
    }

    /**
     * Returns the milliseconds since the stamp in use: lastUpdateTime when positive, else
     * downloadedBytes, and 0 when neither is positive. For example, lastUpdateTime 0,
     * downloadedBytes 8000 and a current time of 9000 give 1000.
     */
    private static long elapsedSince(OfflineFile offlineFile) {
        long fromTime = offlineFile.lastUpdateTime > 0 ? offlineFile.lastUpdateTime : offlineFile.downloadedBytes;
        return fromTime > 0 ? System.currentTimeMillis() - fromTime : 0;
    }
}
