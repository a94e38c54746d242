/*
 * Binds "content_watch" blocks, which list saved playback positions so the user can continue
 * watching or delete an entry. The constructor casts the screen fragment to CategoryScreenView and
 * indexes every registered SavedPositionActions by its saved URL. bindContent hides the more
 * button and gives the SavedVodPositionAdapter two callbacks. An item click goes to the processor
 * whose key equals the item's provider. An update can delete the stored position through a service
 * intent, and it reports the block as empty once the adapter holds no items.
 */
package app.blocks.banner;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.SavedVodPositionBlock;
import com.galbero.tv.base.service.command.ServiceIntents;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.loader.GlideImageLoader;

import app.categories.CategoryScreenView;
import app.di.AppContainer;
import app.presenter.Presenter;
import app.ui.adapter.BaseListAdapter;
import app.ui.fragments.BaseScreenFragment;
import app.vod.history.SavedPositionActions;
import app.vod.history.SavedVodPositionAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SavedVodBlockBinder extends CollectionBlockBinder {

    /**
     * The same fragment passed to the superclass. The constructor throws a ClassCastException if
     * that fragment does not implement CategoryScreenView.
     */
    private final CategoryScreenView dataSource;
    /**
     * Keys are the saved URLs, which handleContinueWatching matches against an item's provider. If
     * two handlers share a URL, the one put later wins.
     */
    private final Map<String, SavedPositionActions> processors;

    public SavedVodBlockBinder(BaseActivity activity, BaseScreenFragment presenterFragment, Presenter customizer, BlockListAdapter adapter) {
        super(activity, presenterFragment, customizer, adapter);
        this.dataSource = (CategoryScreenView) presenterFragment;
        List<SavedPositionActions> handlers = AppContainer.getRegistry().getAll(SavedPositionActions.class);
        processors = new HashMap<>();
        for (SavedPositionActions handler : handlers) {
            processors.put(handler.getSavedUrl(), handler);
        }
    }

    @Override
    public void onBlockStart(BaseListAdapter.BaseViewHolder holder) {

    }

    @Override
    public boolean isBlockEnabled(String blockType) {
        return "content_watch".equalsIgnoreCase(blockType);
    }

    @Override
    protected void bindContent(BlockListAdapter.TapeGridBlockViewHolder collectionHolder, BlockAbstract baseBlock) {
        SavedVodPositionBlock block = (SavedVodPositionBlock) baseBlock;
        // Always hidden here, which overrides the visibility onBlockUpdate set for expandable
        // blocks. The title listener can still be attached.
        collectionHolder.getMoreButton().setVisibility(View.GONE);

        RecyclerView recycler = collectionHolder.getCollection();
        // This fixed string tag replaces any tag set earlier on this recycler view.
        recycler.setTag("watch_block_recycler_view");
        List<SavedVodPositionHolder> vodItems = block.getItems();
        collectionHolder.getErrorImage().setVisibility(ListUtils.isNullOrEmpty(vodItems) ? View.VISIBLE : View.GONE);
        LinearLayoutManager layoutManager = CollectionBlockBinder.createLayoutManager(recycler.getContext(), block);


        GlideImageLoader imageLoader = new GlideImageLoader(GlideHelper.withFragmentActivity(getActivity()));
        // The stub-picture preference is passed to the adapter as its signature version.
        String signatureVersion = AppPreferences.getVodStubPicture(AppContainer.getContext());
        // The block is captured in the update callback so that updateSavedPosition can report that
        // exact block as empty.
        SavedVodPositionAdapter adapter = new SavedVodPositionAdapter(
                dataSource,
                vodItems,
                signatureVersion,
                imageLoader,
                (view, holder) -> handleContinueWatching(holder),
                (vodAdapter, holder, delete) -> updateSavedPosition(block, vodAdapter, holder, delete));

        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(layoutManager);
        removeItemDecorations(recycler);
        recycler.addItemDecoration(getHelper().getSpacingDecoration());
        recycler.setAdapter(adapter);
    }

    @Override
    protected void openBlock(BlockAbstract block) {
    }

    private void updateSavedPosition(SavedVodPositionBlock block, SavedVodPositionAdapter vodAdapter, SavedVodPositionHolder holder, boolean delete) {
        if (delete) {
            // A serial is deleted by its serial id and any other item by its content id. The
            // provider and the serial flag go along with the id.
            ServiceIntents.deleteVodPosition(holder.isSerial() ? holder.getSerialId() : holder.getContentId(), holder.getProvider(), holder.isSerial());
        }
        // drop the whole block once its last item is gone
        if(ListUtils.isNullOrEmpty(vodAdapter.getItems())){
            dataSource.showEmptyBlock(block);
        }
    }

    private void handleContinueWatching(SavedVodPositionHolder holder) {
        // When isActivityReady() returns true, the click ends here.
        if (getPresenter().isActivityReady()) {
            return;
        }
        // If no handler's saved URL equals this provider, the click only records a non-fatal
        // report.
        SavedPositionActions processor = processors.get(holder.getProvider());
        if (processor != null) {
            processor.handlePosition(getActivity(), holder);
        } else {
            String error = "Can't find processor for " + holder;
            CrashReporter.recordNonFatal(new IllegalStateException(error));
        }
    }
}
