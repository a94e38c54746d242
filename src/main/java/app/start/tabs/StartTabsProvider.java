/*
 * Supplies the block listeners for Start tabs: createActions builds a new list of four listeners,
 * the collection adapter and the banner, VOD collection and selections binders. All four are
 * constructed with the same activity, fragment, presenter and list adapter, and block selection is
 * ignored.
 */
package app.start.tabs;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.google.common.collect.Lists;

import app.di.feature.BlockActionFactory;
import app.presenter.Presenter;
import app.block.listener.BlockListener;
import app.blocks.banner.BlockListAdapter;
import app.ui.fragments.BaseScreenFragment;
import app.starttv.block.collection.BannerBlockBinder;
import app.starttv.block.collection.SelectionsBlockBinder;
import app.starttv.block.collection.StartCollectionBlockAdapter;
import app.starttv.block.collection.VodCollectionBlockBinder;

import java.util.List;

public class StartTabsProvider implements BlockActionFactory {
    @Override
    public List<BlockListener> createActions(BaseActivity activity, BaseScreenFragment fragment, Presenter presenter, BlockListAdapter listenerManager) {
        // Lists.newArrayList returns a fresh mutable ArrayList on each call, so a caller may
        // change it without affecting later calls; listeners keep the order written here.
        return Lists.<BlockListener>newArrayList(
                new StartCollectionBlockAdapter(activity, fragment, presenter, listenerManager),
                new BannerBlockBinder(activity, fragment, presenter, listenerManager),
                new VodCollectionBlockBinder(activity, fragment, presenter, listenerManager),
                new SelectionsBlockBinder(activity, fragment, presenter, listenerManager)
        );
    }

    @Override
    public void onBlockSelected(BlockAbstract block) {

    }
}
