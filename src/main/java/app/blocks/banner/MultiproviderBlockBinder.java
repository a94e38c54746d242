/*
 * Binds "multiprovider_selections" blocks, which show selections from several providers in one
 * inner recycler. bindContent checks the block class and delegates to bindSelections.
 * bindSelections sets the error image, the layout, a decoration that depends on the layout, and a
 * CollectionsAdapter. Each click on a selection is sent to the SelectionCallback registered for
 * that selection's provider, together with the block key the block gives for that provider. The
 * more action opens the catalog activity for a universal selection, using the block's key, title
 * and search parameter.
 */
package app.blocks.banner;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.app.UniversalSelection;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.MultiproviderSelectionsBlock;
import com.galbero.tv.base.ui.activity.CatalogActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.loader.GlideImageLoader;

import app.collections.CollectionsAdapter;
import app.collections.SelectionCallback;
import app.di.AppContainer;
import app.presenter.Presenter;
import app.ui.adapter.BaseListAdapter;
import app.ui.fragments.BaseScreenFragment;

import java.util.List;

public class MultiproviderBlockBinder extends CollectionBlockBinder {

    private static final String logTag6 = LogUtil.tagFor(MultiproviderBlockBinder.class);

    private void bindSelections(BlockListAdapter.TapeGridBlockViewHolder collectionHolder, MultiproviderSelectionsBlock multiBlock) {
        RecyclerView recycler = collectionHolder.getCollection();
        // the recycler's tag holds a saved scroll position when one is set
        Object tag = recycler.getTag();
        // Falls back to 1 when the recycler has no tag or a tag that is not an Integer, such as a
        // string tag.
        int currentScrollPosition = tag instanceof Integer ? (Integer) tag : 1;
        List<UniversalSelection> items = multiBlock.getItems();
        collectionHolder.getErrorImage().setVisibility(ListUtils.isNullOrEmpty(items) ? View.VISIBLE : View.GONE);

        // The identity hash codes tell recycler and block instances apart across rebinds. The item
        // count logs as 0 when the list is null.
        LogUtil.logDebug(logTag6, "bindSectionCollectionGroup data: "+ multiBlock.getTitle() + " vodItems: " +
                "non_null size: " + (items == null ? 0 : items.size()) + " ---> currentScrollPosition: " + currentScrollPosition + " collection: " + System.identityHashCode(recycler) + " data: " + System.identityHashCode(multiBlock));
        LinearLayoutManager layoutManager = CollectionBlockBinder.createLayoutManager(recycler.getContext(), multiBlock);
        GlideImageLoader imageLoader = new GlideImageLoader(GlideHelper.withFragmentActivity(getActivity()));
        // Returns early when isActivityReady() is true. Otherwise it acts only if the registry has
        // a SelectionCallback under the selection's provider, so a click on a provider with no
        // callback is silently ignored.
        CollectionsAdapter adapter = new CollectionsAdapter(items, imageLoader, (view, selection) -> {
            if (getPresenter().isActivityReady()) {
                return;
            }
            if (AppContainer.getRegistry().has(SelectionCallback.class, selection.getProvider())) {
                BaseActivity activity = getActivity();
                AppContainer.getRegistry().get(SelectionCallback.class, selection.getProvider())
                        .onSelected(activity, multiBlock.getBlockKeyForCompound(selection.getProvider()), selection);
            }
        });
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(layoutManager);
        removeItemDecorations(recycler);
        BlockListAdapter helper = getHelper();
        // The decoration follows the actual layout manager: a "grid" layout gets the catalog
        // decoration, and tape or any fallback layout gets spacing.
        if (layoutManager instanceof GridLayoutManager) {
            recycler.addItemDecoration(helper.getCatalogDecoration());

        } else {
            recycler.addItemDecoration(helper.getSpacingDecoration());
        }
        recycler.setAdapter(adapter);
    }

    @Override
    public void onBlockStart(BaseListAdapter.BaseViewHolder holder) {

    }

    public MultiproviderBlockBinder(BaseActivity activity, BaseScreenFragment presenter, Presenter customizer, BlockListAdapter adapter) {
        super(activity, presenter, customizer, adapter);
    }

    @Override
    public boolean isBlockEnabled(String blockType) {
        return "multiprovider_selections".equalsIgnoreCase(blockType);
    }

    @Override
    protected void bindContent(BlockListAdapter.TapeGridBlockViewHolder collectionHolder, BlockAbstract block) {
        // A null block is also rejected, and the message then says "null" instead of a class name.
        if (!(block instanceof MultiproviderSelectionsBlock)) {
            throw new RuntimeException("invalid block class: " + ((block == null) ? "null" : block.getClass().getName()));
        }
        bindSelections(collectionHolder, (MultiproviderSelectionsBlock) block);
    }

    @Override
    protected void openBlock(BlockAbstract block) {
        // Like the item clicks, this opens nothing while isActivityReady() returns true.
        if (getPresenter().isActivityReady()) {
            return;
        }
        BaseActivity activity = getActivity();
        activity.startActivity(CatalogActivity.newUniversalSelectionIntent(activity, block.getBlockKey(), block.getTitle(), activity.getSearchParameter()));
    }
}
