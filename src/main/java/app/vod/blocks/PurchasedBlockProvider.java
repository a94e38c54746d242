/*
 * Builds the favourites row of bought videos. On an io thread it reads cached indents from the
 * account repository and loads a VodItem for each active indent that has a positive content id.
 * The results fill one non-expanding tape block under the bought caption. Each item's id maps to
 * the app version used to load it, and the refresh flag passed to loadBlocks plays no part.
 */
package app.vod.blocks;

import android.content.Context;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;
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

public class PurchasedBlockProvider implements BlockDataSource {

    private static final String TAG = LogUtil.tagFor(PurchasedBlockProvider.class);

    /**
     * Takes the context from AppContainer rather than as an argument, and returns -1 for a null or
     * empty list.
     */
    private int findVersion(List<Integer> appVersions) {
        int appVersion = -1;

        if (!ListUtils.isNullOrEmpty(appVersions)) {
            Context context = AppContainer.getContext();
            appVersion = AppVersionUtils.pickAppVersion(context, appVersions);
            BradburyLogger.logDebug(TAG, " found version: " + appVersion + " list when search: " + appVersions);
        }

        return appVersion;
    }

    /**
     * The repository and the service are fetched when this method runs, while the indent read and
     * the item loads wait until subscription.
     */
    private io.reactivex.Observable<VodCollectionBlock> buildPurchasedBlock(Context context) {
        IndentRepository repository = RepositoryProvider.getAccountRepository(context);

        IviService source = AppContainer.getRegistry()
                .get(IviServiceFactory.class)
                .createService(AppVersionUtils.getAdultAppVersion(context));

        VodCollectionBlock collectionBlock = new VodCollectionBlock();

        collectionBlock.setId("FAVORITE_BLOCK_ID_PURCHASE");
        collectionBlock.setType("content_vod");
        collectionBlock.setNoEndless(true);

        Map versionMap = new HashMap<>();


        return io.reactivex.Observable.just(collectionBlock)
                .map(block -> {
                    // A null cache skips the loop and yields an empty block rather than an error.
                    List<Indent> indents = repository.getIndentsCached();
                    List<VodItem> vodItems = new ArrayList<>();

                    if (indents != null) {
                        for (Indent indent : indents) {
                            int[] appVersionsArray = indent.getAppVersions();
                            // A null version array becomes an empty one, so findVersion returns -1
                            // for that indent.
                            appVersionsArray = appVersionsArray == null ? new int[0] : appVersionsArray;

                            // The int array is boxed into a list because findVersion takes a
                            // List<Integer>.
                            List<Integer> appVersions = new ArrayList<>(appVersionsArray.length);

                            for (int currentVersion : appVersionsArray) {
                                appVersions.add(currentVersion);
                            }

                            // The version is picked for every indent, including those the check
                            // below skips.
                            int appVersion = findVersion(appVersions);
                            int contentId = indent.getIviContentId();

                            // Only indents with a positive content id whose status is on are
                            // loaded; for example, an indent with content id 0, or one whose
                            // status is not on, is skipped.
                            if (contentId > 0 && indent.isStatusOn()) {
                                // Every purchase loads through loadVodItemAt, whatever kind of
                                // content it is, and a null item is left out.
                                VodItem item = source.loadVodItemAt(contentId, appVersion);
                                if (item != null) {
                                    vodItems.add(item);
                                    versionMap.put(item.getId(), appVersion);
                                }
                            }
                        }
                    }


                    // Items keep the order in which the repository returned the indents.
                    block.swap(vodItems);
                    block.setTitle(context.getString(StringResources.favorites_page_caption_vod_bought));
                    block.setLayout("tape");
                    block.setAppVersionMap(versionMap);
                    block.setIsExpandable(false);
                    return block;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    @Override
    public io.reactivex.Observable<BlockAbstract> loadBlocks(Context context, boolean withTrigger) {
        // withTrigger is not read, so the block always comes from the cached indents.
        return buildPurchasedBlock(context).cast(BlockAbstract.class);
    }

    @Override
    public int getOrder() {
        // Returns 3, one after the liked block's 2.
        return 3;
    }
}
