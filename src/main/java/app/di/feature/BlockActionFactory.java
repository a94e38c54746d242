/*
 * Contract for creating a list of BlockListeners from an activity, fragment, presenter and
 * adapter, plus a callback that receives a selected BlockAbstract.
 */
package app.di.feature;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.ui.activity.base.BaseActivity;

import app.block.listener.BlockListener;
import app.blocks.banner.BlockListAdapter;
import app.presenter.Presenter;
import app.ui.fragments.BaseScreenFragment;

import java.util.List;

public interface BlockActionFactory {
    void onBlockSelected(BlockAbstract argument);

    List<BlockListener> createActions(BaseActivity activity, BaseScreenFragment fragment, Presenter presenter, BlockListAdapter adapter);
}
