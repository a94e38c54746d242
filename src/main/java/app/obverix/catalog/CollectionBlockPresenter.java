/*
 * Binds Obverix collection blocks into tape or grid rows on a block list screen, and loads further
 * pages as the user scrolls. Each bind creates a fresh ObverixItemAdapter over the block's current
 * items and resets the decorations. When the block supports endless paging, it also replaces the
 * previous scroll listener with a new PagedScrollListener. Page loads go through
 * buildPagedObservable, which finds or creates the block's LazyLoadManagerOld in the shared
 * repository and computes the page range. It then fetches items with a loader chosen by block
 * class and writes them into the block before the adapter is updated. Item clicks open a channel
 * screen or a VOD detail screen.
 */
package app.obverix.catalog;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.obverix.data.model.ObverixItem;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.model.ObverixCollectionBlock;
import com.galbero.tv.obverix.model.ObverixCollectionBlockV2;
import com.galbero.tv.obverix.model.app.ObverixChannelItem;
import com.galbero.tv.obverix.ui.activity.ObverixCatalogActivity;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.data.model.block.CollectionBlock;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.view.listener.PagedScrollListener;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.LazyLoadManagerOld;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;

import app.obverix.command.ChannelCommand;
import app.obverix.command.VodDetailCommand;
import app.obverix.helpers.ObverixAnalytics;
import app.obverix.helpers.PlayerLauncher;
import app.obverix.helpers.image.ItemPosterLoader;
import app.obverix.provider.ObverixDataSource;
import app.presenter.Presenter;
import app.di.AppContainer;
import app.resources2.IntegerResources;
import app.ui.adapter.BaseListAdapter;
import app.blocks.banner.BlockListAdapter;
import app.blocks.banner.CollectionBlockBinder;
import app.ui.fragments.BaseScreenFragment;

import androidx.core.util.Pair;

import io.reactivex.functions.BiFunction;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * {@link BlockListener} implementation for Obverix Catalog page
 */
public class CollectionBlockPresenter extends CollectionBlockBinder {

    private static final String logTag5 = BradburyLogger.makeLogTag(CollectionBlockPresenter.class);

    private final ObverixDataSource catalogService;
    private final Resources resources;
    /**
     * Keeps one LazyLoadManagerOld per BlockKey, so paging state outlives the views and is shared
     * with anything else using the same repository.
     */
    private final AppDataStore loadManagerCache;

    /**
     * Endless scroll listener currently attached to each rebound RecyclerView.
     */
    private final Map<RecyclerView, RecyclerView.OnScrollListener> scrollListeners = new WeakHashMap<>();

    /**
     * Read from an integer resource and used as the page size for each newly created
     * LazyLoadManagerOld.
     */
    private final int fakeCount;

    CollectionBlockPresenter(BaseActivity activity, BaseScreenFragment fragment, Presenter presenter, BlockListAdapter adapter) {
        super(activity, fragment, presenter, adapter);
        resources = activity.getResources();
        fakeCount = resources.getInteger(IntegerResources.fake_count_tape_objects);
        catalogService = AppContainer.getRegistry().get(ObverixDataSource.class);
        loadManagerCache = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();

    }

    /**
     * Page 1 replaces the adapter's items and refreshes the block row, while later pages append. A
     * null or empty first page, or any error, defers the block through the helper; an empty later
     * page changes nothing.
     */
    private void loadVodPage(int page, CollectionBlock<ObverixItem> target, ObverixItemAdapter itemsAdapter) {
        BradburyLogger.logDebug(logTag5, " loadObverixVodCollection currentPage: " + page + " blockAbstract: " + target);

        final boolean firstPage = page == 1;
        BiFunction<CollectionBlock<ObverixItem>, LazyLoadManagerOld.PageRange, List<ObverixItem>> loader = createPageLoader(target);
        Single<List<ObverixItem>> observable = buildPagedObservable(target, page, firstPage, LazyLoadManagerOld::getRange, loader);

        getOwner().executeSingleWith(observable, new ActionMaybeObserver<List<ObverixItem>>(items -> {
            if (items == null || items.isEmpty()) {
                if (firstPage)
                    getHelper().deferBlock(target);
                return;
            }
            if (firstPage) {
                itemsAdapter.replaceItems(items);
                getHelper().updateItem(target);
            } else
                itemsAdapter.addItems(items);
        }, throwable -> {
            getHelper().deferBlock(target);
        }));
    }

    private void onChannelClicked(final BlockAbstract block, final ObverixChannelItem itemData) {
        // check activity readiness for open new Activity
        if (getPresenter().isActivityReady()) {
            return;
        }
        // 1) take channel id
        final String id = itemData.getId();

        // 2) send command
        final BaseActivity activity = getActivity();
        activity.openCommand(new ChannelCommand(id, activity.getScreenName()));
    }

