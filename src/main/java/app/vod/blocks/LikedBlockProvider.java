/*
 * Builds the favourites row of liked videos. On an io thread it reads liked movies and series from
 * the app data store and loads each one as a VodItem from an IviService, using the app version
 * picked from that like's version list. The results fill one VodCollectionBlock laid out as a
 * non-expanding tape. Items the service marks as fake are unliked instead of shown, and the block
 * records, per item id, the app version used to load it. getOrder returns 2, which places it among
 * the other block sources.
 */
package app.vod.blocks;

import android.content.Context;
import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.LikeInfo;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.service.command.ServiceIntents;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.ivi.data.model.block.VodCollectionBlock;
import com.galbero.tv.ivi.model.VodItem;

import app.block.source.BlockDataSource;
import app.di.AppContainer;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;
import app.resources.StringResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikedBlockProvider implements BlockDataSource {

    private static final String TAG = LogUtil.tagFor(LikedBlockProvider.class);

    /**
     * Returns -1 when the version list is null or empty; otherwise it returns the version
     * pickAppVersion chooses from the list and logs it together with the list.
     */
    private int findVersion(List<Integer> appVersions, Context context) {
        int appVersion = -1;

        if (!ListUtils.isNullOrEmpty(appVersions)) {
            appVersion = AppVersionUtils.pickAppVersion(context.getApplicationContext(), appVersions);
            BradburyLogger.logDebug(TAG, " found version: " + appVersion + " list when search: " + appVersions);
        }

        return appVersion;
    }

    /**
     * The store, the service and the empty block are set up when this method is called; the store
     * reads and item loads in the map step run only on subscription, on an io scheduler thread.
     */
    private io.reactivex.Observable<VodCollectionBlock> buildLikedBlock(Context context, boolean forceRefresh) {
        AppDataStore appDataStore = AppContainer.getRegistry()
                .get(RepositoryProvider.class)
                .getRepository();

        IviService source = AppContainer.getRegistry()
                .get(IviServiceFactory.class)
                .createService(AppVersionUtils.getAdultAppVersion(context));

        VodCollectionBlock collectionBlock = new VodCollectionBlock();
        // The id and type are fixed, so every call produces a block with the same identity.
        collectionBlock.setId("block_id_vod");
        collectionBlock.setType("content_vod");

        // Marks the block as not endless, since all of its items are loaded in the single pass
        // below.
        collectionBlock.setNoEndless(true);

        // Raw map from item id to the app version used to load that item; it is attached to the
        // block at the end.
        Map versionMap = new HashMap<>();


        return io.reactivex.Observable.just(collectionBlock)
                .map(block -> {
                    List<VodItem> items = new ArrayList<>();

                    // Both lists are read before any item loads, and forceRefresh is passed
                    // through to the store; each call must return a non-null list, because isEmpty
                    // is called on it.
                    List<LikeInfo> movies = appDataStore.getLikes("movie", forceRefresh);
                    List<LikeInfo> series = appDataStore.getLikes("tvseries", forceRefresh);

                    if (!movies.isEmpty()) {
                        for (LikeInfo like : movies) {
                            String payload = like.getEntityId();
                            // Only non-empty, all-digit ids are parsed, and others are skipped
                            // silently; a digit string beyond int range, such as eleven nines,
                            // makes parseInt throw and fails the whole block.
                            if (!TextUtils.isEmpty(payload) && TextUtils.isDigitsOnly(payload)) {
                                int contentId = Integer.parseInt(payload);
                                // This stays -1 when the like carries no versions, and -1 is then
                                // passed to the load.
                                int appVersion = findVersion(like.getAppVersions(), context);
                                // Movies load through loadVodItemAt, while series below use
                                // loadVodItemWithVersion; a null result drops the like with no
                                // other action.
                                VodItem item = source.loadVodItemAt(contentId, appVersion);
                                if (item != null) {
                                    // fake items are dropped from the likes instead of being shown
                                    if (item.isFake()) {
                                        // The unlike carries the item id, the like's type and the
                                        // title, and the fake item is neither added to the row nor
                                        // recorded in versionMap.
                                        ServiceIntents.unlikeVideo(String.valueOf(item.getId()), like.getType(), item.getTitle(), false);
                                    } else {
                                        items.add(item);
                                        // If two likes resolve to the same item id, both items are
                                        // added, but the map keeps the version of the later one.
                                        versionMap.put(item.getId(), appVersion);
                                    }
                                }
                            }
                        }
                    }

                    if (!series.isEmpty()) {
                        for (LikeInfo like : series) {
                            String payload = like.getEntityId();
                            if (!TextUtils.isEmpty(payload) && TextUtils.isDigitsOnly(payload)) {
                                int contentId = Integer.parseInt(payload);
                                int appVersion = findVersion(like.getAppVersions(), context);
                                VodItem item = source.loadVodItemWithVersion(contentId, appVersion);
                                if (item != null) {
                                    if (item.isFake()) {
                                        ServiceIntents.unlikeVideo(String.valueOf(item.getId()), like.getType(), item.getTitle(), false);
                                    } else {
                                        items.add(item);
                                        versionMap.put(item.getId(), appVersion);
                                    }
                                }
                            }
                        }
                    }

                    // Movies come first in the row and then series, each in the order the store
                    // returned them.
                    block.swap(items);
                    block.setTitle(context.getString(StringResources.favorites_page_caption_vod_liked));
                    block.setLayout("tape");
                    block.setAppVersionMap(versionMap);
                    block.setIsExpandable(false);
                    return block;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<BlockAbstract> loadBlocks(Context context, boolean forceRefresh) {
        return buildLikedBlock(context, forceRefresh)
                .cast(BlockAbstract.class);
    }

    @Override
    public int getOrder() {
        // Returns 2; the purchased block provider returns 3.
        return 2;
    }
}
