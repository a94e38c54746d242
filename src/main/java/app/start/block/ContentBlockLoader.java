/*
 * Loads the tape sets of a VOD set block the way the banner loader does. It fetches them with
 * StartRepository.getTapes from the block's API URL and cuts the list to the configured maximum
 * inside the Single, then swaps the result into the block and shows it. A block that already has
 * data is skipped, and on error the block is marked loaded and shown with no new items.
 */
package app.start.block;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.starttv.data.model.block.BaseCollectionBlock;
import com.galbero.tv.starttv.data.model.block.StartVodSetCollectionBlock;
import com.galbero.tv.starttv.model.StartTvVodItemSet2;

import app.di.AppContainer;
import app.presenter.Presenter;
import app.block.handler.AbstractBlockHandler;
import app.categories.CategoryBlocksView;
import app.start.data.StartRepository;
import app.starttv.block.collection.VodCollectionBlockBinder;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class ContentBlockLoader extends AbstractBlockHandler {
    private final StartRepository contentApi = AppContainer.getRegistry().get(StartRepository.class);


    /**
     * Returns the first limit items as a new ArrayList, since subList is only a view backed by the
     * original list. A limit of zero or less, or a list no longer than the limit, comes back
     * unchanged; for example limit 5 with 8 tapes keeps tapes 0 to 4.
     */
    private List<StartTvVodItemSet2> limitItems(List<StartTvVodItemSet2> blocks) {
        int limit = VodCollectionBlockBinder.readMaxTapesSetting();
        if (limit > 0 && blocks.size() > limit) {
            return new ArrayList<>(blocks.subList(0, limit));
        } else {
            return blocks;
        }
    }

    @Override
    public void loadBlock(BlockAbstract block, CategoryBlocksView panel, Presenter presenter, boolean quickLoad) {
        StartVodSetCollectionBlock contentBlock = (StartVodSetCollectionBlock) block;
        if (contentBlock.hasData()) {
            return;
        }
        presenter.executeSingleWith(
                Single.just(contentBlock)
                        .map(BaseCollectionBlock::getUrlApi)
                        .map(contentApi::getTapes)
                        .map(this::limitItems),
                new ActionMaybeObserver<>(bannerModels -> {
                    contentBlock.swap(bannerModels);
                    panel.showBlock(contentBlock);
                }, throwable -> {
                    contentBlock.setContentLoaded(true);
                    panel.showBlock(contentBlock);
                })
        );
    }
}
