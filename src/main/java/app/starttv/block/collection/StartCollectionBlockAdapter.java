/*
 * Binds "start", fixed and genre collection blocks into a RecyclerView row and opens the matching
 * catalog or vod-set screen when a block is opened. bindContent hands the holder to
 * bindCollection, which builds the layout manager, decorations and a VodAdapter from the block's
 * own items. When the block has placeholders, loadStartTvCollection runs loadSetObservable through
 * the owner's executeSingleWith. The result either replaces the adapter items or, when it is empty
 * or fails, is reported through onCollectionEmpty. Each fetched set is memoised in a StartSetCache
 * stored in the helper's extras under the block id, so openBlock can later read the set's title
 * without another repository call.
 */
package app.starttv.block.collection;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.starttv.activity.catalog.StarttvCatalogActivity;
import com.galbero.tv.starttv.activity.vodset.StartTvVodSetActivity;
import com.galbero.tv.starttv.data.model.block.VodItemCollectionBlock;
import com.galbero.tv.starttv.model.FakeStartTvVodItem;
import com.galbero.tv.starttv.model.StartTvVodItemSet2;
import com.galbero.tv.starttv.model.StartVodItem;
import com.bumptech.glide.Glide;

import app.di.AppContainer;
import app.presenter.Presenter;
import app.ui.adapter.BaseListAdapter;
import app.blocks.banner.BlockListAdapter;
import app.blocks.banner.CollectionBlockBinder;
import app.ui.fragments.BaseScreenFragment;
import app.ui.adapters.VodAdapter;
import app.start.command.OpenVideoDetailCommand;
import app.start.data.StartRepository;
import app.start.tv.StartAnalytics;
import app.start.tv.image.StartTvImageLoader;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

public class StartCollectionBlockAdapter extends CollectionBlockBinder {

    /**
     * Log tag passed to every BradburyLogger and error-reporting call in this class.
     */
    private static final String TAG = BradburyLogger.makeLogTag(StartCollectionBlockAdapter.class);

    /**
     * Repository taken from the AppContainer registry; it is passed to each StartSetCache this
     * adapter creates.
     */
    private final StartRepository dataSource;

    /**
     * Analytics are sent before the fake-item check, so taps on FakeStartTvVodItem placeholders
     * are still tracked but open nothing; real items go to openUrl.
     */
    private void onVodItemClick(BlockAbstract block, StartVodItem item) {
        if (getPresenter().isActivityReady()) {
            return;
        }
        AnalyticsTracker.sendTapShowcaseCover(getActivity(), getActivity().getScreenName());

        if (item instanceof FakeStartTvVodItem) {
            return;
        }

        openUrl(item.getUrl());
    }

    /**
     * Opens the video detail screen for the item URL, tagged with the current screen name; the
     * second command argument is passed as null.
     */
    private void openUrl(String url) {
        BaseActivity activity = getActivity();
        activity.openCommand(new OpenVideoDetailCommand(url, null, activity.getScreenName()));
    }

    public StartCollectionBlockAdapter(BaseActivity activity, BaseScreenFragment fragment, Presenter presenter, BlockListAdapter helper) {
        super(activity, fragment, presenter, helper);
        dataSource = AppContainer.getRegistry().get(StartRepository.class);
    }

