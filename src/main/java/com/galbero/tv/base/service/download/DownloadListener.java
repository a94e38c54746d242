/*
 * Callbacks a Downloader uses to report on one film or episode download: its start with full size
 * and key, its progress in bytes loaded of the full size, its completion with key, and its failure
 * with a cancelProvider flag.
 */
package com.galbero.tv.base.service.download;

import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;

public interface DownloadListener {
    void onDownloadCompleted(Downloader downloader, DownloadItem item, DownloadEpisodeItem episode, String downloadKey);
    void onDownloadStarted(Downloader downloader, DownloadItem item, DownloadEpisodeItem episode, long fullSize, String downloadKey);
    void onDownloadFailed(Downloader downloader, DownloadItem item, DownloadEpisodeItem episode, boolean cancelProvider);
    void onDownloadProgress(Downloader downloader, DownloadItem item, DownloadEpisodeItem episode, long loadedSize, long fullSize);
}
