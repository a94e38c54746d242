/*
 * Binds "banner_start" blocks to a carousel view holder: onBlockUpdate casts the holder and block
 * and passes them to bindBanners, which either shows the error view or builds a paging adapter
 * over the block's items. A banner click flows from BannerPagerAdapter back into onBannerItemClick
 * and then openItem, which opens the video detail screen by the item's URL. onBlockStart releases
 * the holder's pager.
 */
package app.starttv.block.collection;

import android.view.View;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.view.InfiniteViewPager;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.starttv.data.model.block.VodCollectionBlock;
import com.galbero.tv.starttv.model.StartVodItem;

import app.presenter.Presenter;
import app.block.listener.BaseBlockListener;
import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.PagerAdapterWrapper;
import app.blocks.banner.BlockListAdapter;
import app.ui.fragments.BaseScreenFragment;
import app.tv.client.start.DimenResources;
import start.adapters.BannerPagerAdapter;
import app.start.tv.StartNavigator;
import app.start.tv.image.StartTvImageLoader;

import java.util.List;

public class BannerBlockBinder extends BaseBlockListener {
    private static final String logTag = LogUtil.tagFor(BannerBlockBinder.class);

    public BannerBlockBinder(BaseActivity activity, BaseScreenFragment fragment, Presenter presenter,
                             BlockListAdapter helper) {
        super(activity, fragment, presenter, helper);
    }

    /**
     * Opening is gated on the navigator: the item opens only while isActivityReady() returns
     * false.
     */
    private void onBannerItemClick(final StartVodItem item) {
        if (!getNavigator().isActivityReady()) {
            openItem(item);
        }
    }

    private void bindBanners(BlockListAdapter.CarouselBlockViewHolder holder, final VodCollectionBlock block) {
        // The block is attached to the holder before the content check, so the empty and error
        // paths also leave the holder pointing at the current block.
        holder.setBlock(block);
        // With no content, the error view appears only once loading has finished. While content is
        // still loading, the pager and error view are left as they were, and none of the pager
        // setup below runs.
        if (!block.hasContent()) {
            if (block.isContentLoaded()) {
                holder.getModalError().setVisibility(View.VISIBLE);
            }
            return;
        }
        List<StartVodItem> banners = block.getItems();
        holder.getModalError().setVisibility(View.GONE);
        InfiniteViewPager pager = holder.getPager();
        int padding = pager.getContext().getResources().getDimensionPixelSize(DimenResources.banners_view_pager_horizontal_padding);
        // A positive padding with clipping turned off lets neighbouring pages show inside the
        // padding; a padding of zero leaves the pager's own padding untouched.
        if (padding > 0) {
            pager.setClipToPadding(false);
            pager.setPadding(padding, 0, padding, 0);
        }
        pager.setInterval(block.getScrollInterval());
        // A fresh image loader and adapter are built on every bind, so the pager always shows the
        // block's current item list.
        StartTvImageLoader imageLoader = new StartTvImageLoader(GlideHelper.withFragmentActivity(getActivity()));
        BannerPagerAdapter adapter = new BannerPagerAdapter(banners, imageLoader);
        adapter.setOnBannerClickListener(this::onBannerItemClick);
        pager.setAdapter(new PagerAdapterWrapper(adapter));
    }

    private void openItem(final StartVodItem item) {
        StartNavigator.openVideoDetail(getActivity(), item.getUrl(), null);
    }

    @Override
    public boolean isBlockEnabled(String blockType) {
        return "banner_start".equals(blockType);
    }

    @Override
    public void onBlockStart(BaseListAdapter.BaseViewHolder blockHolder) {
        if (blockHolder instanceof BlockListAdapter.CarouselBlockViewHolder) {
            ((BlockListAdapter.CarouselBlockViewHolder) blockHolder).getPager().release();
        }
    }

    @Override
    public void onBlockUpdate(BaseListAdapter.BaseViewHolder blockHolder, BlockAbstract block) {
        LogUtil.logDebug(logTag, "bindViewHolder CarouselViewHolder");
        // Both casts are unchecked: a holder that is not a CarouselBlockViewHolder, or a block
        // that is not a VodCollectionBlock, throws ClassCastException here.
        bindBanners((BlockListAdapter.CarouselBlockViewHolder) blockHolder, (VodCollectionBlock) block);
    }
}