    /**
     * Rebuilds the row from scratch on every bind: new image loader, layout manager, decorations
     * and adapter. A recycled holder therefore never keeps the previous block's adapter.
     */
    private void bindCollection(BlockListAdapter.TapeGridBlockViewHolder viewHolder, VodItemCollectionBlock block) {
        final RecyclerView collection = viewHolder.getCollection();

        final Object saved = collection.getTag();
        // The RecyclerView tag may hold a saved scroll position; anything other than an Integer
        // falls back to 1. Here the value only feeds the debug log.
        final int currentScrollPosition = saved instanceof Integer ? (Integer) saved : 1;
        final List<StartVodItem> items = getCollectionItems(block);

        // Fixed and genre blocks show "..." until loadStartTvCollection sets the title returned by
        // the API.
        if (isFixedOrGenreBlock(block)) {
            viewHolder.getTitle().setText("...");
        }
        // The error image shows for a null or empty list, for example a block with 0 items, and is
        // hidden otherwise.
        viewHolder.getErrorImage().setVisibility(ListUtils.isNullOrEmpty(items) ? View.VISIBLE : View.GONE);

        BradburyLogger.logDebug(TAG, "bindVodCollectionGroup data: " + block.getTitle()
                + " items size: " + (items == null ? 0 : items.size()) + " ---> currentScrollPosition: " + currentScrollPosition
                + " collection: " + System.identityHashCode(collection) + " data: " + System.identityHashCode(block));

        final StartTvImageLoader imageLoader = new StartTvImageLoader(Glide.with(getActivity()));
        final LinearLayoutManager layoutManager = CollectionBlockBinder.createLayoutManager(collection.getContext(), block);
        final VodAdapter adapter = new VodAdapter(items, imageLoader, (view, item) -> onVodItemClick(block, item));
        collection.setHasFixedSize(true);
        collection.setLayoutManager(layoutManager);

        // Old decorations are removed first; without this, each rebind of a recycled view would
        // stack another spacing decoration.
        removeItemDecorations(collection);
        BlockListAdapter helper = getHelper();
        // The grid or linear decoration is chosen by the actual layout manager type that
        // createLayoutManager returned for this block.
        if (layoutManager instanceof GridLayoutManager) {
            // grid
            collection.addItemDecoration(helper.getGridDecoration());
        } else {
            // linear
            collection.addItemDecoration(helper.getSpacingDecoration());
        }
        collection.setAdapter(adapter);

        // Only placeholder blocks trigger a fetch; other blocks keep the items they already carry.
        if (block.hasPlaceholders()) {
            loadStartTvCollection(block, adapter, viewHolder);
        }
    }

    /**
     * Blocks that are not VodItemCollectionBlock produce an empty list and a warning instead of an
     * exception.
     */
    private List<StartVodItem> getCollectionItems(BlockAbstract abstractBlock) {
        if (abstractBlock instanceof VodItemCollectionBlock) {
            return ((VodItemCollectionBlock) abstractBlock).getItems();
        }
        BradburyLogger.logWarning(TAG, " unsupported collection block!!!");
        return Collections.emptyList();
    }

    /**
     * Wrapping loadSet in map defers the repository call until executeSingleWith subscribes,
     * rather than running it when the Single is built.
     */
    private Single<StartTvVodItemSet2> loadSetObservable(final VodItemCollectionBlock block) {
        return Single.just(block)
                .map(this::loadSet);
    }

    private StartTvVodItemSet2 loadSet(final VodItemCollectionBlock block) {
        return loadCachedSet(block, false);
    }

    /**
     * Finds or creates the per-block cache in the helper's extras, keyed by block id. With
     * fromCache true the repository is never called, so null comes back until a fetch has stored a
     * set. For example, the first bind of block "x" creates the cache and fetches; a later
     * openBlock on "x" reads the same set.
     */
    private StartTvVodItemSet2 loadCachedSet(final VodItemCollectionBlock block, boolean fromCache) {
        final BlockListAdapter helper = getHelper();
        final String collectionId = block.getId();
        final Object extra = helper.getExtra(collectionId);
        final StartSetCache cache;
        if (extra instanceof StartSetCache) {
            cache = (StartSetCache) extra;
        } else {
            String urlApi = block.getUrlApi();
            // A block with no urlApi is loaded under the key "featured".
            if (urlApi == null) {
                // without url api it can be Featured set
                urlApi = "featured";
            }
            cache = new StartSetCache(dataSource, urlApi);
            helper.putExtra(collectionId, cache);
        }

        return cache.getSet(fromCache);
    }

    /**
     * Matches types case-sensitively, while isBlockEnabled accepts any case, so a differently
     * cased type is enabled but not given the fixed/genre title handling.
     */
    private static boolean isFixedOrGenreBlock(BlockAbstract block) {
        final String type = block.getType();
        return "content_start_fix".equals(type) || "content_start_genre".equals(type);
    }

