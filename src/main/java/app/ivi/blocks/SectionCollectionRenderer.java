/*
 * Binds "content_vod_selections" blocks, whose items are collections, into a horizontal list or
 * grid of posters. It sits under VodSelectionRenderer for the shared block plumbing but overrides
 * block matching, content binding and the open-block action. Tapping a poster opens that
 * collection's catalog. Opening the whole block opens the list of collections for its block key.
 */
package app.ivi.blocks;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.ivi.activity.catalog.CollectionAdapter;
import com.galbero.tv.ivi.activity.catalog.IviCatalogActivity;
import com.galbero.tv.ivi.data.model.block.SectionCollectionBlock;
import com.galbero.tv.ivi.model.CollectionIvi;
import com.galbero.tv.ivi.util.l.GlidePosterLoader;
import com.bumptech.glide.Glide;

import app.presenter.Presenter;
import app.blocks.banner.BlockListAdapter;
import app.blocks.banner.CollectionBlockBinder;
import app.ui.fragments.BaseScreenFragment;

import java.util.List;

public class SectionCollectionRenderer extends VodSelectionRenderer {

	private static final String logTag8 = BradburyLogger.makeLogTag(SectionCollectionRenderer.class);

	SectionCollectionRenderer(BaseActivity activity, BaseScreenFragment host,
							  Presenter presenter, BlockListAdapter helper) {
		super(activity, host, presenter, helper);
	}

	private void bindSectionCollection(BlockListAdapter.TapeGridBlockViewHolder holder, SectionCollectionBlock blockData) {
		RecyclerView recyclerView = holder.getCollection();

		// The RecyclerView tag holds a scroll position when it is an Integer; otherwise 1 is
		// assumed. The value is only logged here.
		Object tag = recyclerView.getTag();
		int currentScrollPosition = tag instanceof Integer?(int)tag:1;

		List<CollectionIvi> sections = blockData.getItems();

		holder.getErrorImage().setVisibility(ListUtils.isNullOrEmpty(sections) ? View.VISIBLE : View.GONE);

		BradburyLogger.logDebug(logTag8, "bindSectionCollectionGroup data: " + blockData.getTitle()+ " vodItems: non_null size: " +
				(sections != null ? sections.size() : 0) + " ---> currentScrollPosition: " + currentScrollPosition +
				" collection: " + System.identityHashCode(recyclerView) + " data: " + System.identityHashCode(blockData));

		Context context = recyclerView.getContext();
		// The layout manager comes from the block, so one RecyclerView can switch between grid and
		// linear layout across binds.
		LinearLayoutManager layoutManager = CollectionBlockBinder.createLayoutManager(context, blockData);

		GlidePosterLoader loader = new GlidePosterLoader(Glide.with(getActivity()));
		CollectionAdapter adapter = new CollectionAdapter(sections, loader, (v, item) -> {

			// Taps are ignored while the presenter reports isActivityReady() as true. Otherwise
			// the catalog intent gets the block key plus the tapped collection's id and title.
			if(getPresenter().isActivityReady()) return;

			BaseActivity activity = getActivity();

			context.startActivity(IviCatalogActivity
					.createVodSelectionIntent(activity, blockData.getBlockKey(), item.getId(), item.getTitle(), activity.getSearchParameter()));
		});

		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);

		// Clearing old decorations first stops a recycled RecyclerView from stacking an extra
		// spacing on each rebind. Grids then get the catalog decoration and linear lists the
		// spacing one.
		removeItemDecorations(recyclerView);

		BlockListAdapter helper = getHelper();
		if(layoutManager instanceof GridLayoutManager) {
			recyclerView.addItemDecoration(helper.getCatalogDecoration());
		} else {
			recyclerView.addItemDecoration(helper.getSpacingDecoration());
		}
		recyclerView.setAdapter(adapter);

	}

	/**
	 * The check is case-insensitive, and this plural type is distinct from the parent's
	 * "content_vod_selection".
	 */
	@Override
	public boolean isBlockEnabled(String blockType) {
		return "content_vod_selections".equalsIgnoreCase(blockType);
	}

	/**
	 * Only SectionCollectionBlock is accepted; any other block class throws.
	 */
	@Override
	protected void bindContent(BlockListAdapter.TapeGridBlockViewHolder holder, BlockAbstract block) {
		if(block instanceof SectionCollectionBlock) {
			bindSectionCollection(holder, (SectionCollectionBlock)block);
		} else {
			throw new RuntimeException("invalid block class: " + block.getClass().getName());
		}
	}

	/**
	 * Uses the same readiness guard as item taps. The cast relies on only SectionCollectionBlock
	 * instances reaching this renderer, as bindContent requires.
	 */
	@Override
	protected void openBlock(BlockAbstract block) {
		if(getPresenter().isActivityReady()) return;

		SectionCollectionBlock sectionBlock = (SectionCollectionBlock)block;
		BaseActivity activity = getActivity();
		activity.startActivity(IviCatalogActivity.
				createCollectionsIntent(activity, sectionBlock.getBlockKey(), sectionBlock.getTitle(), activity.getSearchParameter()));
	}
	
}
