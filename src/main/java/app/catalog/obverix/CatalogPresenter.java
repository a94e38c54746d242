/*
 * Loads the catalog list page by page for CatalogFragment: each request fetches VOD items from
 * ObverixDataSource with the HTTP params of the current filters, and page 1 with showChannels set
 * gets header rows, built from the screen's content blocks, in front. The screen is fetched once
 * from AppDataStore and cached; that load pushes title and trademark to the view. Filters start as
 * one default sort filter, loaded on resume while none exist; paging stays off until then, and
 * updateFilter replaces a filter by id, clears the view and reloads.
 */
package app.catalog.obverix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.data.model.filter.FilterItemImpl;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import app.adult.res.DimenIds;
import app.adult.res.StringResources;
import app.obverix.catalog.CatalogAdapter.CatalogItem;
import app.obverix.provider.ObverixDataSource;
import app.di.AppContainer;
import app.di.ComponentManager;
import app.ui.list.ListPresenter;
import app.ui.list.LoadMoreListener;
import app.fragment.util.PageTracker.PageSnapshot;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class CatalogPresenter extends ListPresenter<CatalogItem> implements LoadMoreListener<CatalogItem> {

    /**
     * Source of VOD pages and of the channel list given to type-0 header items.
     */
    private final ObverixDataSource contentRepository;
    private final AppDataStore settingsStore;

    private final Resources resources;

    /**
     * Cached after the first successful load; later requests reuse it instead of fetching again.
     */
    private PageScreen screen;
    private CatalogView view;
    private String screenId;
    private boolean showChannels;
    /**
     * Null until loadFilters completes; canLoadMore and updateFilter both treat null or empty as
     * not ready.
     */
    private List<FilterItemImpl> filters;

    /**
     * Dependencies come from the AppContainer registry; resources serve only the default filter
     * title.
     */
    CatalogPresenter(Context context, CatalogView view, String idScreen, boolean showChannels) {
        super(view);
        this.view = view;
        this.screenId = idScreen;
        getPageSize();
        ComponentManager container = AppContainer.getRegistry();
        contentRepository = container.get(ObverixDataSource.class);
        RepositoryProvider provider = container.get(RepositoryProvider.class);
        settingsStore = provider.getRepository();
        resources = context.getResources();
        this.showChannels = showChannels;
    }

    @Override
    protected int getPageSize() {
        return AppContainer.getContext().getResources().getInteger(DimenIds.catalog_number_items_one_page);
    }

    @Override
    protected Single<List<CatalogItem>> createRequest(PageSnapshot snapshot) {
        // For page 2 and later, or when showChannels is false, the result is just the fetched VOD
        // items; for page 1 with showChannels true it is the header rows followed by those items.
        // Every request goes through loadScreen, so an empty screenId fails each page.
        Single<List<CatalogItem>> items;
        items = Single.just(contentRepository)
                .map((contentRepository) -> {
                    // Filters are read when the request runs, so a request built after
                    // updateFilter uses the replaced filter's params.
                    return contentRepository.getVodItems(
                            snapshot.getNextPage(),
                            snapshot.getPageSize(),
                            collectHttpParams(filters)
                    );
                })
                .flatMapObservable((vodItems) -> {
                    CatalogPresenter self = this;
                    int pageNumberOne = 1;
                    boolean shouldLoadScreen = (snapshot.getNextPage() == pageNumberOne) &&
                            showChannels;
                    Observable<CatalogItem> catalogItemObservable;
                    catalogItemObservable = self.loadItemsWithScreen(
                            vodItems,
                            shouldLoadScreen
                    );
                    return catalogItemObservable;
                })
                .toList();

        return items;
    }

    /**
     * Paging is off until the filter list exists, which keeps load-more from running before the
     * first filter is applied.
     */
    @Override
    protected boolean canLoadMore() {
        return !ListUtils.isNullOrEmpty(filters);
    }

    private void applyRepositoryState(CatalogItem item) {
        item.setChannels(contentRepository.getChannels());
    }

    private void loadFilters() {
        CatalogPresenter self = this;
        // Stores the list before notifying the view, because the view's applyFilter path calls
        // updateFilter, which needs filters to be set.
        ActionMaybeObserver<List<FilterItemImpl>> filtersObserver = new ActionMaybeObserver<>((filters) -> {
            self.filters = filters;
            boolean applyFirstFilter = true;
            self.view.setFilters(filters, applyFirstFilter);
        });
        executeSingleWith(
                loadFilterItems(),
                filtersObserver
        );
    }

    private boolean isContentBlock(BlockAbstract block) {
        return block != null && isContentTypeBlock(block);
    }

    @SuppressLint("SwitchIntDef")
    private void applyHeaderIfFirst(CatalogItem item) {
        // Only type-0 items receive the channel list; other header rows pass through unchanged.
        switch (item.getType()) {
            case 0:
                applyRepositoryState(item);
                break;
        }
    }

    /**
     * Finds the block with id "trademark", then its data param named "text", and passes that value
     * on; a missing block, param list or param gives null, which the view shows as a hidden label.
     * For a trademark block with params [title=A, text=B], the view receives B.
     */
    private void applyTrademark(PageScreen screen) {
        String trademarkBlockId = "trademark";
        String trademarkFieldNAme = "text";


        List<BlockAbstract> blocks = screen.getBlocks();
        Predicate<BlockAbstract> blockPredicate = (block) -> {
            return block != null && trademarkBlockId.equals(block.getId());
        };
        BlockAbstract block = Iterables.find(
                blocks,
                blockPredicate,
                null
        );
        List<HttpParam> httpParams = (block == null) ? null : block.getDataParams();
        HttpParam param = null;
        if (httpParams != null) {
            Predicate<HttpParam> paramPredicate = (item) -> {
                return item != null && trademarkFieldNAme.equals(item.getName());
            };
            param = Iterables.find(
                    httpParams,
                    paramPredicate,
                    null
            );
        }

        String value = (param != null) ? param.getValue() : null;
        view.setTrademark(value);


    }


    private List<CatalogItem> toCatalogItems(BlockAbstract block) {
        List<CatalogItem> catalogItems;
        // A live block yields its title plus an empty item, an Obverix block only its title.
        // liveChannelItems filters first to just these two types, so the default branch is not
        // reached from there.
        switch (block.getType()) {
            case "content_live_amedia":
                catalogItems = Lists.newArrayList(
                        CatalogItem.forTitle(block.getTitle()),
                        CatalogItem.empty());
                break;
            case "content_obverix":
                catalogItems = Lists.newArrayList(
                        CatalogItem.forTitle(block.getTitle()));
                break;
            default:
                catalogItems = null;
                break;
        }
        return catalogItems;
    }

    // Header rows for the content blocks up to and including the first Obverix block
    private Observable<CatalogItem> liveChannelItems(PageScreen screen) {
        CatalogPresenter self = this;

        // Example: blocks [live A, promo, null, live B, Obverix C, live D] give title A, empty,
        // title B, empty, title C; the promo and null blocks are filtered out, and takeUntil emits
        // Obverix C and then completes, so live D is dropped.
        Observable<CatalogItem> catalogItemObservable =
                Observable.just(screen)
                        .map(PageScreen::getBlocks)
                        .flatMap(Observable::fromIterable)
                        .filter(
                                (block) -> self.isContentBlock(block)
                        )
                        .takeUntil(
                                (block) -> {
                                    return "content_obverix".equals(block.getType());
                                }
                        )
                        .map(
                                (block) -> self.toCatalogItems(block)
                        )
                        .flatMap(Observable::fromIterable)
                        .filter((item) -> item != null)
                        .doOnNext((item) -> {
                            self.applyHeaderIfFirst(item);
                        });

        return catalogItemObservable;
    }

    private Observable<CatalogItem> toItemObservable(List<ObverixVodItem> items) {
        Observable<CatalogItem> result = Observable
                .fromIterable(items)
                .map(
                        CatalogItem::forVod
                );
        return result;
    }

    /**
     * Subscribes to loadScreen even when no header rows are wanted; with header rows, both lists
     * are collected and joined, headers first, into one stream.
     */
    private Observable<CatalogItem> loadItemsWithScreen(List<ObverixVodItem> items, boolean shouldLoadScreen) {
        CatalogPresenter self = this;

        Single<PageScreen> screenLoader;
        screenLoader = loadScreen();

        Observable<CatalogItem> result_;
        result_ = screenLoader.flatMapObservable((screen) -> {
            Observable<CatalogItem> catalogItemObservable = shouldLoadScreen ? Single.zip(
                    self.liveChannelItems(screen).toList(),
                    self.toItemObservable(items).toList(),
                    (channelItems, vodsItems) -> {
                        List<CatalogItem> result = new ArrayList<>(
                                channelItems.size() + vodsItems.size()
                        );
                        result.addAll(channelItems);
                        result.addAll(vodsItems);
                        return result;
                    }
            ).flatMapObservable(Observable::fromIterable) : self.toItemObservable(items);
            return catalogItemObservable;
        });

        return result_;
    }

    /**
     * Deferred so the default filters are built at subscription time, not when the Single is
     * created.
     */
    private Single<List<FilterItemImpl>> loadFilterItems() {
        Single<List<FilterItemImpl>> result_;

        result_ = Single.defer(
                () -> {
                    return Single.just(
                            createDefaultFilters()
                    );
                }
        );

        return result_;
    }

    private List<FilterItemImpl> createDefaultFilters() {
        List<FilterItemImpl> filters;
        filters = new ArrayList<>(1);
        filters.add(
                createSortFilter()
        );
        return filters;
    }

    private boolean isContentTypeBlock(BlockAbstract block) {
        return "content_live_amedia".equals(block.getType())
                || "content_obverix".equals(block.getType());
    }

    /**
     * Three cases: an empty screenId fails at once with IllegalStateException, a cached screen is
     * returned as is, and otherwise the screen is fetched and cached.
     */
    private Single<PageScreen> loadScreen() {
        CatalogPresenter self = this;
        Single<PageScreen> result_;
        if (TextUtils.isEmpty(screenId)) {
            Throwable t = new IllegalStateException("mIdScreen is empty");
            result_ = Single.error(t);
        } else if (screen != null) {
            result_ = Single.just(self.screen);
        } else {
            // View callbacks run on the main thread: a failure shows the default title, a success
            // caches the screen, then sets trademark and title; later stages move back to the io
            // scheduler.
            result_ = Single.just(screenId)
                    .map(settingsStore::getPageScreen)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnError(
                            (t) -> {
                                self.view.showDefaultTitle();
                            })
                    .doOnSuccess(
                            (screen) -> {
                                self.screen = screen;
                            }
                    )
                    .doOnSuccess(
                            (screen) -> {
                                self.applyTrademark(screen);
                            }
                    )
                    .doOnSuccess(view::setScreenTitle)
                    .observeOn(io.reactivex.schedulers.Schedulers.io());
        }

        return result_;
    }

    private FilterItemImpl createSortFilter() {
        String title = resources.getString(StringResources.filter_name_default);
        // FilterSortDataSource builds sort options only for the id "sort".
        return new FilterItemImpl("sort", title, null);
    }

    @Override
    public void resume() {
        super.resume();
        // Filters load only while none exist, so a later resume does not reset the chosen filter.
        if (ListUtils.isNullOrEmpty(filters)) {
            loadFilters();
        }
    }

    public void updateFilter(FilterItemImpl filter) {
        // Called before filters exist, this records a non-fatal error and returns instead of
        // throwing.
        if (ListUtils.isNullOrEmpty(filters)) {
            Throwable t = new IllegalStateException("filters is null or empty");
            CrashReporter.recordNonFatal(t);
            return;
        }

        int filterIndex = -1;
        for (int i = 0; i < filters.size(); ++i) {
            FilterItemImpl existing = filters.get(i);
            // Matches by filter id, so the new filter takes the place of the entry with the same
            // id; the first match wins.
            if (filter.getFilterId().equals(existing.getFilterId())) {
                filterIndex = i;
                break;
            }
        }

        // An unknown id changes nothing; a match clears the shown items and reloads.
        if (filterIndex >= 0) {
            filters.set(filterIndex, filter);
            this.view.clearItems();
            this.reload();
        }
    }

    /**
     * Flattens the params of all filters in list order; null or empty input gives an empty list,
     * so a request never gets a null param list.
     */
    private List<HttpParam> collectHttpParams(List<FilterItemImpl> filterItems) {
        List<HttpParam> result = new ArrayList<>();
        if (!ListUtils.isNullOrEmpty(filterItems)) {
            for (FilterItemImpl item : filterItems) {
                List<HttpParam> params = Lists.newArrayList(
                        item.getHttpParams()
                );
                result.addAll(params);
            }
        }
        return result;
    }
}
