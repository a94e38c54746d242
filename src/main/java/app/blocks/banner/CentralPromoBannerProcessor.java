/*
 * Handles blocks of type banner_cpb in the block list: binds a CentralPromoBannerBlock into a
 * carousel row's InfiniteViewPager, opening on the banner after the one last shown. A page-change
 * listener writes each selected banner's deeplink back into the block, and when the row is hidden
 * while the owner is resumed the handler reports the last shown banner. Taps send an analytics
 * event and open the banner's deeplink through the activity with extra query parameters. The
 * adapter calls onBlockUpdate to bind, onBlockHidden on detach and onBlockStart on recycle.
 */
package app.blocks.banner;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.app.BannerInfo;
import com.galbero.tv.base.data.model.app.IBanner;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.CentralPromoBannerBlock;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.view.InfiniteViewPager;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.google.common.collect.Iterables;

import app.core.DimenRes;
import app.presenter.Presenter;
import app.block.handler.CentralPromoBannerHandler;
import app.block.listener.BaseBlockListener;
import app.ui.adapter.BannerPagerAdapter;
import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.PagerAdapterWrapper;
import app.categories.CategoryBlocksView;
import app.ui.fragments.BaseScreenFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CentralPromoBannerProcessor extends BaseBlockListener {

    private static final String logTag = BradburyLogger.makeLogTag(CentralPromoBannerProcessor.class);

    /**
     * Records the banner the pager lands on into the block, together with whether the last move
     * was a drag, so findStartPosition can resume after it on the next bind.
     */
    private static class PageChangeListener implements ViewPager.OnPageChangeListener {
        private final InfiniteViewPager pager;
        private final CentralPromoBannerBlock block;

        PageChangeListener(InfiniteViewPager pager, CentralPromoBannerBlock block) {
            this.pager = pager;
            this.block = block;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // The current item is read from the pager rather than from the callback argument, and
            // it is used as an index into the block's items.
            int itemPosition = pager.getCurrentItem();
            String deeplink = block.getItems().get(itemPosition).getDeeplink();
            block.setPosition(pager.wasLastDragged(), deeplink);
        }
    }

    public CentralPromoBannerProcessor(BaseActivity context, BaseScreenFragment fragment, Presenter presenter, BlockListAdapter adapter) {
        super(context, fragment, presenter, adapter);
    }

    @Override
    public boolean isBlockEnabled(String type) {
        // Exact, case-sensitive match; a null type gives false.
        return "banner_cpb".equals(type);
    }

    @Override
    public void onBlockStart(BaseListAdapter.BaseViewHolder holder) {
        // Called by the adapter when a row is recycled; only carousel holders hold a pager to
        // release.
        if (holder instanceof BlockListAdapter.CarouselBlockViewHolder) {
            ((BlockListAdapter.CarouselBlockViewHolder) holder).getPager().release();
        }
    }

    @Override
    public void onBlockUpdate(BaseListAdapter.BaseViewHolder holder, BlockAbstract model) {
        BradburyLogger.logDebug(logTag, "bindViewHolder CarouselViewHolder");
        // Both casts are preconditions: the holder must be a carousel row and the model a
        // CentralPromoBannerBlock, or a ClassCastException is thrown.
        bindCarousel((BlockListAdapter.CarouselBlockViewHolder) holder, (CentralPromoBannerBlock) model);
    }

    @Override
    public void onBlockHidden(BaseListAdapter.BaseViewHolder holder, BlockAbstract data) {
        BlockListAdapter.CarouselBlockViewHolder carouselHolder = (BlockListAdapter.CarouselBlockViewHolder) holder;
        CentralPromoBannerBlock cpb = (CentralPromoBannerBlock) data;

        // bindCarousel sets the pager adapter only after its early returns, so an unset adapter
        // means no banners were shown and there is nothing to report.
        if (carouselHolder.getPager().getAdapter() == null)
            return;

        // The last shown banner is reported only while the owner is resumed.
        if (getOwner().isResumed()) {
            CentralPromoBannerHandler.reportLastShown(cpb, (CategoryBlocksView) getNavigator());
        }
    }

    private void bindCarousel(BlockListAdapter.CarouselBlockViewHolder ph, final CentralPromoBannerBlock data) {
        // The block is set on the holder first, even when nothing is drawn, so the adapter's
        // recycle path can find its processor.
        ph.setBlock(data);

        // Without content the row is left as it is; error content or an empty or null item list
        // shows the error image instead of banners.
        if (!data.hasContent()) {
            return;

        } else if (data.isErrorContent() || ListUtils.isNullOrEmpty(data.getItems())) {
            ph.getModalError().setVisibility(View.VISIBLE);
            return;
        }

        ph.getModalError().setVisibility(View.GONE);
        InfiniteViewPager pager = ph.getPager();
        Context context = pager.getContext();
        int pagePaddingHorizontal = context.getResources().getDimensionPixelSize(DimenRes.banners_view_pager_horizontal_padding);

        // A positive padding with clipToPadding off lets neighbouring pages show at the sides;
        // zero leaves the pager's padding untouched.
        if (pagePaddingHorizontal > 0) {
            pager.setClipToPadding(false);
            pager.setPadding(pagePaddingHorizontal, 0, pagePaddingHorizontal, 0);
        }

        List<BannerInfo> users = data.getItems();
        List<IBanner> clone = ActivityResultUtils.toList(users);
        pager.setInterval(data.getScrollInterval());
        GlideImageLoader loader = new GlideImageLoader(com.bumptech.glide.Glide.with(getActivity()));
        final BannerPagerAdapter mPagerAdapter = new BannerPagerAdapter<>(clone, loader, context);
        mPagerAdapter.setOnBannerClickListener(this::onBannerClicked);
        PagerAdapterWrapper adapterWrapper = new PagerAdapterWrapper(mPagerAdapter);
        // The listener is attached before the adapter is set with the start position.
        pager.addOnPageChangeListener(new PageChangeListener(pager, data));
        pager.setAdapterAt(adapterWrapper, findStartPosition(data));
    }

    /**
     * Finds the last shown deeplink among the items, ignoring case and null items, and starts on
     * the banner after it, wrapping to 0 past the last. Example: deeplinks [a, b, c] with last
     * shown "B" give index 1 and start 2; last shown c gives index 2, the last one, so start 0. No
     * deeplink, no items or no match also give 0.
     */
    private int findStartPosition(CentralPromoBannerBlock block) {
        String deeplink = block.getLastShownDeeplink();
        if (TextUtils.isEmpty(deeplink))
            return 0;

        List<BannerInfo> items = block.getItems();
        if (ListUtils.isNullOrEmpty(items))
            return 0;

        int position = Iterables.indexOf(items, i -> i != null && deeplink.equalsIgnoreCase(i.getDeeplink()));
        if (position < 0)
            return 0;

        return position < items.size() - 1
                ? position + 1
                : 0;
    }

    private void onBannerClicked(IBanner banner) {
        // The tap goes through only when the navigator's isActivityReady() returns false; the
        // title is then sent to analytics before the deeplink opens.
        if (getNavigator().isActivityReady()) {
            return;
        }
        AnalyticsTracker.sendCpbTapShow(banner.getTitle());
        openDeeplink((BannerInfo) banner);
    }

    /**
     * Builds the final URI on the banner's deeplink: the group parameter is added only when
     * needCheck() is true, app_version only for a non-zero version, and the title travels in the
     * parameter map. Any failure, such as an activity that is not an AuthBaseActivity, is reported
     * as non-fatal and logged instead of crashing the tap.
     */
    private void openDeeplink(final BannerInfo banner) {
        try {
            Uri uri = Uri.parse(banner.getDeeplink());
            Uri.Builder builder = uri.buildUpon();
            if (banner.needCheck()) {
                builder.appendQueryParameter("serivce_group", banner.getGroup());
            }
            if (banner.getAppVersion() != 0) {
                builder.appendQueryParameter("app_version", String.valueOf(banner.getAppVersion()));
            }
            uri = builder.build();

            Map<String, String> deeplinkParams = new HashMap<>();

            deeplinkParams.put("ADDITIONAL_PARAM_CPB_TITLE", banner.getTitle());

            ((AuthBaseActivity)getActivity()).handleDeepLink(uri, deeplinkParams);
        } catch (Exception e) {
            CrashReporter.recordNonFatal(e);
            LogUtil.logException(logTag, e);
        }
    }
}
