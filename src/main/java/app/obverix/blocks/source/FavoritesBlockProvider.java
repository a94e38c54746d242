/*
 * Builds one favorites collection block from the user's likes, combining liked live channels with
 * liked VOD titles. Likes of type "amedia" are matched against the full channel list. Likes of
 * type "amediavod" are resolved to VOD metadata one id at a time on the io scheduler. The two
 * lists are joined with channels first, and the joined list is swapped into a block that is
 * configured only when it is emitted. Both data sources are taken from the AppContainer registry
 * at construction, so the registry must already hold them when this provider is created.
 */
package app.obverix.blocks.source;

import android.content.Context;
import android.text.TextUtils;

import com.galbero.tv.obverix.data.model.ObverixItem;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.model.ObverixCollectionBlockV2;
import com.galbero.tv.obverix.model.app.ObverixChannelItem;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.LikeInfo;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import app.adult.res.StringResources;
import app.obverix.provider.ObverixDataSource;
import app.block.source.BlockDataSource;
import app.di.AppContainer;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the Obverix favorites block from liked channels and liked VOD items.
 */
public class FavoritesBlockProvider implements BlockDataSource {

    /**
     * Supplies the like lists, and the force flag is passed straight through to getLikes.
     */
    private final AppDataStore dataService = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();

    private final ObverixDataSource channelsSource = AppContainer.getRegistry().get(ObverixDataSource.class);

    /**
     * Copies into a new list with items1 first, so neither input is changed and duplicates are
     * kept.
     */
    private List<ObverixItem> mergeItems(List<ObverixItem> items1, List<ObverixItem> items2) {
        List<ObverixItem> newItems = new ArrayList<>();
        newItems.addAll(items1);
        newItems.addAll(items2);
        return newItems;
    }

    /**
     * Linear search that returns the first channel whose id equals the given id, or null when none
     * matches. Null entries are skipped, and id itself must be non-null because equals is called
     * on it.
     */
    private ObverixChannelItem findChannel(final String id, List<ObverixChannelItem> channels) {
        return Iterables.find(channels, new Predicate<ObverixChannelItem>() {
            @Override
            public boolean apply(ObverixChannelItem input) {
                return input != null && id.equals(input.getId());
            }
        }, null);
    }

    /**
     * The result follows the order of likes, not of channels. Likes without a matching channel are
     * dropped. Example: likes [b, x, a] against channels [a, b] give [b, a].
     */
    private List<ObverixItem> matchLikedChannels(List<LikeInfo> likes, List<ObverixChannelItem> channels) {
        if (likes.isEmpty() || channels.isEmpty())
            return Collections.emptyList();
        List<ObverixItem> result = new ArrayList<>();
        for (LikeInfo info : likes) {
            ObverixChannelItem channel = findChannel(info.getEntityId(), channels);
            if (channel != null)
                result.add(channel);
        }
        return result;
    }

    private Observable<List<ObverixItem>> loadLikedChannels(final boolean force) {
        // Each input emits a single list, so zip emits one matched list, or the first error from
        // either side.
        return Observable.zip(fetchLikes(force), loadChannels(), (likes, channels) -> matchLikedChannels(likes, channels));
    }

    private Observable<List<LikeInfo>> fetchLikes(boolean force) {
        // getLikes runs on the subscribing thread when the stream is subscribed, not when it is
        // assembled.
        return Observable.just("amedia")
                .map(type -> dataService.getLikes(type, force));
    }

    private Observable<List<ObverixChannelItem>> loadChannels() {
        // getChannels is likewise called only on subscription.
        return Observable.just(channelsSource)
                .map(ObverixDataSource::getChannels);
    }

    private Observable<List<ObverixItem>> loadAllItems(boolean force) {
        // The channel likes end up before the VOD likes because mergeItems appends its first
        // argument first.
        return Observable.zip(loadLikedChannels(force), loadVodLikes(force), this::mergeItems);
    }

    /**
     * VOD likes use a separate like type from channel likes, and their ids still have to be
     * resolved to metadata.
     */
    private Observable<List<ObverixItem>> loadVodLikes(boolean force) {
        // 1) Find IDs
        return Observable.just("amediavod")
                .map(type -> dataService.getLikes(type, force))
                .flatMap(this::fetchMetaData);
    }

    /**
     * Only non-empty, all-digit ids are queried. Each query runs on io, so results arrive in
     * completion order, and matchVodItems puts them back into like order. Absent results are
     * dropped. Example: likes ["12", "abc", "", "7"] query only 12 and 7. An all-digit id too
     * large for int makes Integer.valueOf throw, and the stream fails.
     */
    private Observable<List<ObverixItem>> fetchMetaData(List<LikeInfo> likes) {
        return Observable.zip(Observable.fromIterable(likes)
                        .map(LikeInfo::getEntityId)
                        .filter(entityId -> !TextUtils.isEmpty(entityId))
                        .filter(TextUtils::isDigitsOnly)
                        .map(Integer::valueOf)
                        .flatMap(entityId ->
                                channelsSource.getVodItemObservable(entityId)
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()))
                        .filter(Optional::isPresent)
                        .map(Optional::get)
                        .toList()
                        .toObservable(),
                Observable.just(likes),
                this::matchVodItems);
    }

    /**
     * Changes the block in place and returns the same instance, so zipWith emits the configured
     * block.
     */
    private ObverixCollectionBlockV2 swapItems(ObverixCollectionBlockV2 block, List<ObverixItem> items) {
        block.swap(items);
        return block;
    }

    /**
     * For each like in order, finds the VOD whose numeric id, as a string, equals the like's
     * entity id. Unmatched likes are skipped. Example: a like "007" does not match item 7, because
     * String.valueOf(7) is "7".
     */
    private List<ObverixItem> matchVodItems(List<ObverixVodItem> vodItems, List<LikeInfo> likes) {
        List<ObverixItem> result = new ArrayList<>(vodItems.size());
        for (final LikeInfo info : likes) {
            final String like = info.getEntityId();
            final ObverixItem found = Iterables.find(vodItems, new Predicate<ObverixVodItem>() {
                @Override
                public boolean apply(ObverixVodItem input) {
                    return input != null && like.equals(String.valueOf(input.getId()));
                }
            }, null);
            if (found != null)
                result.add(found);
        }
        return result;
    }

    /**
     * The block fields are set when the block is emitted, not when it is constructed. The type
     * must stay "content_obverix_v2" so the factory and CollectionBlockPresenter.isBlockEnabled
     * accept it. "tape" layout, not expandable, no endless paging.
     */
    @Override
    public Observable<BlockAbstract> loadBlocks(Context context, boolean force) {
        // 1) create cover block
        final ObverixCollectionBlockV2 block = new ObverixCollectionBlockV2();
        // The setup runs on every subscription and targets the same block instance. The context is
        // captured only to read the title string.
        Observable<ObverixCollectionBlockV2> just = Observable.just(block).doOnNext(collectionBlock -> {
            collectionBlock.setId("block_id_obverix");
            block.setType("content_obverix_v2");
            block.setTitle(context.getString(StringResources.favorites_page_caption_obverix));
            block.setLayout("tape");
            block.setIsExpandable(false);
            block.setNoEndless(true);
        });
        // fill it with the merged channel and VOD likes

        return just.zipWith(loadAllItems(force), this::swapItems);
    }

    @Override
    public int getOrder() {
        return 0;
    }
}
