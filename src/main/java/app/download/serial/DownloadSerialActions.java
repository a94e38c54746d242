/*
 * Actions the serial download screen sends to its presenter: season navigation, episode selection,
 * storage choice and starting downloads.
 */
package app.download.serial;

import app.presenter.Presenter;

public interface DownloadSerialActions extends Presenter {

    void startDownload(String quality, boolean hasSdQuality);
    void clearSelection();
    void showPreviousSeason();
    void onSeasonSelected(int seasonNumber);
    void showNextSeason();
    void changeQuality(boolean isSdEnabled);
    void onEpisodesChanged();
    void selectAllInSeason(int seasonNumber);
}