    /**
     * Success with a non-empty list replaces the adapter items and, for fixed/genre blocks, the
     * title. A null set, an empty list or an error all go to onCollectionEmpty.
     */
    private void loadStartTvCollection(final VodItemCollectionBlock block, final VodAdapter vodAdapter,
                                       final BlockListAdapter.TapeGridBlockViewHolder viewHolder) {
        BradburyLogger.logDebug(TAG, " loadStartTvCollection blockAbstract: " + block);
        getOwner().executeSingleWith(loadSetObservable(block),
                new ActionMaybeObserver<>(vodItemSet2 -> {

                    final List<StartVodItem> items = vodItemSet2 == null ? null : vodItemSet2.getItems();
                    if (items != null && !items.isEmpty()) {
                        // display collection
                        vodAdapter.setItems(items);
                        if (isFixedOrGenreBlock(block)) {
                            viewHolder.getTitle().setText(vodItemSet2.getTitle());
                        }
                    } else {
                        // hide collection
                        getHelper().onCollectionEmpty(block);
                    }

                }, throwable -> getHelper().onCollectionEmpty(block)));
    }

    /**
     * Holds at most one set per collection. A null result leaves set null, so the next non-cache
     * call asks the repository again.
     */
    private static class StartSetCache {
        private StartTvVodItemSet2 set;
        private StartRepository dataSource;
        private final String key;

        /**
         * Fetches only when nothing is stored and the caller allows a fetch; otherwise returns the
         * stored set, which may be null.
         */
        private StartTvVodItemSet2 getSet(boolean fromCache) {
            if (set == null && !fromCache) {
                set = dataSource.getVodItemSet(key);
            }
            return set;
        }

        private StartSetCache(StartRepository dataSource, String key) {
            this.dataSource = dataSource;
            this.key = key;
        }
    }


    /**
     * Claims the three block types, ignoring case.
     */
    @Override
    public boolean isBlockEnabled(String type) {
        return "start".equalsIgnoreCase(type)
                || "content_start_fix".equalsIgnoreCase(type)
                || "content_start_genre".equalsIgnoreCase(type);
    }

    @Override
    protected void bindContent(BlockListAdapter.TapeGridBlockViewHolder viewHolder, BlockAbstract block) {
        // Assumes a VodItemCollectionBlock; any other block fails this cast.
        bindCollection(viewHolder, (VodItemCollectionBlock) block);
    }

    /**
     * The title starts as the block title. For fixed/genre blocks it is replaced by the cached
     * set's title once a fetch has stored one, because this path reads the cache only and makes no
     * network call.
     */
    @Override
    protected void openBlock(BlockAbstract block) {
        if (getPresenter().isActivityReady()) {
            return;
        }
        if (block instanceof VodItemCollectionBlock) {
            final VodItemCollectionBlock collectionBlock = (VodItemCollectionBlock) block;
            final String type = block.getType();
            String title = block.getTitle();
            final StartTvVodItemSet2 cachedSet = loadCachedSet(collectionBlock, true);
            if (isFixedOrGenreBlock(block) && cachedSet != null) {
                // get title from API call
                title = cachedSet.getTitle();
            }

            final BaseActivity activity = getActivity();
            String extraSearchText = activity.getSearchParameter();
            // Type dispatch is exact and case-sensitive; any other type opens nothing.
            if ("start".equals(type)) {
                // catalog
                activity.startActivity(StarttvCatalogActivity.createIntent(activity, title, "start", extraSearchText));
            } else if ("content_start_fix".equals(type)) {
                // collection
                StartAnalytics.trackCollectionOpened(activity, title);
                // Fixed and genre blocks open the same vod-set list from the block's urlApi, each
                // after recording the collection-open event.
                activity.startActivity(StartTvVodSetActivity.createVodListIntent(activity, title, collectionBlock.getUrlApi(), extraSearchText));
            } else if ("content_start_genre".equals(type)) {
                // genre
                StartAnalytics.trackCollectionOpened(activity, title);
                activity.startActivity(StartTvVodSetActivity.createVodListIntent(activity, title, collectionBlock.getUrlApi(), extraSearchText));
            }
        } else {
            // A non-collection block is logged and reported to the crash reporter instead of
            // thrown, so opening it just does nothing.
            String message = StartCollectionBlockAdapter.class.getName() + " onMoreClick() block must be instance of " + VodItemCollectionBlock.class.getName();
            LogUtil.logError(TAG, message);
            CrashReporter.logExceptionWithMessage(new IllegalArgumentException(message), TAG, message);
        }
    }

    /**
     * No work is needed when a block starts.
     */
    @Override
    public void onBlockStart(BaseListAdapter.BaseViewHolder vh) {

    }
}
