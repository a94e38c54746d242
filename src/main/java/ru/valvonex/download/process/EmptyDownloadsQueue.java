/*
 * Queue that holds nothing: every query reports false, null or an empty array, and each command or
 * task event is ignored.
 */
package ru.valvonex.download.process;

import ru.valvonex.download.task.IDownloadTask;
import ru.valvonex.models.DownloadErrorType;

public class EmptyDownloadsQueue implements IDownloadsQueue {

    /**
     * A new empty array rather than null, so callers can iterate over the result without a check.
     */
    @Override
    public String[] getKeys() {
        return new String[0];
    }

    @Override
    public void setLoadingListener(LoadingListener loadingListener) {
    }

    @Override
    public void removeFromQueue(IDownloadTask task) {
    }

    @Override
    public void enqueue(IDownloadTask task) {
    }

    /**
     * Key queries here, isWaiting, isPaused, isRunning and containsTask all answer false for any
     * key, including null.
     */
    @Override
    public boolean isPending(String key) {
        return false;
    }

    @Override
    public void onTaskStarted(String key, IDownloadTask task) {
    }

    @Override
    public void onTaskError(IDownloadTask task, DownloadErrorType error) {
    }

    @Override
    public void onTaskCompleted(IDownloadTask task) {
    }

    @Override
    public boolean isWaiting(String key) {
        return false;
    }

    @Override
    public void onTaskUpdated(IDownloadTask task) {
    }

    @Override
    public void setPaused(String key, boolean paused, boolean exit) {
    }

    @Override
    public boolean isPaused(String key) {
        return false;
    }

    @Override
    public void markCompleted(String key) {
    }

    @Override
    public boolean isRunning(String key) {
        return false;
    }

    @Override
    public boolean containsTask(IDownloadTask task) {
        return false;
    }

    @Override
    public void removeById(String key) {
    }

    /**
     * Null, as if no key were loading.
     */
    @Override
    public String getNextTaskKey() {
        return null;
    }

    /**
     * The listener is not kept and never receives a queue update.
     */
    @Override
    public void addListener(DownloadsQueueListener listener) {
    }

    @Override
    public void onTaskProgress(String key, IDownloadTask task) {
    }

    @Override
    public void onFinished(IDownloadTask task) {
    }

    @Override
    public void onTaskResumed(String key, IDownloadTask task) {
    }
}
