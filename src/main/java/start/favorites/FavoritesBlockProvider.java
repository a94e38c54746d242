/*
 * Supplies one favorites block of "start" videos. loadBlocks builds a VodItemCollectionBlock with
 * a fixed id, type, title and tape layout, and zips it with the item list from loadStartItems.
 * loadStartItems reads the user's likes of type "start" and resolves each liked entity id to a
 * StartVodItem through StartRepository, with the lookups subscribed on the io scheduler.
 * matchFavorites then restores the order of the likes, and swapItems puts the resulting list into
 * the block.
 */
package start.favorites;

import android.content.Context;
import android.text.TextUtils;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.LikeInfo;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.starttv.data.model.block.VodItemCollectionBlock;
import com.galbero.tv.starttv.model.StartVodItem;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import app.block.source.BlockDataSource;
import app.di.AppContainer;
import app.res.StringResources;
import app.start.data.StartRepository;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class FavoritesBlockProvider implements BlockDataSource {
    private final AppDataStore repository;
    private final StartRepository startRepository;

    public FavoritesBlockProvider() {
        repository = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
        startRepository = AppContainer.getRegistry().get(StartRepository.class);
    }

    private Observable<List<StartVodItem>> loadStartItems(final boolean forcedRefresh) {
        // getLikes runs synchronously inside map on the subscribing thread; only the per-id
        // lookups are moved to the io scheduler.
        return Observable.just("start")
                .map(type -> repository.getLikes(type, forcedRefresh))
                .flatMap(likes ->
                        Observable.zip(
                                Observable.fromIterable(likes)
                                        .map(LikeInfo::getEntityId)
                                        .filter(id -> !TextUtils.isEmpty(id))
                                        .flatMap(id -> startRepository.observeVodItem(id).subscribeOn(io.reactivex.schedulers.Schedulers.io()))
                                        .filter(Optional::isPresent)
                                        .map(Optional::get)
                                        .toList().toObservable(),
                                Observable.just(likes),
                                this::matchFavorites)
                );
    }

    private VodItemCollectionBlock swapItems(VodItemCollectionBlock block, List<StartVodItem> items) {
        block.swap(items);
        return block;
    }

    private List<StartVodItem> matchFavorites(final List<StartVodItem> items, List<LikeInfo> favorites) {
        List<StartVodItem> result = new ArrayList<>(items.size());
        for (LikeInfo favorite : favorites) {
            final String id = favorite.getEntityId();
            // The first item matching the id is taken. A like with no matching item is dropped,
            // and a repeated like yields the same item twice: likes a, b, a with items for a and b
            // give [a, b, a].
            StartVodItem item = Iterables.find(items,
                    i -> i != null && i.matchesFavorite(id),
                    null);
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public Observable<BlockAbstract> loadBlocks(final Context context, final boolean forcedRefresh) {
        return Observable.just(new VodItemCollectionBlock())
                .doOnNext(block -> {
                    block.setId("block_id_start");
                    block.setType("start");
                    block.setTitle(context.getString(StringResources.favorites_page_caption_start));
                    block.setLayout("tape");
                    block.setIsExpandable(false);
                })
                .zipWith(loadStartItems(forcedRefresh), this::swapItems);
    }

    @Override
    public int getOrder() {
        return 1;
    }
}
