/*
 * Binds live-TV collection blocks as a RecyclerView of channels and handles taps on channels and
 * on the block itself. bindContent gives the list a layout manager built from the block and a
 * channel adapter. The adapter's item clicks go through openChannelItem to the inherited
 * openChannel. openBlock opens the full catalog: for the "adult" provider it sends a catalog
 * command wrapped in an adult-content command. Otherwise it starts the catalog activity directly,
 * keyed by the category screen when there is one.
 */
package app.channel.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.FakeChannel;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.data.model.block.LiveCollectionBlock;
import com.galbero.tv.base.data.model.command.OpenAdultCommand;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.galbero.tv.livetv.activity.catalog.LiveTvCatalogActivity;
import com.galbero.tv.livetv.data.model.command.OpenLiveCatalogCommand;
import com.bumptech.glide.Glide;

import app.livetv.channels.adapter.ChannelListAdapter;
import app.presenter.Presenter;
import app.ui.adapter.BaseListAdapter;
import app.blocks.banner.BlockListAdapter;
import app.blocks.banner.CollectionBlockBinder;
import app.ui.fragments.BaseScreenFragment;
import app.categories.CategoryFragment;

import java.util.List;

public class LiveCollectionLoader extends BaseChannelLoader {

    LiveCollectionLoader(BaseActivity activity, BaseScreenFragment blocksScreen, Presenter presenter, BlockListAdapter adapter) {
        super(activity, blocksScreen, presenter, adapter);
    }

    private void bindLiveCollection(BlockListAdapter.TapeGridBlockViewHolder viewHolder, LiveCollectionBlock liveCollection) {
        final RecyclerView view = viewHolder.getCollection();
        final List<ChannelItem> channelItems = liveCollection.getItems();
        // The error image shows when the item list is null or empty, yet the adapter below is
        // still attached with that same list.
        viewHolder.getErrorImage().setVisibility(ListUtils.isNullOrEmpty(channelItems) ? View.VISIBLE : View.GONE);
        final LinearLayoutManager layoutManager = CollectionBlockBinder.createLayoutManager(view.getContext(), liveCollection);
        final ChannelListAdapter channelListAdapter = new ChannelListAdapter(channelItems, new GlideImageLoader(Glide.with(getActivity())), this::openChannelItem);
        view.setHasFixedSize(true);
        view.setLayoutManager(layoutManager);
        // Old decorations are removed before spacing is added because RecyclerView keeps every
        // decoration it is given, so binding the same view again would otherwise stack the
        // spacing.
        removeItemDecorations(view);
        view.addItemDecoration(getHelper().getSpacingDecoration());
        view.setAdapter(channelListAdapter);
    }

    private void openChannelItem(ChannelItem channelItem) {
        // Fake channels are ignored, and a real channel opens only while isActivityReady returns
        // false.
        if (!(channelItem instanceof FakeChannel || getPresenter().isActivityReady())) {
            openChannel(channelItem);
        }
    }

    private void openCatalog(LiveCollectionBlock collection) {
        final BaseScreenFragment presenter = getPresenter();
        BlockKey blockKey = null;
        // A block key is derived only when the screen is a CategoryFragment, using its screen id;
        // on other screens the catalog opens with a null key.
        if (presenter instanceof CategoryFragment) {
            blockKey = collection.createBlockKey(((CategoryFragment) presenter).getScreenId());
        }
        final BaseActivity activity = getActivity();
        activity.startActivity(LiveTvCatalogActivity.newIntent(activity, collection.getTitle(), blockKey, activity.getSearchParameter()));
    }

    @Override
    public boolean isBlockEnabled(String blockType) {
        // Case-insensitive, so "Content_Live" also selects this loader.
        return "content_live".equalsIgnoreCase(blockType);
    }

    @Override
    protected void bindContent(BlockListAdapter.TapeGridBlockViewHolder viewHolder, BlockAbstract block) {
        bindLiveCollection(viewHolder, (LiveCollectionBlock) block);
    }

    @Override
    protected void openBlock(BlockAbstract blockAbstract) {
        // Block taps are dropped entirely while isActivityReady is true.
        if (getPresenter().isActivityReady()) {
            return;
        }
        // The provider check is exact and case-sensitive. For "adult", the catalog command carries
        // the block's own key rather than one built from the screen id.
        if ("adult".equals(blockAbstract.getProviderParam().getValue())) {
            BaseActivity activity = getActivity();
            final String fromScreen = activity.getScreenName();
            OpenLiveCatalogCommand openLiveTvCollection =
                    new OpenLiveCatalogCommand(
                            blockAbstract.getTitle(),
                            blockAbstract.getBlockKey(),
                            fromScreen);
            activity.openCommand(new OpenAdultCommand(openLiveTvCollection, null, blockAbstract.getTitle(), fromScreen));
        } else {
            openCatalog((LiveCollectionBlock) blockAbstract);
        }
    }

    @Override
    public void onBlockStart(BaseListAdapter.BaseViewHolder holder) {

    }
}
