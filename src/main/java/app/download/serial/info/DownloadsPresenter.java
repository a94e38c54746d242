/*
 * Callbacks a screen implements to show downloaded episodes grouped by season, each addressed by a
 * position and a position within its group, plus loading, deletion progress, per-episode progress
 * and error states.
 */
package app.download.serial.info;

import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;

import app.presenter.PresenterView;

import java.util.List;

public interface DownloadsPresenter extends PresenterView {
    void showLoading();

    void showEpisodes(List<List<DownloadEpisodeItem>> seasons);

    void updateEpisode(int position, int positionInGroup, DownloadEpisodeItem item);

    void showDeleteProgress();

    void showGeneralError();

    void removeEpisode(int position, int positionInGroup);

    void updateProgress(int position, int positionInGroup, int progress);
}
