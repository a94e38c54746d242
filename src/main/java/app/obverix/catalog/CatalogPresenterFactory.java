/*
 * Supplies the block listeners for Obverix blocks. Each call to createActions returns a new
 * mutable list holding one fresh CollectionBlockPresenter, built from the given activity,
 * fragment, presenter and adapter. Selecting a block does nothing here. Opening a block and
 * binding its contents are handled by that presenter.
 */
package app.obverix.catalog;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.google.common.collect.Lists;

import app.presenter.Presenter;
import app.block.listener.BlockListener;
import app.di.feature.BlockActionFactory;
import app.blocks.banner.BlockListAdapter;
import app.ui.fragments.BaseScreenFragment;

import java.util.List;

/**
 * Factory to create {@link BlockListener} for Obverix blocks
 */
public class CatalogPresenterFactory implements BlockActionFactory {

    @Override
    public List<BlockListener> createActions(final BaseActivity activity,
                                             final BaseScreenFragment fragment,
                                             final Presenter presenter,
                                             final BlockListAdapter adapter) {
        return Lists.<BlockListener>newArrayList(new CollectionBlockPresenter(activity, fragment, presenter, adapter));
    }


    @Override
    public void onBlockSelected(BlockAbstract block) {

    }
}
