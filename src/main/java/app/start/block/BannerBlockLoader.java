/*
 * Loads the items of a VOD banner block: a block that already has data is skipped. Otherwise the
 * block's API URL goes through StartRepository.getVodList inside a Single handed to the presenter,
 * and the result is swapped into the block before the panel shows it.
 */
package app.start.block;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.starttv.data.model.block.VodCollectionBlock;
import com.galbero.tv.starttv.data.model.block.BaseCollectionBlock;

import app.di.AppContainer;
import app.presenter.Presenter;
import app.block.handler.AbstractBlockHandler;
import app.categories.CategoryBlocksView;
import app.start.data.StartRepository;

import io.reactivex.Single;

public class BannerBlockLoader extends AbstractBlockHandler {
    private final StartRepository contentApi = AppContainer.getRegistry().get(StartRepository.class);

    @Override
    public void loadBlock(BlockAbstract block, CategoryBlocksView panel, Presenter presenter, boolean quickLoad) {
        // The cast expects only VodCollectionBlock instances here; any other block type throws
        // ClassCastException.
        VodCollectionBlock bannerBlock = (VodCollectionBlock) block;
        if (bannerBlock.hasData()) {
            return;
        }
        presenter.executeSingleWith(
                Single.just(bannerBlock)
                        .map(BaseCollectionBlock::getUrlApi)
                        .map(contentApi::getVodList),
                new ActionMaybeObserver<>(bannerModels -> {
                    bannerBlock.swap(bannerModels);
                    panel.showBlock(bannerBlock);
                }, throwable -> {
                    // On error no items are swapped in; the block is only marked loaded so the
                    // panel can still show it.
                    bannerBlock.setContentLoaded(true);
                    panel.showBlock(bannerBlock);
                })
        );
    }
}
