/*
 * Renders "start_selections" blocks as a horizontal tape or a grid of selection cards inside a
 * TapeGridBlockViewHolder. bindContent checks the block type and calls bindSelections, which shows
 * the error image for a null or empty list, picks a layout manager with a matching decoration, and
 * installs a SelectionsAdapter. Tapping a card runs openSelection, which opens the video list of
 * that one selection. openBlock, called for the block as a whole, opens a list of selections from
 * the block's API URL. Both navigation paths run only while the navigator's isActivityReady()
 * returns false.
 */
package app.starttv.block.collection;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.starttv.activity.vodset.StartTvVodSetActivity;
import com.galbero.tv.starttv.data.model.block.SelectionCollectionBlock;
import com.galbero.tv.starttv.model.StartSelection;

import app.presenter.Presenter;
import app.ui.adapter.BaseListAdapter;
import app.blocks.banner.BlockListAdapter;
import app.blocks.banner.CollectionBlockBinder;
import app.ui.fragments.BaseScreenFragment;
import start.adapters.SelectionsAdapter;
import app.start.tv.image.StartTvImageLoader;

import java.util.List;

public class SelectionsBlockBinder extends CollectionBlockBinder {
    private static final String logTag = LogUtil.tagFor(SelectionsBlockBinder.class);

    public SelectionsBlockBinder(BaseActivity activity, BaseScreenFragment fragment,
                                 Presenter presenter, BlockListAdapter helper) {
        super(activity, fragment, presenter, helper);
    }

    private void bindSelections(BlockListAdapter.TapeGridBlockViewHolder holder, final SelectionCollectionBlock block) {
        RecyclerView list = holder.getCollection();
        List<StartSelection> items = block.getItems();
        boolean isEmpty = ListUtils.isNullOrEmpty(items);
        // The error image is shown for a null or empty list, but binding continues below either
        // way, so the layout manager and adapter are still replaced.
        holder.getErrorImage().setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        LogUtil.logDebug(logTag, "bindSectionCollectionGroup data: " + block.getTitle() +
                " vodItems: non_null size: " + (items == null ? "null" : String.valueOf(items.size())) +
                " ---> collection: " + System.identityHashCode(list) +
                " data: " + System.identityHashCode(block));
        // createLayoutManager decides from the block whether the list is a grid. The decoration
        // chosen below must follow that choice: the catalog decoration for a GridLayoutManager,
        // the spacing decoration otherwise.
        LinearLayoutManager layoutManager = createLayoutManager(list.getContext(), block);
        StartTvImageLoader imageLoader = new StartTvImageLoader(GlideHelper.withFragmentActivity(getActivity()));
        SelectionsAdapter adapter = new SelectionsAdapter(items, imageLoader, (v, selection) -> openSelection(selection));
        list.setHasFixedSize(true);
        list.setLayoutManager(layoutManager);
        // Holders are reused across binds, so old decorations are removed first. RecyclerView adds
        // up the offsets of all decorations, so without this step the spacing would grow with
        // every rebind.
        removeItemDecorations(list);
        BlockListAdapter helper = getHelper();
        if (layoutManager instanceof GridLayoutManager) {
            list.addItemDecoration(helper.getCatalogDecoration());
        } else {
            list.addItemDecoration(helper.getSpacingDecoration());
        }
        list.setAdapter(adapter);
    }

    private void openSelection(StartSelection selection) {
        if (!getNavigator().isActivityReady()) {
            BaseActivity activity = getActivity();
            // A single selection opens through createVodListIntent with its own URL. The whole
            // block uses createSelectionsListIntent with getUrlApi instead.
            Intent intent = StartTvVodSetActivity.createVodListIntent(activity, selection.getTitle(), selection.getUrl(),
                    activity.getSearchParameter());
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean isBlockEnabled(String blockType) {
        return "start_selections".equals(blockType);
    }

    @Override
    protected void bindContent(BlockListAdapter.TapeGridBlockViewHolder holder, BlockAbstract block) {
        // Any other block class fails fast with its class name in the exception message.
        if (!(block instanceof SelectionCollectionBlock)) {
            throw new RuntimeException("invalid block class: " + block.getClass().getName());
        }

        bindSelections(holder, (SelectionCollectionBlock) block);
    }

    @Override
    protected void openBlock(BlockAbstract block) {
        // The readiness check comes before the type check, so a wrong block class does not throw
        // while isActivityReady() is true.
        if (getNavigator().isActivityReady()) {
            return;
        }

        if (!(block instanceof SelectionCollectionBlock)) {
            throw new RuntimeException("invalid block class: " + block.getClass().getName());
        }

        SelectionCollectionBlock selBlock = (SelectionCollectionBlock) block;
        BaseActivity activity = getActivity();
        Intent intent = StartTvVodSetActivity.createSelectionsListIntent(activity, selBlock.getTitle(), selBlock.getUrlApi(),
                activity.getSearchParameter());
        activity.startActivity(intent);
    }

    @Override
    public void onBlockStart(BaseListAdapter.BaseViewHolder blockHolder) {
    }
}