    private void onVodItemClicked(BlockAbstract block, ObverixVodItem itemData) {
        // check activity readiness for open new Activity
        if (getPresenter().isActivityReady()) {
            return;
        }
        openVod(itemData.getId());
    }

    /**
     * When offline, a VodDetailCommand marked with a network-error source is sent instead of
     * opening the detail screen directly.
     */
    private void openVod(int vodId) {
        final BaseActivity activity = getActivity();
        if (!DeviceUtils.isConnected()) {
            activity.sendCommand(new VodDetailCommand(vodId, null, "MainActivity#network_error"));
        } else
            PlayerLauncher.openVodDetail(activity, vodId, null);
    }

    private void bindVodCollectionGroup(BlockListAdapter.TapeGridBlockViewHolder holder, CollectionBlock<ObverixItem> data) {
        RecyclerView recyclerViewFullGroup = holder.getCollection();
        final Object currentScrollPosObject = recyclerViewFullGroup.getTag();
        final int currentScrollPosition = currentScrollPosObject instanceof Integer ? (Integer) currentScrollPosObject : 1;
        final List<ObverixItem> items = getItems(data);
        // The error image shows exactly when the block has no items.
        holder.getErrorImage().setVisibility(ListUtils.isNullOrEmpty(items) ? View.VISIBLE : View.GONE);
        BradburyLogger.logDebug(logTag5, "bindVodCollectionGroup data: " + data.getTitle() + " items size: " + (items == null ? 0 : items.size()) + " ---> currentScrollPosition: " + currentScrollPosition + " collection: " + System.identityHashCode(recyclerViewFullGroup) + " data: " + System.identityHashCode(data));
        // A new Glide-backed poster loader is created on each bind, with Glide requests scoped to
        // the activity.
        final ItemPosterLoader imageLoader = new ItemPosterLoader(com.bumptech.glide.Glide.with(getActivity()));

        LinearLayoutManager layoutManager = CollectionBlockBinder.createLayoutManager(recyclerViewFullGroup.getContext(), data);
        final ObverixItemAdapter itemAdapter = new ObverixItemAdapter(items, imageLoader, (view, itemData) -> onVodItemClicked(data, itemData), (view, itemData) -> onChannelClicked(data, itemData));

        recyclerViewFullGroup.setHasFixedSize(true);
        recyclerViewFullGroup.setLayoutManager(layoutManager);
        // The same RecyclerView is reused across binds, so old decorations are removed before one
        // is added; otherwise the spacing would accumulate.
        removeItemDecorations(recyclerViewFullGroup);
        if (layoutManager instanceof GridLayoutManager) {
            recyclerViewFullGroup.addItemDecoration(getHelper().getGridDecoration());
        } else {
            recyclerViewFullGroup.addItemDecoration(getHelper().getSpacingDecoration());
        }
        recyclerViewFullGroup.setAdapter(itemAdapter);
        // Removing the listener stored for this view stops an earlier bind from loading pages into
        // an adapter that is no longer attached. Weak keys let detached views be collected.
        final RecyclerView.OnScrollListener previousListener = scrollListeners.remove(recyclerViewFullGroup);
        if (previousListener != null) {
            recyclerViewFullGroup.removeOnScrollListener(previousListener);
        }
        if (data.isSupportEndless()) {
            // The listener starts from the block's last loaded page and passes the target page to
            // loadVodPage. It captures the block and adapter of this bind.
            PagedScrollListener scrollListener = new PagedScrollListener(layoutManager, data.getLastPage()) {

                @Override
                protected void onPageChanged(int from, int to) {
                    loadVodPage(to, data, itemAdapter);
                }
            };
            recyclerViewFullGroup.addOnScrollListener(scrollListener);
            scrollListeners.put(recyclerViewFullGroup, scrollListener);
        }
    }

    /**
     * For V2 blocks: limit = end - start + 1, from = (page - 1) * limit and to = page * limit - 1.
     * The channel slice [from, to], clamped to the list size, is inserted at indexes 1, 3, 5 and
     * so on, and leftover channels go at the end. Example: page 2 with range 10..19 gives limit
     * 10, from 10 and to 19. With 13 channels and 10 VODs the result is V0 C10 V1 C11 V2 C12 V3 to
     * V9. Other blocks get only the page's VOD items.
     */
    private BiFunction<CollectionBlock<ObverixItem>, LazyLoadManagerOld.PageRange, List<ObverixItem>> createPageLoader(CollectionBlock<ObverixItem> data) {
        if (data instanceof ObverixCollectionBlockV2) {
            // VOD items of the page with the page's channels put in between them
            return (block, range) -> {
                final int page = range.page;

                final int limit = range.end - range.start + 1;
                final int from = (page - 1) * limit;
                final int to = page * limit - 1;
                final List<ObverixItem> collection = new ArrayList<>();
                collection.addAll(catalogService.getVodItems(page, limit, null));

                final List<ObverixChannelItem> channels = catalogService.getChannels();
                List<ObverixChannelItem> loadedChannels;
                if (channels.size() < from) {
                    loadedChannels = Collections.emptyList();
                } else if (channels.size() < to + 1) {
                    loadedChannels = channels.subList(from, channels.size());
                } else {
                    loadedChannels = channels.subList(from, to + 1);
                }
                for (int index = 0; index < loadedChannels.size(); index++) {
                    final int correctIndex = index * 2 + 1;
                    if (collection.size() > correctIndex)
                        collection.add(correctIndex, loadedChannels.get(index));
                    else
                        collection.add(loadedChannels.get(index));
                }
                return collection;
            };
        } else
            return (target, range) -> {
                final int limit = range.end - range.start + 1;
                return new ArrayList<ObverixItem>(catalogService.getVodItems(range.page, limit, null));
            };
    }

