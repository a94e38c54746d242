/*
 * Contract the downloads presenter drives: it sends the full block list first, then updates and
 * removals addressed by block and item index.
 */
package app.download.ui;

import com.galbero.tv.base.data.model.app.DownloadBlock;
import com.galbero.tv.base.data.model.app.DownloadItem;

import app.presenter.PresenterView;

import java.util.List;

public interface DownloadListView extends PresenterView {
    /**
     * blockIndex is the position the block held before the presenter removed it.
     */
    void onBlockRemoved(int blockIndex, String blockId);

    void onDownloadResumed();

    void onItemUpdated(int blockIndex, int itemIndex, DownloadItem item);

    void showBlocks(List<DownloadBlock> blocks);

    void onItemRemoved(int blockIndex, String blockId, int itemIndex, String itemId);
}
