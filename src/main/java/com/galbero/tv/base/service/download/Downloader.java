/*
 * Per-provider download contract: start a film or episode, drop an item or episode, and clear
 * current work.
 */
package com.galbero.tv.base.service.download;

import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;

public interface Downloader {
    void startDownload(DownloadItem item, DownloadEpisodeItem episode);
    void removeItem(DownloadItem item);
    void removeEpisode(DownloadEpisodeItem item);
    void clear();
}
