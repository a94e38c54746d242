/*
 * Handles a banner block on a category screen. It checks that the block is an IviBannerBlock and
 * builds a one-item chain whose map step fills that block with banners from an IviService. It then
 * hands the chain to the presenter, which passes the filled block to view.showBlock.
 */
package app.vod.blocks;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.ivi.data.model.block.IviBannerBlock;

import app.block.handler.AbstractBlockHandler;
import app.categories.CategoryBlocksView;
import app.di.AppContainer;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;
import app.presenter.Presenter;

public class BannerBlockProcessor extends AbstractBlockHandler {
    @Override
    public void loadBlock(BlockAbstract blockData, CategoryBlocksView view, Presenter dataManager, boolean radioOn) {
        // The service is built again on every call, for the adult app version read from the app
        // context.
        IviService service = AppContainer.getRegistry()
                .get(IviServiceFactory.class)
                .createService(AppVersionUtils.getAdultAppVersion(AppContainer.getContext()));

        if (blockData instanceof IviBannerBlock) {
            IviBannerBlock iviBannerBlock = (IviBannerBlock) blockData;

            // Banners load inside the map step when executeObservable runs the chain. showBlock
            // then receives the same block instance, now filled.
            dataManager.executeObservable(io.reactivex.Observable.just(iviBannerBlock)
                            .map(new BannerSwapper(service)),
                    new ActionObserver<>(view::showBlock));

        } else {
            // Any other block type fails at once, and the message names the class that was
            // received.
            throw new RuntimeException("block for IviBannerBlockProcessor must be IviBannerBlock. received:" + blockData.getClass().getName());
        }
    }

}
