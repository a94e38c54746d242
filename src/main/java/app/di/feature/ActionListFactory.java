/*
 * Supplies the block binders for a screen. createActions builds five BlockListener objects, each
 * from the same activity, fragment, presenter and adapter, and returns them in a mutable ArrayList
 * created by Guava. Block selection is ignored.
 */
package app.di.feature;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.google.common.collect.Lists;

import app.block.listener.BlockListener;
import app.blocks.banner.BlockListAdapter;
import app.blocks.banner.CentralPromoBannerProcessor;
import app.blocks.banner.FavoritesBlockBinder;
import app.blocks.banner.MultiproviderBlockBinder;
import app.blocks.banner.SavedVodBlockBinder;
import app.blocks.banner.TextBlockBinder;
import app.presenter.Presenter;
import app.ui.fragments.BaseScreenFragment;

import java.util.List;

public class ActionListFactory implements BlockActionFactory {

    @Override
    public List<BlockListener> createActions(BaseActivity activity, BaseScreenFragment fragment, Presenter presenter, BlockListAdapter adapter) {
        // Each call builds new binder instances; nothing is cached between calls.
        return Lists.newArrayList(
                new SavedVodBlockBinder(activity, fragment, presenter, adapter),
                new CentralPromoBannerProcessor(activity, fragment, presenter, adapter),
                new FavoritesBlockBinder(activity, fragment, presenter, adapter),
                new MultiproviderBlockBinder(activity, fragment, presenter, adapter),
                new TextBlockBinder(activity, fragment, presenter, adapter)
        );
    }

    /**
     * Does nothing, so a selected block gets no handling from this factory.
     */
    @Override
    public void onBlockSelected(BlockAbstract argument){
    }
}
