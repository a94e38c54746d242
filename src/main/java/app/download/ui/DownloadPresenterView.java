/*
 * Actions the downloads screen asks of its presenter: pause, resume, delete, redraw cached blocks,
 * and remember a clicked serial.
 */
package app.download.ui;

import com.galbero.tv.base.data.model.app.DownloadItem;

import app.presenter.Presenter;

import java.util.Map;
import java.util.Set;

public interface DownloadPresenterView extends Presenter {
    void deleteItem(String itemId, Integer vodId, String vodItemId, String provider, boolean isFilm);

    void resumeDownload(DownloadItem item);

    void refreshView();

    void setPendingItem(DownloadItem item);

    void pauseDownload(DownloadItem item);

    /**
     * selection maps each block id to the ids of the items chosen in that block.
     */
    void deleteItems(Map<String, Set<String>> selection);
}
