/*
 * Supplies the block listeners for live-TV content. Each createActions call builds a new
 * collection loader, recommended-live renderer and first-recommended loader, all sharing the same
 * activity, screen, presenter and adapter. Selecting a block triggers nothing here.
 */
package app.channel.ui;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.google.common.collect.Lists;

import app.di.feature.BlockActionFactory;
import app.presenter.Presenter;
import app.block.listener.BlockListener;
import app.blocks.banner.BlockListAdapter;
import app.ui.fragments.BaseScreenFragment;

import java.util.List;

public class LiveBlockLoaderRegistry implements BlockActionFactory {
    @Override
    public List<BlockListener> createActions(BaseActivity activity, BaseScreenFragment blocksScreen, Presenter presenter, BlockListAdapter adapter) {
        return Lists.newArrayList(
                new LiveCollectionLoader(activity, blocksScreen, presenter, adapter),
                new RecommendedLiveBlockRenderer(activity, blocksScreen, presenter, adapter),
                new FirstRecommendedLoader(activity, blocksScreen, presenter, adapter)
        );
    }

    @Override
    public void onBlockSelected(BlockAbstract block) {

    }
}
