/*
 * Contract for download work tied to an Activity or a DownloadItemInfo. It covers opening a
 * downloaded item, fetching film qualities or serial data as Single values, starting an episode
 * download, and building a path string from item info and a quality.
 */
package app.di.feature;

import android.app.Activity;

import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadFilmQualityItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.DownloadItemInfo;
import com.galbero.tv.base.data.model.app.DownloadSerialItem;

import io.reactivex.Single;

import java.util.List;

/**
 * Operations on download items. getFilmQualities and getSerial return Single values the caller runs, as
 * Presenter's executeSingle methods accept.
 */
public interface DownloadActions {
    void openDownload(Activity activity, DownloadItem item);

    Single<List<DownloadFilmQualityItem>> getFilmQualities(DownloadItemInfo info);

    Single<DownloadSerialItem> getSerial(DownloadItemInfo info);

    void downloadEpisode(Activity activity, DownloadItem downloadItem, DownloadEpisodeItem episodeItem);

    String getPath(DownloadItemInfo downloadItemInfo, String quality);
}
