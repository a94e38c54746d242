/*
 * A file download task that reports itself as adaptive; ContentDownloadTask uses it as its
 * playable sub-task under key plus "_dash".
 */
package ru.valvonex.download.task;

import ru.valvonex.download.process.IDownloadsQueue;

public final class AdaptiveDownloadTask extends FileDownloadTask {
    public AdaptiveDownloadTask(String key, String contentId, String path, boolean isSecure, boolean prefetch, String parentKey, DownloadTaskPool taskPool, IDownloadsQueue downloadsQueue) {
        // Reorders the arguments into FileDownloadTask's order, with no aux URL and task id 0.
        super(key, contentId, parentKey, path, prefetch, isSecure, taskPool, downloadsQueue, null, 0);
    }

    @Override
    public boolean isAdaptive() {
        return true;
    }
}
