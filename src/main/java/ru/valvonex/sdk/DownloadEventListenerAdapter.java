/*
 * Translates core download task callbacks into calls on one SDK DownloadEventListener. Each task
 * is wrapped in a DownloadTaskInfoAdapter that a TaskAdapterPool looks up or creates by task key.
 * Every callback fetches the adapter and forwards the event. The error and onFinished callbacks
 * then remove that key from the pool. Callbacks map onto listener methods as written:
 * onTaskUpdated reports a cancel and onFinished reports a pause.
 */
package ru.valvonex.sdk;

import ru.valvonex.download.task.DownloadTaskListener;
import ru.valvonex.download.task.IDownloadTask;
import ru.valvonex.models.DownloadErrorType;
import ru.valvonex.sdk.download.DownloadEventListener;
import ru.valvonex.sdk.download.model.IviDownloadErrorType;

class DownloadEventListenerAdapter implements DownloadTaskListener {

    private final DownloadEventListener eventListener;
    /**
     * Only onTaskError and onFinished call removeAdapter on this pool, so adapters created by the
     * other callbacks remain under their key.
     */
    private final TaskAdapterPool adapterPool;

    DownloadEventListenerAdapter(DownloadEventListener eventListener) {
        this.eventListener = eventListener;
        adapterPool = new TaskAdapterPool();
    }

    @Override
    public void onTaskStarted(String contentKey, IDownloadTask task) {
        // Only the started and progress callbacks accept a null task; in that case a null key is
        // passed to the pool together with the null task.
        String key = task != null ? task.getKey() : null;
        DownloadTaskInfoAdapter downloadTaskInfo = adapterPool.getOrCreateAdapter(key, task);
        eventListener.onDownloadStarted(contentKey, downloadTaskInfo);
    }

    @Override
    public void onTaskError(IDownloadTask task, DownloadErrorType errorType) {
        String key = task.getKey();
        DownloadTaskInfoAdapter downloadTaskInfo = adapterPool.getOrCreateAdapter(key, task);
        // The core error type is mapped to the SDK enum by constant name, so valueOf throws
        // IllegalArgumentException if the SDK enum has no constant with that name.
        eventListener.onDownloadFailed(downloadTaskInfo, IviDownloadErrorType.valueOf(errorType.name()));
        // The key is removed only after the listener has been handed the adapter.
        adapterPool.removeAdapter(key);
    }

    @Override
    public void onTaskCompleted(IDownloadTask task) {
        String key = task.getKey();
        DownloadTaskInfoAdapter downloadTaskInfo = adapterPool.getOrCreateAdapter(key, task);
        eventListener.onDownloadComplete(downloadTaskInfo);
    }

    @Override
    public void onTaskUpdated(IDownloadTask task) {
        String key = task.getKey();
        DownloadTaskInfoAdapter downloadTaskInfo = adapterPool.getOrCreateAdapter(key, task);
        eventListener.onDownloadCancelled(downloadTaskInfo);
    }

    @Override
    public void onTaskProgress(String contentKey, IDownloadTask task) {
        String key = task != null ? task.getKey() : null;
        DownloadTaskInfoAdapter downloadTaskInfo = adapterPool.getOrCreateAdapter(key, task);
        eventListener.onDownloadProgress(contentKey, downloadTaskInfo);
    }

    @Override
    public void onFinished(IDownloadTask task) {
        String key = task.getKey();
        DownloadTaskInfoAdapter downloadTaskInfo = adapterPool.getOrCreateAdapter(key, task);
        eventListener.onDownloadPaused(downloadTaskInfo);
        adapterPool.removeAdapter(key);
    }

    @Override
    public void onTaskResumed(String contentKey, IDownloadTask task) {
        DownloadTaskInfoAdapter downloadTaskInfo = adapterPool.getOrCreateAdapter(task.getKey(), task);
        eventListener.onDownloadResumed(contentKey, downloadTaskInfo);
    }
}
