/*
 * Reuses VodCollectionRenderer's display for blocks of group type "recomended_t2", matched
 * ignoring case, and binds them through bindVodCollection. Only RecommendedTele2Block instances
 * are accepted; any other block class makes bindContent throw a RuntimeException naming that
 * class.
 */
package app.ivi.blocks;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.ivi.data.model.block.RecommendedTele2Block;
import com.galbero.tv.ivi.data.model.block.VodCollectionBlock;

import app.blocks.banner.BlockListAdapter;
import app.presenter.Presenter;
import app.ui.fragments.BaseScreenFragment;

public class RecommendedBlockHandler extends VodCollectionRenderer {

    RecommendedBlockHandler(BaseActivity activity, BaseScreenFragment screen, Presenter presenter, BlockListAdapter adapter) {
        super(activity, screen, presenter, adapter);
    }

    @Override
    public boolean isBlockEnabled(String groupType) {
        return "recomended_t2".equalsIgnoreCase(groupType);
    }

    @Override
    protected void bindContent(BlockListAdapter.TapeGridBlockViewHolder holder, BlockAbstract block) {
        // A null block fails this instanceof test, and the getClass() call in the else branch then
        // throws a NullPointerException rather than the RuntimeException.
        if (block instanceof RecommendedTele2Block) {
            bindVodCollection(holder, (VodCollectionBlock) block);
        } else {
            throw new RuntimeException("invalid block class: " + block.getClass().getName());
        }
    }
}
