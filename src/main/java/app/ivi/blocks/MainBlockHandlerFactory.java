/*
 * Supplies the main screen's block handlers. createActions builds one instance of each of seven
 * handlers, and all of them share the same activity, screen, presenter and adapter.
 * onBlockSelected delegates to VodSelectionRenderer to resolve a selection title.
 */
package app.ivi.blocks;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.google.common.collect.Lists;

import app.di.feature.BlockActionFactory;
import app.presenter.Presenter;
import app.block.listener.BlockListener;
import app.blocks.banner.BlockListAdapter;
import app.ui.fragments.BaseScreenFragment;

import java.util.List;

public class MainBlockHandlerFactory implements BlockActionFactory {

    @Override
    public void onBlockSelected(BlockAbstract item) {

        VodSelectionRenderer.resolveSelectionTitle(item);
    }

    @Override
    public List<BlockListener> createActions(BaseActivity activity, BaseScreenFragment screen,
             Presenter presenter, BlockListAdapter adapter) {

        // A new list of new handler instances is built on each call, so no handler object is
        // shared between calls; the list keeps the order written here, and each handler's
        // isBlockEnabled decides which group types it accepts.
        return Lists.newArrayList(
                new BannerCarouselRenderer(activity, screen, presenter, adapter),
                new VodCollectionRenderer(activity, screen, presenter, adapter),
                new RecommendedBlockHandler(activity, screen, presenter, adapter),
                new VodSelectionRenderer(activity, screen, presenter, adapter),
                new SectionCollectionRenderer(activity, screen, presenter, adapter),
                new BratafenCollectionPresenter(activity, screen, presenter, adapter),
                new CatalogButtonBlockHandler(activity, screen, presenter, adapter)
        );
    }
}
