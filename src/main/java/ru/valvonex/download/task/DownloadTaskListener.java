/*
 * Callbacks for download task lifecycle events; IDownloadTask extends this, so every task is also
 * a listener that receives its sub-tasks' events and relays them.
 */
package ru.valvonex.download.task;

import ru.valvonex.models.DownloadErrorType;

public interface DownloadTaskListener {

    void onTaskStarted(final String taskName, final IDownloadTask task);

    void onTaskError(final IDownloadTask task, final DownloadErrorType type);

    void onTaskCompleted(final IDownloadTask task);

    void onTaskUpdated(final IDownloadTask task);

    void onTaskProgress(final String parentKey, final IDownloadTask task);

    void onFinished(final IDownloadTask task);

    void onTaskResumed(String key, IDownloadTask downloadTask);
}
