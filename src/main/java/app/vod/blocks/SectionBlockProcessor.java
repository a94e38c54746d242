/*
 * Handles a section collection block on a category screen. It checks the block type and runs a
 * one-item chain through SectionSwapper to load the section's items from an IviService. When the
 * result arrives, it tells the view to show the block, or to show it as empty when no items came
 * back.
 */
package app.vod.blocks;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.ivi.data.model.block.SectionCollectionBlock;

import app.block.handler.AbstractBlockHandler;
import app.categories.CategoryBlocksView;
import app.di.AppContainer;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;
import app.presenter.Presenter;

public class SectionBlockProcessor extends AbstractBlockHandler {

    @Override
    public void loadBlock(BlockAbstract blockData, CategoryBlocksView view, Presenter dataManager, boolean radioOn) {
        // The service is built on every call for the adult app version taken from the app context.
        IviService source = AppContainer.getRegistry()
                .get(IviServiceFactory.class)
                .createService(AppVersionUtils.getAdultAppVersion(AppContainer.getContext()));

        if (blockData instanceof SectionCollectionBlock) {
            SectionCollectionBlock collectionBlock = (SectionCollectionBlock) blockData;

            // Items load when executeObservable runs the chain. SectionSwapper fills the block in
            // place and passes that same block on.
            dataManager.executeObservable(
                    io.reactivex.Observable.just(collectionBlock)
                            .<SectionCollectionBlock>map(new SectionSwapper(source)),
                    new ActionObserver<SectionCollectionBlock>(block -> {
                        // getItems must return a non-null list after the swap, and an empty list
                        // takes the empty-block path instead of drawing a row with nothing in it.
                        if (block.getItems().isEmpty()) {
                            view.showEmptyBlock(block);
                        } else {
                            view.showBlock(block);
                        }
                    })
            );
        } else {
            // Any other block type fails at once, and the message names the class that was
            // received.
            throw new RuntimeException("block for IviSectionCollectionBlockProcessor must be SectionCollectionBlock. received:" + blockData.getClass().getName());
        }
    }
}