    /**
     * The raw cast reuses the first block's item list as ObverixItem without copying. Any other
     * block class logs a warning and yields an empty list.
     */
    private List<ObverixItem> getItems(BlockAbstract target) {
        if (target instanceof ObverixCollectionBlock) {
            return (List<ObverixItem>) (List) ((ObverixCollectionBlock) target).getItems();
        } else if (target instanceof ObverixCollectionBlockV2) {
            return ((ObverixCollectionBlockV2) target).getItems();
        } else {
            BradburyLogger.logWarning(logTag5, " unsupported collection block!!!");
        }
        return Collections.emptyList();
    }

    /**
     * The first load for a block key creates a manager with fakeCount and uses its first range,
     * ignoring page and updater. Later loads ask updater for the range of the requested page.
     * Non-null results set lastPage and are swapped in when refresh is true, or appended
     * otherwise, unless the block has reached its maximum endless count. The work runs inside map
     * on whatever thread subscribes.
     */
    private <T> Single<List<T>> buildPagedObservable(final CollectionBlock<T> target, final int page, final boolean refresh, final BiFunction<LazyLoadManagerOld, Integer, LazyLoadManagerOld.PageRange> updater, final BiFunction<CollectionBlock<T>, LazyLoadManagerOld.PageRange, List<T>> pagedSource) {
        return Single.just(target)
                .map(block -> {
                    BlockKey key = block.getBlockKey();
                    LazyLoadManagerOld manager = loadManagerCache.getBlockLoader(key);
                    LazyLoadManagerOld.PageRange currentPage = null;
                    if (manager == null) {
                        manager = new LazyLoadManagerOld(fakeCount);
                        currentPage = manager.getFirstRange();
                        loadManagerCache.registerBlockLoader(key, manager);
                    } else {
                        currentPage = updater.apply(manager, page);
                    }
                    return new Pair<>(block, currentPage);
                })
                .map(pair -> {
                    CollectionBlock<T> block = pair.first;
                    LazyLoadManagerOld.PageRange buttonEndless = pair.second;
                    List<T> results = pagedSource.apply(block, buttonEndless);
                    if (results != null && buttonEndless != null && block != null && !block.isMaxEndlessBlockCount()) {
                        block.setLastPage(buttonEndless.page);
                        if (refresh)
                            block.swap(results);
                        else
                            block.addItems(results);
                    }
                    return results;
                });
    }

    @Override
    public boolean isBlockEnabled(String blockType) {
        // Matched case-insensitively. These are the same three types ObverixBlockFactory
        // parses.
        return "content_obverix".equalsIgnoreCase(blockType) || "content_obverix_v2".equalsIgnoreCase(blockType) || "content_live_amedia".equalsIgnoreCase(blockType);
    }

    @Override
    protected void bindContent(final BlockListAdapter.TapeGridBlockViewHolder holder, final BlockAbstract data) {
        // Unchecked cast: every enabled block must be a CollectionBlock of ObverixItem.
        bindVodCollectionGroup(holder, (CollectionBlock<ObverixItem>) data);
    }

    /**
     * Records an analytics event with the block title, then starts the catalog activity. It passes
     * whether the type is exactly "content_obverix_v2" (case-sensitive, unlike isBlockEnabled) and
     * the activity's search parameter.
     */
    @Override
    protected void openBlock(BlockAbstract data) {
        // check activity readiness for open new Activity
        if (getPresenter().isActivityReady()) {
            return;
        }
        // Log Analytics Event ===========================================
        ObverixAnalytics.trackCatalogOpen(AppContainer.getContext(), data.getTitle());

        final BaseActivity activity = getActivity();
        activity.startActivity(ObverixCatalogActivity.createIntent(activity, data.getTitle(), "content_obverix_v2".equals(data.getType()), activity.getSearchParameter()));
    }

    @Override
    public void onBlockStart(BaseListAdapter.BaseViewHolder holder) {

    }
}
