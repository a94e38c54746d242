/*
 * Actions a downloads screen asks for: start or delete an episode download, show one download row,
 * show the download state keyed by an integer to a set of strings, or show the empty state.
 */
package app.download.serial.info;

import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;

import app.presenter.Presenter;

import java.util.Map;
import java.util.Set;

public interface DownloadsView extends Presenter {

    void showDownloadItem(String path, Integer color, String text1, String text2, boolean isSelected);

    void onEpisodeDownload(DownloadEpisodeItem downloadEpisode);

    void onEpisodeDelete(DownloadEpisodeItem item);

    void showDownloadState(Map<Integer, Set<String>> episodeMap);

    void showEmptyState();
}
