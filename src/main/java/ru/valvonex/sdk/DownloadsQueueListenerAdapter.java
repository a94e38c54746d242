/*
 * Forwards core download queue notifications to an SDK DownloadsQueueListener. Queue updates pass
 * through with all four arguments unchanged. A per-task event is reduced to a queue change that
 * carries only the main priority name and value; the task itself is not passed on.
 */
package ru.valvonex.sdk;

import java.util.Collection;

import ru.valvonex.download.process.IDownloadsQueue;
import ru.valvonex.download.task.IDownloadTask;
import ru.valvonex.sdk.download.DownloadsQueueListener;

class DownloadsQueueListenerAdapter implements IDownloadsQueue.DownloadsQueueListener {

    private final DownloadsQueueListener listener;

    DownloadsQueueListenerAdapter(final DownloadsQueueListener listener) {
        this.listener = listener;
    }

    @Override
    public void onQueueUpdated(String mainPriorityName, int mainPriority,
                               Collection<String> currentTaskNames,
                               Collection<String> enqueuedTaskNames) {
        listener.onQueueUpdated(mainPriorityName, mainPriority, currentTaskNames, enqueuedTaskNames);
    }

    @Override
    public void onTaskEvent(IDownloadTask task, String mainPriorityName, int mainPriority) {
        listener.onQueueChanged(mainPriorityName, mainPriority);
    }
}
