/*
 * A DownloadListener added here receives an item and episode pair in onDownloadChanged, the same
 * pair that notifyDownloadChanged takes.
 */
package com.galbero.tv.base.data;

import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;

public interface DownloadRepository {
    void notifyDownloadChanged(DownloadItem item, DownloadEpisodeItem episode);

    void addListener(DownloadListener listener);
    void removeListener(DownloadListener listener);

    interface DownloadListener {
        void onDownloadChanged(DownloadItem item, DownloadEpisodeItem episode);
    }
}
