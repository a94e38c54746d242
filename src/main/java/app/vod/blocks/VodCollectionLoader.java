/*
 * Loads the VOD items of a collection or selection block, then shows the block or its empty state
 * in the category view. loadBlock chooses the service's app version and runs the loading
 * observable through the presenter. The request size depends on whether the block uses a tape or
 * grid layout, read from integer resources, and the stored list is trimmed.
 */
package app.vod.blocks;

import android.content.res.Resources;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.ivi.data.model.block.VodCollectionBlock;
import com.galbero.tv.ivi.model.VodItem;

import app.di.AppContainer;
import app.presenter.Presenter;
import app.block.handler.AbstractBlockHandler;
import app.categories.CategoryBlocksView;
import app.resources.IntegerValues;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;

import java.util.List;

public class VodCollectionLoader extends AbstractBlockHandler {
    private io.reactivex.Observable<VodCollectionBlock> loadItems(IviService iviService, VodCollectionBlock block) {
        // Resources are read once when the observable is built; the map body runs later, on
        // subscription.
        final Resources resources = AppContainer.getContext().getResources();
        return io.reactivex.Observable.just(block).map(vodSelectionBlock -> {
            int numberOfItems;
            if (vodSelectionBlock.isLayoutTape()) {
                numberOfItems = resources.getInteger(IntegerValues.number_items_main_screen_tape);
            } else {
                numberOfItems = resources.getInteger(IntegerValues.number_items_main_screen_grid);
            }
            // Sets the "fields" param to the comma-joined poster columns on top of the block's own
            // data params.
            final List<HttpParam> params = AppVersionUtils.setParam("fields", ListUtils.joinCommaSeparated(AppVersionUtils.originalPosterColumns), vodSelectionBlock.getDataParams());
            List<VodItem> items;
            // Selection blocks use the paged call and other blocks the by-block call; both get 0
            // and the configured count.
            if (vodSelectionBlock.isSelectionBlock()) {
                items = iviService.loadVodItemsPaged(vodSelectionBlock.getBlockKey(), params, 0, numberOfItems);
            } else {
                items = iviService.loadVodItemsByBlock(vodSelectionBlock.getBlockKey(), params, 0, numberOfItems);
            }
            // keeps at most one item more than the requested count
            vodSelectionBlock.swap(items != null && items.size() > ++numberOfItems ? items.subList(0, numberOfItems) : items);
            return vodSelectionBlock;
        });
    }

    @Override
    public void loadBlock(BlockAbstract block, CategoryBlocksView view, Presenter presenter, boolean rebindingAdapter) {
        if (!(block instanceof VodCollectionBlock)) {
            throw new RuntimeException("block for IviVodSelectionBlockLoader must be VodCollectionBlock. received:" + block.getClass().getName());
        }
        final BlockKey blockKey = block.getBlockKey();
        int appVersion;
        // A positive version in the block key wins; a null key or a version of zero or less falls
        // back to the adult app version from the context.
        if (blockKey != null && blockKey.getIviAppVersion() > 0) {
            appVersion = blockKey.getIviAppVersion();
        } else {
            appVersion = AppVersionUtils.getAdultAppVersion(AppContainer.getContext());
        }
        final IviService iviService = AppContainer.getRegistry().get(IviServiceFactory.class).createService(appVersion);
        presenter.executeObservable(loadItems(iviService, (VodCollectionBlock) block),
                new ActionObserver<>(IviVodSelectionBlock -> {
                    if (IviVodSelectionBlock.getItems().isEmpty()) {
                        view.showEmptyBlock(IviVodSelectionBlock);
                    } else {
                        view.showBlock(IviVodSelectionBlock);
                    }
                }));
    }
}
