/*
 * Loads the selections of a multiprovider block, trims them to a display count taken from
 * resources, stores them in the block and shows it. It shows an empty block when there are no
 * items or when loading fails.
 */
package app.block.handler;

import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.MultiproviderSelectionsBlock;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;

import app.core.IntegerIds;
import app.categories.CategoryBlocksView;
import app.di.AppContainer;
import app.presenter.Presenter;

import io.reactivex.Single;

public class MultiproviderBlockHandler extends AbstractBlockHandler {

    private final AppDataStore dataService;

    public MultiproviderBlockHandler() {
        dataService = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    }

    private Single<MultiproviderSelectionsBlock> loadSelections(MultiproviderSelectionsBlock block) {
        return dataService.getSelections(block)
                .map(providers -> {
                    // The limit is read from resources on each load; for 12 providers and a limit
                    // of 8 the first 8 are kept, and for 5 providers all 5 are kept.
                    int displayCount = AppContainer.getContext().getResources()
                            .getInteger(IntegerIds.collections_block_item_count);
                    return providers.subList(0,
                            providers.size() < displayCount ? providers.size() : displayCount);
                })
                .doOnSuccess(nValues -> {
                    // The trimmed list is swapped into the block before the result is mapped to
                    // the block itself, so the observer only needs the block.
                    block.swap(nValues);
                })
        .map(new MultiproviderBlockFunction(block));
    }

    @Override
    public void loadBlock(BlockAbstract baseBlock, CategoryBlocksView view, Presenter presenter,
                          boolean staleOk) {
        // The staleOk flag plays no part in this load.
        MultiproviderSelectionsBlock block = (MultiproviderSelectionsBlock) baseBlock;
        presenter.executeSingleWith(loadSelections(block),
                new ActionMaybeObserver<>(
                        b -> {
                            if (ListUtils.isNullOrEmpty(b.getItems())) {
                                view.showEmptyBlock(b);
                            } else {
                                view.showBlock(b);
                            }
                        },
                        t -> {
                            view.showEmptyBlock(block);
                        }
                )
        );
    }

}
