/*
 * Callbacks the download presenter uses to show the loaded state, close the dialog and report a
 * started download.
 */
package app.ui.download;

import app.presenter.PresenterView;

public interface DownloadView extends PresenterView {
    void showDownloadState(DownloadState state);

    void close(boolean finishDialog);

    void onDownloadStarted();
}
