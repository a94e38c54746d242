/*
 * Handles blocks of group type "catalog_button" in a block list. On update it labels the holder's
 * button with the block title and wires a click that opens CatalogFilterActivity with the block
 * key, the catalog title and the activity's search parameter. It keeps its own reference to the
 * screen fragment so it can check activity readiness at click time. Holders of any other layout
 * type are reported as a non-fatal error instead of being bound.
 */
package app.ivi.blocks;

import android.content.Intent;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.CatalogButtonBlock;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.ivi.activity.catalogfilter.CatalogFilterActivity;

import app.block.listener.BaseBlockListener;
import app.blocks.banner.BlockListAdapter;
import app.presenter.Presenter;
import app.ui.adapter.BaseListAdapter;
import app.ui.fragments.BaseScreenFragment;

public class CatalogButtonBlockHandler extends BaseBlockListener {

    private BaseScreenFragment screen;

    CatalogButtonBlockHandler(BaseActivity activity, BaseScreenFragment screen, Presenter presenter, BlockListAdapter adapter) {
        super(activity, screen, presenter, adapter);
        this.screen = screen;
    }

    @Override
    public boolean isBlockEnabled(String groupType) {
        // Matching ignores case, so "CATALOG_BUTTON" also selects this handler.
        return "catalog_button".equalsIgnoreCase(groupType);
    }

    /**
     * There is nothing to prepare when a block starts; all binding happens in onBlockUpdate.
     */
    @Override
    public void onBlockStart(BaseListAdapter.BaseViewHolder holder) {

    }

    @Override
    public void onBlockUpdate(BaseListAdapter.BaseViewHolder holder, BlockAbstract block) {
        if (holder instanceof BlockListAdapter.ButtonBlockViewHolder) {
            BlockListAdapter.ButtonBlockViewHolder holderButton = (BlockListAdapter.ButtonBlockViewHolder) holder;
            holderButton.getButton().setText(block.getTitle());
            // The click listener is replaced on every update, so a recycled holder opens the
            // filter for the block it was last bound to.
            holderButton.getButton().setOnClickListener((v) -> openCatalogFilter((CatalogButtonBlock) block));
        } else {
            CrashReporter.recordNonFatal(new IllegalArgumentException("Wrong layout type for group type"));
        }
    }

    private void openCatalogFilter(CatalogButtonBlock block) {
        if (screen.isActivityReady()) {
            return;
        }
        // The activity comes from the base listener, and it also supplies the current search
        // parameter passed to the filter screen.
        BaseActivity activity = getActivity();
        Intent filterIntent = CatalogFilterActivity.newIntent(activity,
                block.getBlockKey(), block.getCatalogTitle(), "-== todo ==-", activity.getSearchParameter());
        activity.startActivity(filterIntent);
    }

}
