/*
 * Callbacks a presenter uses to push single blocks, empty or filled, to the screen, plus a query
 * for the screen id.
 */
package app.categories;

import com.galbero.tv.base.data.model.block.BlockAbstract;

import app.presenter.PresenterView;

public interface CategoryBlocksView extends PresenterView {
    void showEmptyBlock(BlockAbstract block);

    void showBlock(BlockAbstract block);

    void refreshBlock(BlockAbstract data);

    String getScreenId();
}
