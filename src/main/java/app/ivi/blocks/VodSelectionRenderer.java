/*
 * Handles "content_vod_selection" blocks by reusing its parent's VOD collection binding, and opens
 * a default selection catalog when the whole block is opened. A static helper can replace a
 * selection block's title with the title of an item loaded by the block's data parameters.
 */
package app.ivi.blocks;

import android.text.TextUtils;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.ivi.activity.catalog.IviCatalogActivity;
import com.galbero.tv.ivi.data.model.block.VodCollectionBlock;
import com.galbero.tv.ivi.model.VodItem;

import app.di.AppContainer;
import app.presenter.Presenter;
import app.blocks.banner.BlockListAdapter;
import app.ui.fragments.BaseScreenFragment;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;

public class VodSelectionRenderer extends VodCollectionRenderer {


	VodSelectionRenderer(BaseActivity activity, BaseScreenFragment host,
						 Presenter presenter, BlockListAdapter helper) {
		super(activity, host, presenter, helper);
	}

	private static boolean isSelectionType(String type) {
		return "content_vod_selection".equalsIgnoreCase(type);
	}

	/**
	 * Only selection-type blocks trigger a request. The service is created per call, and the item
	 * is returned directly on the calling thread, so the caller decides where this runs. The title
	 * changes only when an item with a non-empty title comes back; otherwise the block keeps its
	 * title.
	 */
	static void resolveSelectionTitle(BlockAbstract block) {
		if(isSelectionType(block.getType())) {
			IviService iviService = AppContainer.getRegistry().get(IviServiceFactory.class).createService(AppVersionUtils.getAdultAppVersion(AppContainer.getContext()));
			VodItem vodItem = iviService.loadVodItemByParams(block.getDataParams());
			if(vodItem != null && !TextUtils.isEmpty(vodItem.getTitle())) {
				block.setTitle(vodItem.getTitle());
			}
		}
	}
	
	@Override
	public boolean isBlockEnabled(String blockType) {
		return isSelectionType(blockType);
	}

	/**
	 * Same acceptance rule as the parent: only VodCollectionBlock is bound, and any other class
	 * throws.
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
	 * Beyond the readiness guard, the block must be a VodCollectionBlock that reports itself as a
	 * selection block; anything else throws.
	 */
	@Override
	protected void openBlock(BlockAbstract block) {
		if(getPresenter().isActivityReady()) return;

		if(block instanceof VodCollectionBlock) {

			VodCollectionBlock vodBlock = (VodCollectionBlock)block;
			if(vodBlock.isSelectionBlock()) {

				BaseActivity activity = getActivity();

					activity.startActivity(IviCatalogActivity
							.createDefaultVodSelectionIntent(activity, vodBlock.getBlockKey(), vodBlock.getTitle(), activity.getSearchParameter()));
			} else {
				throw new RuntimeException("invalid block class: " + block.getClass().getName());
			}
		} else {
			throw new RuntimeException("invalid block class: " + block.getClass().getName());
		}
	}
}
