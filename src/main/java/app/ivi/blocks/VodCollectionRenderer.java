/*
 * Binds VOD item blocks into poster lists with optional endless paging, and routes taps to detail,
 * catalog or filter screens. bindVodCollection sets up the adapter and decorations and, for
 * endless blocks, a PagedScrollListener whose page changes call loadVodCollection. That call
 * builds an RxJava pipeline through createPageLoader, which fetches a page from the IviService
 * endpoint matching the block kind and writes it into the block. VodCollectionObserver then pushes
 * the page into the adapter and notifies the helper. Item taps resolve an app version per item
 * through resolveAppVersion and fallbackAppVersion before opening the detail screen.
 */
package app.ivi.blocks;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.data.model.block.CollectionBlock;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.view.listener.PagedScrollListener;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.LazyLoadManagerOld;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.PaidParamUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.galbero.tv.ivi.activity.catalog.IviCatalogActivity;
import com.galbero.tv.ivi.activity.catalogfilter.CatalogFilterActivity;
import com.galbero.tv.ivi.data.model.block.VodCollectionBlock;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.ivi.util.VodNavigator;
import com.galbero.tv.ivi.util.l.GlidePosterLoader;
import com.bumptech.glide.Glide;

import androidx.core.util.Pair;

import app.di.AppContainer;
import app.presenter.Presenter;
import app.ui.adapter.BaseListAdapter;
import app.blocks.banner.BlockListAdapter;
import app.blocks.banner.CollectionBlockBinder;
import app.dialog.ContentRightsFinishedFragment;
import app.ui.fragments.BaseScreenFragment;
import app.resources.IntegerValues;
import app.resources.StringResources;
import app.vod.blocks.VodListAdapter;
import app.vod.command.IviDetailVideoCommand;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class VodCollectionRenderer extends CollectionBlockBinder {
	private static final String logTag7 = BradburyLogger.makeLogTag(VodCollectionRenderer.class);

	private final Resources resources;

	/**
	 * Page size for endless loading, read once from an integer resource.
	 */
	private final int fakeCount;
	/**
	 * Created once per renderer with the adult app version of the activity, and shared by every
	 * page load.
	 */
	private final IviService apiService;

	/**
	 * Endless scroll listener currently attached to each rebound RecyclerView.
	 */
	private final Map<RecyclerView, RecyclerView.OnScrollListener> scrollListeners = new WeakHashMap<>();

	VodCollectionRenderer(BaseActivity activity, BaseScreenFragment host,
						  Presenter presenter, BlockListAdapter helper) {
		super(activity, host, presenter, helper);

		IviServiceFactory serviceFactory = AppContainer.getRegistry().get(IviServiceFactory.class);
		this.apiService = serviceFactory.createService(AppVersionUtils.getAdultAppVersion(activity));
		resources = activity.getResources();
		fakeCount = resources.getInteger(IntegerValues.fake_count_tape_objects);

	}

	/**
	 * Taps are ignored while isActivityReady() is true. In the purchase favorites block, a fake
	 * item shows the rights-finished dialog instead of opening detail. Otherwise the type is 1
	 * when the item kind is 1 and 2 for any other kind; for example, kind 3 maps to 2. The long id
	 * is narrowed to int.
	 */
	private void onItemClick(VodCollectionBlock blockData, VodItem vodItem) {
		if(getPresenter().isActivityReady()) return;

		BaseActivity activity = getActivity();
		AnalyticsTracker.sendTapShowcaseCover(activity, activity.getScreenName());
		if("FAVORITE_BLOCK_ID_PURCHASE".equals(blockData.getId())) {
			if(vodItem.isFake()) {
				activity.showFragment(
						ContentRightsFinishedFragment.newInstance(),
						activity.getString(StringResources.frag_tag_watch_rights_finished)
				);
				return;
			}
		}

		VodItemInfo itemInfo = new VodItemInfo.Builder()
				.appVersion(resolveAppVersion(blockData, vodItem))
				.contentId((int)vodItem.getId())
				.paidTypes(PaidParamUtils.getPaidParamValues(blockData))
				.type(vodItem.getKind() == 1 ? 1 : 2)
				.build();
		openVodItem(itemInfo);
	}

	/**
	 * Offline, the request is sent as a network-error command carrying the item info. Online, the
	 * detail screen opens.
	 */
	private void openVodItem(VodItemInfo vodItemInfo) {

		BaseActivity activity = getActivity();

		if (!DeviceUtils.isNetworkAvailable()) {
			activity.sendCommand(new IviDetailVideoCommand("MainActivity#network_error", vodItemInfo, null));
		} else {

			VodNavigator.openVodDetail(activity, vodItemInfo, null);
		}
	}

	private void openCatalog(VodCollectionBlock blockData) {

		BaseActivity activity = getActivity();

		activity.startActivity(IviCatalogActivity
				.createVodIntent(activity, blockData.getBlockKey(), blockData.getTitle(), activity.getSearchParameter()));
	}

	/**
	 * A null block key is logged and reported as a non-fatal exception, and no screen opens.
	 */
	private void openCatalogFilter(VodCollectionBlock blockData) {

		String screenName = getActivity().getScreenName();
		
		BlockKey blockKey = blockData.getBlockKey();
		
		if(blockKey == null) {
			final String errorMsg = "blockKey is null";
			BradburyLogger.logWarning(logTag7, errorMsg);
			CrashReporter.logExceptionWithMessage(new RuntimeException(errorMsg), logTag7, errorMsg);
			return;
		}

		BaseActivity activity = getActivity();
		Intent intent = CatalogFilterActivity
				.newIntent(activity, blockKey,
						blockData.getCatalogTitle(), screenName, activity.getSearchParameter());
		activity.startActivity(intent);
	}

	/**
	 * A per-item entry in the block's version map wins. A missing map or a missing entry falls
	 * back to fallbackAppVersion.
	 */
	private int resolveAppVersion(VodCollectionBlock blockData, VodItem vodItem) {
		Map<Long, Integer> blockAppVersionMap = blockData.getAppVersionMap();
		Integer itemVersion = blockAppVersionMap==null?null:blockAppVersionMap.get(vodItem.getId());

		return itemVersion == null? fallbackAppVersion(blockData, vodItem): itemVersion;
	}

	/**
	 * -1 means unset at each step. For example, block version -1 and item version 5 gives 5. If
	 * both are -1, the result is the adult app version from the application context, after a
	 * warning.
	 */
	private int fallbackAppVersion(BlockAbstract block, VodItem vodItem) {
		int resolvedVersion = AppVersionUtils.getBlockAppVersion(block);
		if(resolvedVersion == -1) {
			resolvedVersion = vodItem.getAppVersion();
		}
		if(resolvedVersion == -1) {
			LogUtil.logWarning(logTag7, " ivi app version invalid. You can have problems with play content" );
			resolvedVersion = AppVersionUtils.getAdultAppVersion(AppContainer.getContext());
		}
		return resolvedVersion;
	}

	/**
	 * Page info is built inside the stream, so nothing is computed until subscription. The block
	 * is updated only when both the page info and the page are non-null and the block is under its
	 * endless item limit; the loaded page is returned either way. A null page makes RxJava 2's map
	 * signal a NullPointerException, which reaches the observer's onError.
	 */
	private <T> Observable<List<T>> createPageLoader(CollectionBlock<T> block, final int page, int pageSize,
									 boolean isFirstRun,
									 io.reactivex.functions.BiFunction<Integer, Integer, LazyLoadManagerOld.PageInfo> pageInfoCreate,
									 io.reactivex.functions.BiFunction<CollectionBlock<T>, LazyLoadManagerOld.PageInfo, List<T>> blockItemsLoader) {


		return Observable.just(block)
				.flatMap(blockItem -> {
					LazyLoadManagerOld.PageInfo info = pageInfoCreate.apply(page, pageSize);
					return Observable.just(new Pair<>(blockItem, info));
				})
				.map(pair -> {
					CollectionBlock<T> blockItem = pair.first;
					LazyLoadManagerOld.PageInfo info = pair.second;

					List<T> pageItems = blockItemsLoader.apply(blockItem, info);

					// the first page replaces the block items, later pages are appended
					if(info != null && pageItems != null) {
						if(blockItem != null && !blockItem.isMaxEndlessBlockCount()) {
							blockItem.setLastPage(info.page);
							if(isFirstRun) {
								blockItem.swap(pageItems);
							} else {
								blockItem.addItems(pageItems);
							}
						}
					}

					return pageItems;
				});

	}


	/**
	 * Pushes a loaded page into the adapter. The endless flag here is true only for page 1. In
	 * that case the page replaces the adapter items and the helper is told a page loaded; later
	 * pages are appended with no notification. An empty page 1, or any error, tells the helper
	 * that loading ended. An empty later page is ignored.
	 */
	private class VodCollectionObserver<T> extends LoggingObserver<List<T>> {

		private final CollectionBlock<T> block;
		private final BaseListAdapter<T> listener;
		private final BlockListAdapter presenter;

		private final boolean endless;

		VodCollectionObserver(CollectionBlock<T> blockAbstract, boolean isStatic, BaseListAdapter<T> listener) {
			this.block = blockAbstract;
			this.listener = listener;
			this.presenter = getHelper();
			this.endless = isStatic;
		}

		@Override
		public void onError(Throwable e) {
			super.onError(e);
			presenter.notifyLoadEnded(block);
		}

		@Override
		public void onNext(List<T> value) {
			if(!value.isEmpty()) {

				if(endless) {
					listener.replaceItems(value);
					presenter.notifyPageLoaded(block);
				} else {
					listener.addItems(value);

				}
			} else {
				if(endless)
					presenter.notifyLoadEnded(block);
			}
		}
	}
	
	private void loadVodCollection(int offset, int currentPage, VodCollectionBlock blockAbstract,
								   VodListAdapter<VodItem> adapter) {

		BradburyLogger.logDebug(logTag7, "loadVodCollection currentPage: " + currentPage + " blockAbstract: " + blockAbstract);
		// Page 1 counts as a fresh load: it swaps the block's items and replaces the adapter
		// contents.
		boolean isStatic = currentPage == 1;

		// The API is chosen in order: v7, then selection, then plain VOD. Each call takes an
		// inclusive end index, so offset 20 with limit 20 requests items 20 to 39. A block of none
		// of these kinds yields null.
		io.reactivex.functions.BiFunction<CollectionBlock<VodItem>, LazyLoadManagerOld.PageInfo, List<VodItem>> blockItemsLoader =
				(blockItem, pageInfo) -> {
					
					VodCollectionBlock collBlock = (VodCollectionBlock)blockItem;
					if(collBlock.isV7Block()) {
						return apiService.loadVodItemsPage(blockItem.getBlockKey(), pageInfo.offset, pageInfo.offset + pageInfo.limit - 1);
					}
					if (collBlock.isSelectionBlock()) {
							return apiService.loadVodItemsWithPaging(blockItem.getBlockKey(), -1, pageInfo.offset, pageInfo.offset + pageInfo.limit - 1);


					}
					if (collBlock.isVodBlock()) {
						return apiService.loadVodItemsByBlockPage(blockItem.getBlockKey(), pageInfo.offset, pageInfo.offset + pageInfo.limit - 1);
					}

					return null;
				};



		// The page size is fakeCount. The owner runs the loader with an observer bound to the same
		// adapter the scroll listener feeds.
		getOwner().executeObservable(createPageLoader(
				blockAbstract, currentPage, fakeCount, isStatic,
				LazyLoadManagerOld::createPageInfo,
				blockItemsLoader
		), new VodCollectionObserver<VodItem>(blockAbstract, isStatic, adapter));

	}

	/**
	 * Accepts four block types, compared case-insensitively.
	 */
	@Override
	public boolean isBlockEnabled(String blockType) {
		return "content_vod".equalsIgnoreCase(blockType)
				|| "content_vod_personal".equalsIgnoreCase(blockType)
				|| "content_vod_downloads".equalsIgnoreCase(blockType)
				|| "content_ivi_v7".equalsIgnoreCase(blockType);

	}

	/**
	 * Only VodCollectionBlock is accepted; any other block class throws.
	 */
	@Override
	protected void bindContent(BlockListAdapter.TapeGridBlockViewHolder holder, BlockAbstract block) {
		if(block instanceof VodCollectionBlock) {
			bindVodCollection(holder, (VodCollectionBlock)block);
		} else {
			throw new RuntimeException("invalid block class: " + block.getClass().getName());
		}
	}


	/**
	 * v7 blocks open the catalog directly. All others open the filter screen, which needs a block
	 * key.
	 */
	@Override
	protected void openBlock(BlockAbstract block) {
		if(getPresenter().isActivityReady()) return;

		VodCollectionBlock vodBlock = (VodCollectionBlock)block;
		if(vodBlock.isV7Block()) {
			openCatalog(vodBlock);
		} else {
			openCatalogFilter(vodBlock);
		}

	}

	void bindVodCollection(BlockListAdapter.TapeGridBlockViewHolder holder, VodCollectionBlock blockData) {

		RecyclerView recyclerView = holder.getCollection();
		Object tag = recyclerView.getTag();
		// The scroll position comes from the tag, or 1 if there is none, and is used only in the
		// log.
		int currentScrollPosition = tag instanceof Integer?(int)tag:1;

		List<VodItem> vodItems = blockData.getItems();

		holder.getErrorImage().setVisibility(ListUtils.isNullOrEmpty(vodItems) ? View.VISIBLE : View.GONE);

		BradburyLogger.logDebug(logTag7, "bindVodCollectionGroup data: " + blockData.getTitle()+ " vodItems size: " +
				(vodItems != null ? vodItems.size() : 0) + " ---> currentScrollPosition: " + currentScrollPosition +
				" collection: " + System.identityHashCode(recyclerView) + " data: " + System.identityHashCode(blockData));

		Context context = recyclerView.getContext();
		LinearLayoutManager layoutManager = CollectionBlockBinder.createLayoutManager(context, blockData);

		GlidePosterLoader loader = new GlidePosterLoader(Glide.with(getActivity()));
		// Each tap carries the block, so onItemClick can read the block id and its version map.
		VodListAdapter<VodItem> adapter = new VodListAdapter<>(vodItems, loader, (v, item) -> this.onItemClick(blockData, item));

		
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);

		// Old decorations are cleared so a rebind does not add spacing again. Grids get the grid
		// decoration and linear lists the spacing one.
		removeItemDecorations(recyclerView);
		if(layoutManager instanceof GridLayoutManager) {
			recyclerView.addItemDecoration(getHelper().getGridDecoration());
		} else {
			recyclerView.addItemDecoration(getHelper().getSpacingDecoration());
		}
		recyclerView.setAdapter(adapter);
		// The listener left by an earlier bind of this RecyclerView is detached first, so a
		// recycled view stops loading pages for a block it no longer shows.
		RecyclerView.OnScrollListener previousListener = scrollListeners.remove(recyclerView);
		if(previousListener != null)
			recyclerView.removeOnScrollListener(previousListener);

		if(blockData.isSupportEndless()) {
			// The listener starts from the block's last loaded page, which createPageLoader keeps
			// up to date. The listener is stored so the next bind can remove it.
			RecyclerView.OnScrollListener scrollListener = new PagedScrollListener(layoutManager, blockData.getLastPage()) {

				@Override
				protected void onPageChanged(int offset, int currentPage) {
					loadVodCollection(offset, currentPage, blockData, adapter);
				}
			};
			recyclerView.addOnScrollListener(scrollListener);
			scrollListeners.put(recyclerView, scrollListener);
		}

	}


	/**
	 * Does nothing when the block starts.
	 */
	@Override
	public void onBlockStart(BaseListAdapter.BaseViewHolder holder) {

	}
}
