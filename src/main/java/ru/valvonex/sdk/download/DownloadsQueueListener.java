package ru.valvonex.sdk.download;

import java.util.Collection;

/**
 * Changes of the downloads queue (DownloadsQueueListenerAdapter forwards them from IDownloadsQueue).
 */
public interface DownloadsQueueListener {

    void onQueueUpdated(String mainPriorityName, int mainPriority, Collection<String> currentTaskNames,
                        Collection<String> enqueuedTaskNames);

    void onQueueChanged(String mainPriorityName, int mainPriority);
}
