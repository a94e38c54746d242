/*
 * Callbacks through which the serial download presenter updates the dialog: season pages,
 * per-season state, quality sizes, selection mode, page scrolling, download start and closing.
 */
package app.download.serial;

import app.presenter.PresenterView;

import java.util.Map;
import java.util.Set;

public interface DownloadSerialView extends PresenterView {
    void showSerial(DownloadSerialSelection serial, Map<Integer,Set<Integer>> existing);
    void refreshSeasonSelection(int season);
    void showSeasonState(int season, boolean first, boolean last, boolean selected);
    void onSettingsRequested();
    void setSelectionMode(boolean enabled);
    void updateSizes(Map<String,Long> sizes);
    void scrollToSeason(int season);
    void onDownloadRequested();
    void dismissDialog(boolean updated);
}
