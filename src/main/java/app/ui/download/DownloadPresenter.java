/*
 * Presenter contract for the download dialog: start a download of a chosen quality and save the SD
 * preference.
 */
package app.ui.download;

import com.galbero.tv.base.data.model.app.DownloadFilmQualityItem;

import app.presenter.Presenter;

public interface DownloadPresenter extends Presenter {
    void startDownload(DownloadFilmQualityItem quality, boolean sdEnabled);

    void setSdEnabled(boolean sdEnabled);
}
