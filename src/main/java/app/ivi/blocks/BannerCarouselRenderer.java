/*
 * Binds the "banner_ivi" block into a paging carousel and sends banner taps to the right screen.
 * On each update, bindBanners builds a fresh pager adapter over the block's banners and attaches a
 * click listener. A tap goes to onBannerClick, which opens a film or serial detail screen through
 * openVodItem, opens a selection catalog, or logs the banner as unhandled. onBlockStart starts the
 * pager's auto scroll, but only when the holder is a carousel holder.
 */
package app.ivi.blocks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.ivi.activity.catalog.IviCatalogActivity;
import com.galbero.tv.ivi.data.model.block.IviBannerBlock;
import com.galbero.tv.ivi.model.BannerInfoIvi;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.ivi.util.VodNavigator;
import com.bumptech.glide.Glide;

import app.presenter.Presenter;
import app.block.listener.BaseBlockListener;
import app.ui.adapter.BannerPagerAdapter;
import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.PagerAdapterWrapper;
import app.blocks.banner.BlockListAdapter;
import app.ui.fragments.BaseScreenFragment;
import app.resources.DimenIds;
import app.vod.command.IviDetailVideoCommand;

import java.util.List;

public class BannerCarouselRenderer extends BaseBlockListener {

	private static final String logTag = BradburyLogger.makeLogTag(BannerCarouselRenderer.class);

	/**
	 * Kept so the banner click listener can check the host's readiness when a tap arrives, long
	 * after binding has finished.
	 */
	private BaseScreenFragment host;

	BannerCarouselRenderer(BaseActivity activity, BaseScreenFragment host,
			Presenter presenter, BlockListAdapter helper) {
		super(activity, host, presenter, helper);
		
		this.host = host;

	}

	/**
	 * Shows the error view when the banner list is null or empty, then rebuilds the pager adapter
	 * on every bind.
	 */
	@SuppressWarnings("unchecked")
	private void bindBanners(BlockListAdapter.CarouselBlockViewHolder holder, BlockAbstract blockData) {
		holder.setBlock(blockData);
		List<BannerInfoIvi> banners = ((IviBannerBlock)blockData).getItems();
		holder.getModalError().setVisibility(ListUtils.isNullOrEmpty(banners) ? View.VISIBLE : View.GONE);

		Context context = holder.getPager().getContext();

		int paddingInPixels = context.getResources().getDimensionPixelSize(DimenIds.banners_view_pager_horizontal_padding);
		// With positive padding, turning off clip-to-padding lets the pager draw neighbouring
		// pages into the side padding. A zero dimension leaves the pager's padding unchanged.
		if(paddingInPixels > 0) {
			holder.getPager().setClipToPadding(false);
			holder.getPager().setPadding(paddingInPixels, 0, paddingInPixels, 0);
		}
		
		List bannerList = ActivityResultUtils.toList(banners);

		GlideImageLoader loader = new GlideImageLoader(Glide.with(getActivity()));
		BannerPagerAdapter adapter = new BannerPagerAdapter<>(bannerList, loader, context);
		// A tap is dropped while host.isActivityReady() returns true. Otherwise the captured block
		// and the tapped banner go to onBannerClick.
		adapter.setOnBannerClickListener((item) -> {
			if(host.isActivityReady()) return;

			this.onBannerClick(blockData, (BannerInfoIvi) item);
		});
		holder.getPager().setAdapter(new PagerAdapterWrapper(adapter));
	}

	/**
	 * The film and serial checks come before the selection check, so a banner that reports both
	 * kinds opens as a detail item. The type is 1 for a film and 2 for anything else that reaches
	 * the first branch, which is a serial. The app version comes from the block, or else from a
	 * resource default.
	 */
	private void onBannerClick(BlockAbstract blockData, BannerInfoIvi banner) {

		int appVersion = AppVersionUtils.getBlockAppVersionOrDefault(blockData, getActivity().getResources());

		if(banner.isFilm() || banner.isSerial()) {

			VodItemInfo vodItemInfo = new VodItemInfo.Builder()
					.appVersion(appVersion)
					.contentId(banner.getId())
					.type(banner.isFilm() ? 1 : 2)
					.build();
			openVodItem(vodItemInfo);
		} else if(banner.isConcreteSelection()) {

			BaseActivity activity = getActivity();

			Intent activityIntent  = IviCatalogActivity
					.createVodSelectionIntent(activity, blockData.getBlockKey(), banner.getId(), banner.getTitle(), activity.getSearchParameter());
			getActivity().startActivity(activityIntent);
		} else {
			BradburyLogger.logWarning(logTag, " Missing click: " + banner);
		}
	}

	/**
	 * Without a network, the detail request goes out as a command tagged with the network-error
	 * key and carrying the item info. With a network, the detail screen opens directly.
	 */
	private void openVodItem(VodItemInfo vodItemInfo) {
		BaseActivity activity = getActivity();

		if (!DeviceUtils.isNetworkAvailable()) {
			activity.sendCommand(new IviDetailVideoCommand("MainActivity#network_error", vodItemInfo, null));
		} else {

			VodNavigator.openVodDetail(activity, vodItemInfo, null);
		}
	}

	/**
	 * The match is exact and case-sensitive, unlike the case-insensitive checks in the collection
	 * renderers.
	 */
	@Override
	public boolean isBlockEnabled(String blockType) {
		return "banner_ivi".equals(blockType);
	}

	/**
	 * Casts without a check, so a holder of any other type fails here with ClassCastException.
	 */
	@Override
	public void onBlockUpdate(BaseListAdapter.BaseViewHolder holder, BlockAbstract block) {
		BradburyLogger.logDebug(logTag, "bindViewHolder CarouselViewHolder");

		bindBanners((BlockListAdapter.CarouselBlockViewHolder)holder, block);
	}

	@Override
	public void onBlockStart(BaseListAdapter.BaseViewHolder holder) {
		if(holder instanceof BlockListAdapter.CarouselBlockViewHolder) {
			((BlockListAdapter.CarouselBlockViewHolder) holder).getPager().startAutoScroll();
		}
	}
	

}
