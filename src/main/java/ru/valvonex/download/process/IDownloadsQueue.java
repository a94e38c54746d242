/*
 * Declares the download queue: it is itself a DownloadTaskListener, takes keyed enqueue, remove
 * and pause calls, answers state queries, and reports changes to listeners added with addListener
 * and to the loading listener passed to setLoadingListener.
 */
package ru.valvonex.download.process;

import java.util.Collection;

import ru.valvonex.download.task.DownloadTaskListener;
import ru.valvonex.download.task.IDownloadTask;

public interface IDownloadsQueue extends DownloadTaskListener {

    /**
     * FilesDownloadProcessHandler reads the key as the task just acted on and the two collections
     * as queued and paused keys.
     */
    interface DownloadsQueueListener {
        void onQueueUpdated(String key, int queueSize,
                            Collection<String> ids, Collection<String> allIds);
        void onTaskEvent(IDownloadTask task, String key, int state);
    }

    /**
     * FilesDownloadProcessHandler starts non-container subtasks in onTaskLoaded and refreshes its
     * notification in onLoadingComplete.
     */
    interface LoadingListener {
        void onLoadingComplete();
        void onTaskLoaded(IDownloadTask task);
        void onTaskChanged(String taskId);
    }

    void addListener(DownloadsQueueListener listener);
    void enqueue(IDownloadTask task);
    void removeFromQueue(IDownloadTask task);
    void removeById(String key);
    void markCompleted(String key);
    void setPaused(String key, boolean isPaused, boolean isProgressChange);
    boolean isRunning(String key);
    boolean isPending(String key);
    boolean isWaiting(String key);
    boolean isPaused(String key);
    String getNextTaskKey();
    boolean containsTask(IDownloadTask task);
    void setLoadingListener(LoadingListener loadingListener);
    String[] getKeys();
}
