/*
 * Renders the "recomended_live" block as a horizontal list of channels inside a tape-grid holder.
 * bindContent casts the block and hands it to bindBlock. bindBlock wires a fresh
 * ChannelItemAdapter whose taps go through onItemSelected to the inherited openChannel. Starting
 * and opening the block itself do nothing here.
 */
package app.channel.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.FakeChannel;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.RecommendedLiveBlock;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.loader.GlideImageLoader;

import app.presenter.Presenter;
import app.ui.adapter.BaseListAdapter;
import app.ui.fragments.BaseScreenFragment;
import app.guide.ChannelItemAdapter;
import app.blocks.banner.BlockListAdapter;
import app.blocks.banner.CollectionBlockBinder;

import java.util.List;

public class RecommendedLiveBlockRenderer extends BaseChannelLoader {

    RecommendedLiveBlockRenderer(BaseActivity activity, BaseScreenFragment f,
                                 Presenter presenter, BlockListAdapter adapter) {
        super(activity, f, presenter, adapter);
    }

    /**
     * Each bind builds a new adapter and image loader, so a recycled holder never keeps the
     * previous block's items. An error image is shown when the list is null or empty.
     */
    private void bindBlock(BlockListAdapter.TapeGridBlockViewHolder viewHolder, final RecommendedLiveBlock block) {
        final RecyclerView view = viewHolder.getCollection();
        final List<ChannelItem> items = block.getItems();

        viewHolder.getErrorImage().setVisibility(ListUtils.isNullOrEmpty(items) ? View.VISIBLE : View.GONE);
        final LinearLayoutManager layoutManager = CollectionBlockBinder.createLayoutManager(view.getContext(), block);

        GlideImageLoader imageLoader = new GlideImageLoader(com.bumptech.glide.Glide.with(getPresenter()));
        ChannelItemAdapter listAdapter = new ChannelItemAdapter(items, imageLoader, item -> onItemSelected(item));
        view.setHasFixedSize(true);
        view.setLayoutManager(layoutManager);
        // Old decorations are removed before the spacing decoration is added, so binding the same
        // recycled view again does not stack spacing.
        this.removeItemDecorations(view);
        view.addItemDecoration(getHelper().getSpacingDecoration());
        view.setAdapter(listAdapter);
    }

    private void onItemSelected(ChannelItem channelItem) {
        // Placeholder FakeChannel entries ignore taps.
        if(channelItem instanceof FakeChannel) {
            return;
        }

        if(getPresenter().isActivityReady()) {
            return;
        }
        openChannel(channelItem);
    }

    @Override
    public boolean isBlockEnabled(String type) {
        // Matches the type string exactly as spelled here, ignoring case.
        return "recomended_live".equalsIgnoreCase(type);
    }

    @Override
    public void onBlockStart(BaseListAdapter.BaseViewHolder viewHolder) {
    }

    @Override
    protected void openBlock(BlockAbstract block) {
    }

    @Override
    protected void bindContent(BlockListAdapter.TapeGridBlockViewHolder viewHolder, BlockAbstract block) {
        // The cast assumes isBlockEnabled routed only "recomended_live" blocks here; any other
        // block type would throw ClassCastException.
        bindBlock(viewHolder, (RecommendedLiveBlock) block);
    }
}
