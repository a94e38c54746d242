/*
 * Binds "content_favorites" blocks: it shows the block's favorite items in the inner recycler and
 * routes each item click to a LikeHandler chosen by that item's like type. The constructor reads
 * every LikeHandler from the app registry into a map keyed by like name. bindContent builds a
 * FavoriteVodAdapter whose click callback goes to handleFavoriteClick. That method looks up the
 * handler by the item's like-info type and calls it, or records a non-fatal report when none
 * matches. The more action opens the favorites activity with the block title and the activity's
 * search parameter.
 */
package app.blocks.banner;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.FavoriteHolder;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.FavoritesBlock;
import com.galbero.tv.base.ui.activity.FavoritesActivity;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.loader.GlideImageLoader;

import app.di.AppContainer;
import app.presenter.Presenter;
import app.ui.adapter.BaseListAdapter;
import app.ui.fragments.BaseScreenFragment;
import app.vod.favorites.FavoriteVodAdapter;
import app.vod.favorites.LikeHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritesBlockBinder extends CollectionBlockBinder {

    /**
     * Maps each like name to its handler. When two handlers list the same name, the one put later
     * wins, following the order getAll returns.
     */
    private final Map<String, LikeHandler> processors;

    public FavoritesBlockBinder(BaseActivity activity, BaseScreenFragment presenter, Presenter customizer, BlockListAdapter adapter) {
        super(activity, presenter, customizer, adapter);
        List<LikeHandler> handlers = AppContainer.getRegistry().getAll(LikeHandler.class);
        processors = new HashMap<>();
        // index every handler by each like type it supports
        for (LikeHandler handler : handlers) {
            // A handler that supports two like names gets two entries pointing to the same object.
            for (String likeName : handler.getLikeNames()){
                processors.put(likeName, handler);
            }
        }
    }

    @Override
    public void onBlockStart(BaseListAdapter.BaseViewHolder holder) {

    }

    @Override
    public boolean isBlockEnabled(String blockType) {
        // Compared without regard to case, so "Content_Favorites" also matches.
        return "content_favorites".equalsIgnoreCase(blockType);
    }

    @Override
    protected void bindContent(BlockListAdapter.TapeGridBlockViewHolder collectionHolder, BlockAbstract baseBlock) {
        FavoritesBlock block = (FavoritesBlock) baseBlock;
        RecyclerView recycler = collectionHolder.getCollection();

        List<FavoriteHolder> vodItems = block.getItems();
        // The error image shows for a null or empty list, but the adapter below is still built
        // with that same list.
        collectionHolder.getErrorImage().setVisibility(ListUtils.isNullOrEmpty(vodItems) ? View.VISIBLE : View.GONE);
        LinearLayoutManager layoutManager = CollectionBlockBinder.createLayoutManager(recycler.getContext(), block);

        // A new image loader is created on every bind, tied to the current activity through
        // GlideHelper.
        GlideImageLoader imageLoader = new GlideImageLoader(GlideHelper.withFragmentActivity(getActivity()));
        FavoriteVodAdapter adapter = new FavoriteVodAdapter(vodItems, imageLoader, (view, holder) -> handleFavoriteClick(holder));

        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(layoutManager);
        // Cleared first so that repeated binds of a recycled holder keep exactly one spacing
        // decoration.
        removeItemDecorations(recycler);
        recycler.addItemDecoration(getHelper().getSpacingDecoration());
        recycler.setAdapter(adapter);
    }

    @Override
    protected void openBlock(BlockAbstract block) {
        BaseActivity activity = getActivity();
        activity.startActivity(FavoritesActivity.newIntent(activity, block.getTitle(), activity.getSearchParameter()));
    }

    private void handleFavoriteClick(FavoriteHolder holder) {
        // When the presenter's isActivityReady() returns true, the click ends here and no handler
        // runs.
        if (getPresenter().isActivityReady()) {
            return;
        }
        // The lookup key is the like-info type. If nothing matches, the click only produces a
        // non-fatal crash report.
        LikeHandler processor = processors.get(holder.getLikeInfo().getType());
        if (processor != null) {
            processor.handleLike(getActivity(), holder.getLikeInfo());
        } else {
            String error = "Can't find processor for " + holder;
            CrashReporter.recordNonFatal(new IllegalStateException(error));
        }
    }
}
