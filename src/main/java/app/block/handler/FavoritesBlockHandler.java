/*
 * Builds the favorites block from liked items in the data store. The block's data params name the
 * wanted types, and the store returns like infos for them. Each like is then named by the
 * FavoriteTypeSource registered for its type. Naming runs in parallel on the io scheduler, and the
 * results are sorted newest first. FavoritesSubscriber then fills the block, or refreshes it when
 * there is nothing to show.
 */
package app.block.handler;

import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.model.app.FavoriteHolder;
import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.model.app.LikeInfo;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.FavoritesBlock;
import com.galbero.tv.base.util.rx.LoggingObserver;

import app.block.source.FavoriteTypeSource;
import app.categories.CategoryBlocksView;
import app.di.AppContainer;
import app.presenter.Presenter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the data of the favorites block.
 */
public class FavoritesBlockHandler extends AbstractBlockHandler {

    /**
     * Maps each type string to the source that names it; it is filled once in the constructor from
     * every registered FavoriteTypeSource.
     */
    private final Map<String, FavoriteTypeSource> providersByType;

    private AppDataStore dataService;

    public FavoritesBlockHandler() {
        dataService = AppContainer.getRegistry().get(RepositoryProvider.class)
                .getRepository();
        this.providersByType = new HashMap<>();
        for (FavoriteTypeSource provider: AppContainer.getRegistry()
                .getAll(FavoriteTypeSource.class)) {
            // When two sources declare the same type, the one iterated last replaces the earlier
            // entry.
            for (String type: provider.getTypes()) {
                providersByType.put(type, provider);
            }
        }
    }

    private Observable<List<FavoriteHolder>> loadFavorites(FavoritesBlock block) {
        return Observable.just(block)
                .map(b -> b.getDataParams())
                .map(this::extractTypes)
                .flatMap(t -> dataService.getLikeInfos(t))
                .flatMapSingle(s -> {
                    return Observable.fromIterable(s)
                            .flatMapSingle(i -> {
                                // Every like resolves on its own io thread, so holders arrive in
                                // completion order, which is why the list is sorted afterwards. A
                                // failed lookup still yields a holder, just without a name, so one
                                // bad like never drops the block.
                                return Single.just(i)
                                        .flatMap(x -> resolveTypeName(x))
                                        .map(n -> new FavoriteHolder(i, n))
                                        .onErrorReturn(e -> new FavoriteHolder(i))
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        ;
                            })
                            .<List<FavoriteHolder>>collect(() -> new ArrayList<>(), (l, h) -> l.add(h))
                            .doOnSuccess(l -> {
                                // newest first
                                Collections.sort(l, (h1, h2) -> {
                                    // Comparing h2 to h1 gives descending dates; for example,
                                    // likes dated on days 3, 1 and 2 end up as 3, 2, 1.
                                    return h2.getLikeInfo().getDate()
                                            .compareTo(h1.getLikeInfo().getDate())
                                            ;
                                });
                            })
                            ;
                });
    }

    /**
     * Resolves the name for a like info through the source registered for its type.
     */
    private Single<String> resolveTypeName(LikeInfo like) {
        return Single.just(like)
                .map(l -> l.getType())
                .map(t -> providersByType.get(t))
                .flatMap(s -> s.resolveName(like));
    }

    private List<String> extractTypes(List<HttpParam> data) {
        List<String> result = new ArrayList<>();
        for (HttpParam item: data) {
            // The name matches case-insensitively, and order and duplicates are kept: params
            // type=a, Type=b, sort=x give [a, b].
            if (item.getName().equalsIgnoreCase("type")) {
                result.add(item.getValue());
            }
        }
        return result;
    }

    @Override
    public void loadBlock(BlockAbstract baseBlock,
                          CategoryBlocksView view, Presenter presenter, boolean cache) {
        FavoritesBlock block = (FavoritesBlock) baseBlock;
        presenter.executeObservable(loadFavorites(block), new FavoritesSubscriber(view, block));
    }

    /**
     * Takes care of applying/showing actual results on the view
     */
    private static final class FavoritesSubscriber extends LoggingObserver<List<FavoriteHolder>> {

        private FavoritesBlock block;
        private CategoryBlocksView view;

        FavoritesSubscriber(CategoryBlocksView view, FavoritesBlock block) {
            this.view = view;
            this.block = block;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.refreshBlock(block);
        }

        @Override
        public void onNext(List<FavoriteHolder> t) {
            // An empty list refreshes the block instead of showing it, the same as an error does.
            if (t.isEmpty()) {
                view.refreshBlock(block);
            } else {
                block.swap(t);
                view.showBlock(block);
            }
        }
    }

}
