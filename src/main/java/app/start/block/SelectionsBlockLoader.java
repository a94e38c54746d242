/*
 * Loads a selections block: the selections fetched from the block's API URL are streamed one by
 * one and those without an image are dropped. At most the configured count are kept and collected
 * into a list, which is swapped into the block and shown. As in the other loaders, a block with
 * data is skipped, and an error marks it loaded and shows it with no new items.
 */
package app.start.block;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.starttv.data.model.block.BaseCollectionBlock;
import com.galbero.tv.starttv.data.model.block.SelectionCollectionBlock;
import com.galbero.tv.starttv.model.StartSelection;

import app.di.AppContainer;
import app.presenter.Presenter;
import app.block.handler.AbstractBlockHandler;
import app.categories.CategoryBlocksView;
import app.res.IntegerResources;
import app.start.data.StartRepository;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class SelectionsBlockLoader extends AbstractBlockHandler {
    private final StartRepository contentApi = AppContainer.getRegistry().get(StartRepository.class);

    @Override
    public void loadBlock(BlockAbstract block, CategoryBlocksView panel, Presenter presenter, boolean quickLoad) {
        SelectionCollectionBlock selectionsBlock = (SelectionCollectionBlock) block;
        if (selectionsBlock.hasData()) {
            return;
        }
        // The item count is read from integer resources when this chain is built, and take stops
        // after that many image-bearing selections. With a count of 10 and 12 selections that have
        // images, only the first 10 in fetch order are kept; a count of 0 yields an empty list.
        presenter.executeSingleWith(
                Single.just(selectionsBlock)
                        .map(BaseCollectionBlock::getUrlApi)
                        .map(contentApi::getSelections)
                        .flatMapObservable(Observable::fromIterable)
                        .filter(StartSelection::hasImage)
                        .take(AppContainer.getContext().getResources().getInteger(IntegerResources.collections_block_item_count))
                        .<List<StartSelection>>collect(ArrayList::new, List::add),
                new ActionMaybeObserver<>(vodItemModels -> {
                    selectionsBlock.swap(vodItemModels);
                    panel.showBlock(selectionsBlock);
                }, throwable -> {
                    selectionsBlock.setContentLoaded(true);
                    panel.showBlock(selectionsBlock);
                })
        );
    }
}
