package app.block.handler;

import com.galbero.tv.base.data.model.block.BlockAbstract;

import app.categories.CategoryBlocksView;
import app.presenter.Presenter;

/**
 * Each implementation casts the block to its own block type, so passing a block of another type
 * throws ClassCastException.
 */
public interface BlockHandler {

    /**
     * Loads the data for the given block and shows the result on the view.
     */
    void loadBlock(BlockAbstract block, CategoryBlocksView view, Presenter presenter, boolean cache);

    /**
     * Handles a block that has been shown in the view.
     */
    void onBlockShown(BlockAbstract block, CategoryBlocksView view);
}
