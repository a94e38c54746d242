/*
 * Base for block handlers that leaves onBlockShown empty, so subclasses only need to implement
 * loadBlock.
 */
package app.block.handler;

import com.galbero.tv.base.data.model.block.BlockAbstract;

import app.categories.CategoryBlocksView;

public abstract class AbstractBlockHandler implements BlockHandler {

    public AbstractBlockHandler() {
    }

    @Override
    public void onBlockShown(BlockAbstract block, CategoryBlocksView view) {

    }

}
