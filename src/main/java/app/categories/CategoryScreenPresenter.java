/*
 * Loads a category screen from the data store and keeps its blocks filled, pushing the results to
 * a CategoryScreenView. On resume, an empty view triggers loadPageScreen, which gives empty blocks
 * placeholder items and saves every block's data params. ScreenObserver then stores the screen and
 * starts per-block loading. When the view is not empty, the stored screen is refreshed in place
 * instead. Per-block loading is delegated to BlockHandler instances looked up by block type in the
 * registry, while live and recommended blocks are filled here from channel and EPG data. The
 * screen field and the user-presence flag smartTvEnabled are shared by the refresh helpers.
 */
package app.categories;

import android.content.res.Resources;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.BlockCompound;
import com.galbero.tv.base.data.model.block.CollectionBlock;
import com.galbero.tv.base.data.model.block.FirstRecommendedBlock;
import com.galbero.tv.base.data.model.block.LiveCollectionBlock;
import com.galbero.tv.base.data.model.block.RecommendedLiveBlock;
import com.galbero.tv.base.data.model.block.RecommendedLiveBlocks;
import com.galbero.tv.base.data.model.block.SingleItemBlock;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.common.base.Preconditions;

import app.R;
import app.di.AppContainer;
import app.presenter.base.BasePresenter;
import app.block.handler.BlockHandler;

import io.reactivex.Observable;

import java.util.List;

public class CategoryScreenPresenter extends BasePresenter implements ScreenPresenter<BlockAbstract> {

    /**
     * Block type strings that processBlocks compares against each block's getType to gather
     * recommended blocks.
     */
    private static final String RECOMMENDED_LIVE = "recomended_live";
    private static final String FIRST_RECOMMENDED = "first_recomended";

    private PageScreen screen;
    private final CategoryScreenView view;
    private final AppDataStore dataSource;
    private final UserRepository repository;
    private final String idScreen;
    /**
     * Null until the first user emission, then whether a user is present. The null state lets
     * loadSmartTvState tell the first emission apart from a later change.
     */
    private Boolean smartTvEnabled;
    /**
     * Placeholder item counts read from resources; loadPageScreen uses them for blocks that arrive
     * with no items.
     */
    private final int tapeCount;
    private final int gridCount;
    private final int gridSelectionCount;

    public CategoryScreenPresenter(UserRepository repository, CategoryScreenView collectionView, String idScreen) {
        this.view = Preconditions.checkNotNull(collectionView, "collectionView");
        this.idScreen = idScreen;
        Resources resources = AppContainer.getContext().getResources();
        tapeCount = resources.getInteger(R.integer.fake_count_tape_objects);
        gridCount = resources.getInteger(R.integer.fake_count_grid_objects);
        gridSelectionCount = resources.getInteger(R.integer.fake_count_grid_selections);
        dataSource = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
        this.repository = repository;
    }

    /**
     * The data store lookup inside map runs only when the Observable is subscribed. The lookup's
     * channels are swapped into the same block instance, which is then emitted.
     */
    private Observable<LiveCollectionBlock> swapLiveBlock(AppDataStore dataSource, LiveCollectionBlock block) {
        return Observable.just(block)
                .map(b -> {
                    List<ChannelItem> channelsForBlock = dataSource.getChannelsForBlock(b);
                    b.swap(channelsForBlock);
                    return b;
                });
    }

    /**
     * Fetches the screen by id only on subscription. The doOnNext step mutates the returned blocks
     * before ScreenObserver sees them.
     */
    private Observable<PageScreen> loadPageScreen() {
        return Observable.just(idScreen)
                .map(dataSource::getPageScreen)
                .doOnNext(screen -> {
                    // Empty blocks get placeholder items and every block's data params are stored
                    final List<BlockAbstract> blocks = screen.getBlocks();
                    for (BlockAbstract block : blocks) {
                        if (block instanceof CollectionBlock) {
                            CollectionBlock abstractBlock = (CollectionBlock) block;
                            if (abstractBlock.getItems().isEmpty()) {
                                // The count depends on the block. Example: an empty carousel block
                                // gets tapeCount items and an empty grid gets gridCount, while a
                                // sections block gets gridSelectionCount whatever its layout.
                                final boolean tape = abstractBlock.isLayoutTape() || abstractBlock.isLayoutCarousel();
                                final int count = tape ? tapeCount : gridCount;
                                abstractBlock.makeFakeItems(abstractBlock.isSectionsBlock() ?
                                        gridSelectionCount :
                                        count);
                            }
                        } else if (block instanceof SingleItemBlock) {
                            SingleItemBlock singleItemBlock = (SingleItemBlock) block;
                            final boolean b = singleItemBlock.getItem() != null;
                            if (!b)
                                singleItemBlock.makeFakeItem();
                        }
                        // Params are saved for every block, filled or not, under a key built from
                        // the screen id. Each compound's params are saved under a key derived from
                        // its provider.
                        dataSource.saveBlockParams(block.createBlockKey(idScreen), block.getDataParams());
                        List<BlockCompound> compounds = block.getCompounds();
                        if (!ListUtils.isNullOrEmpty(compounds)) {
                            for (BlockCompound compound : compounds) {
                                dataSource.saveBlockParams(block.getBlockKeyForCompound(compound.getProvider()), compound.getDataParams());
                            }
                        }
                    }
                });
    }

    /**
     * Attaches EPG items to the channels of a fixed category and gives every RecommendedLiveBlock
     * that full channel list. FirstRecommendedBlocks receive channels one by one by position.
     */
    private Observable<RecommendedLiveBlocks> loadRecommendedBlocks(AppDataStore dataSource, final RecommendedLiveBlocks recommendedLiveBlocks) {
        return Observable.just(recommendedLiveBlocks)
                .map(blocks -> {
                    final List<ChannelItem> channelItems = ListUtils.attachEpgsToChannels(
                            dataSource.getEpgItemsForChannel("bbl", AppPreferences.getUserCohort(AppContainer.getContext())),
                            dataSource.getChannelsByCategory("bbl"));
                    final List<RecommendedLiveBlock> lives = blocks.getRecommendedLives();
                    for (RecommendedLiveBlock block : lives) {
                        block.swap(channelItems);
                    }
                    final List<FirstRecommendedBlock> firstRecommends = blocks.getFirstRecommends();
                    final int firstCount = firstRecommends.size();
                    final int itemsCount = channelItems.size();
                    // Example: three first-recommended blocks and two channels give blocks 0 and 1
                    // channels 0 and 1, while block 2 gets null, and RecommendedObserver then
                    // shows it as empty.
                    for (int i = 0; i < firstCount; i++) {
                        firstRecommends.get(i).setItem(i < itemsCount ? channelItems.get(i) : null);
                    }
                    return blocks;
                });
    }

    /**
     * Passes the block to the handler registered for its type through onBlockShown, together with
     * the view. Blocks whose type has no handler are skipped.
     */
    private void pauseBlock(BlockAbstract blockAbstract) {
        if (AppContainer.getRegistry().hasHandler(BlockHandler.class, blockAbstract.getType())) {
            AppContainer.getRegistry().getHandler(BlockHandler.class, blockAbstract.getType()).onBlockShown(blockAbstract, view);
        }
    }

    private void pauseBlocks(List<BlockAbstract> blocks) {
        for (BlockAbstract block : blocks) {
            if (block.pausable()) {
                pauseBlock(block);
            }
        }
    }

    /**
     * Subscribes to the optional current user, stores whether one is present, and pushes that
     * value to the view before refreshing the authorization-required blocks.
     */
    private void loadSmartTvState() {
        executeObservable(repository.observeOptionalUser(), new ActionObserver<>(user -> {
            final Boolean oldState = smartTvEnabled;
            smartTvEnabled = user.isPresent();
            view.setEndlessEnabled(smartTvEnabled);
            // Example: the first emission has oldState null, so changed is false. A later switch
            // from no user to a user gives true, so refreshEndlessBlocks loads with onlyUser set.
            // A repeated true gives false.
            final boolean changed = oldState != null && !oldState && smartTvEnabled;
            refreshEndlessBlocks(changed);
        }));
    }

    /**
     * Blocks without a registered handler are not loaded at all. onlyUser is passed through to the
     * handler unchanged.
     */
    private void refreshBlock(BlockAbstract blockAbstract, boolean onlyUser) {
        if (AppContainer.getRegistry().hasHandler(BlockHandler.class, blockAbstract.getType())) {
            BlockHandler handler = AppContainer.getRegistry().getHandler(BlockHandler.class, blockAbstract.getType());
            handler.loadBlock(blockAbstract, view, this, onlyUser);
        }
    }

    /**
     * Loads blocks that neither support endless mode nor require authorization.
     * Authorization-required blocks wait for refreshEndlessBlocks.
     */
    private void refreshNonEndlessBlocks(PageScreen screen) {
        for (BlockAbstract block : screen.getBlocks()) {
            if (!block.isSupportEndless() && !block.authorizationRequired()) {
                refreshBlock(block, false);
            }
        }
    }

    /**
     * Does nothing until a screen is stored and a user is present, which is why ScreenObserver
     * assigns screen before calling loadSmartTvState. Once both hold, it loads non-endless blocks
     * that require authorization.
     */
    private void refreshEndlessBlocks(boolean onlyUser) {
        if (screen == null || smartTvEnabled == null || !smartTvEnabled) {
            return;
        }
        for (BlockAbstract block : screen.getBlocks()) {
            if (!block.isSupportEndless() && block.authorizationRequired()) {
                refreshBlock(block, onlyUser);
            }
        }
    }

    /**
     * Skips when no screen is stored yet or the stored screen has no blocks.
     */
    private void refreshRecommended() {
        if (getScreen() != null && !ListUtils.isNullOrEmpty(getScreen().getBlocks())) {
            processBlocks(getScreen().getBlocks());
        }
    }

    /**
     * Groups blocks whose type matches either constant into one RecommendedLiveBlocks, and starts
     * a channel swap for each LiveCollectionBlock. A block with a matching type string must have
     * the matching class, or the cast throws ClassCastException.
     */
    @Deprecated
    private void processBlocks(List<BlockAbstract> blocks) {
        RecommendedLiveBlocks blocks1 = new RecommendedLiveBlocks();
        for (BlockAbstract block : blocks) {
            String blockType = block.getType();
            if (RECOMMENDED_LIVE.equals(blockType)) {
                blocks1.add((RecommendedLiveBlock) block);
            } else if (FIRST_RECOMMENDED.equals(blockType)) {
                blocks1.add((FirstRecommendedBlock) block);
            }
            if (block instanceof LiveCollectionBlock) {
                executeObservable(swapLiveBlock(dataSource, (LiveCollectionBlock) block), new BlockObserver<>());
            }
        }
        // The recommended load starts only when at least one recommended block was found.
        if (!blocks1.isEmpty())
            executeObservable(loadRecommendedBlocks(dataSource, blocks1), new RecommendedObserver());
    }

    /**
     * Reloads updatable blocks that do not require authorization; authorization-required blocks
     * are left to refreshEndlessBlocks.
     */
    private void updateBlocks(List<BlockAbstract> blocks) {
        for (BlockAbstract block : blocks) {
            if (!block.updatable() || block.authorizationRequired()) continue;
            refreshBlock(block, false);
        }
    }

    /**
     * Waits for the data store's VOD readiness signal, then reprocesses the live and recommended
     * blocks of the stored screen.
     */
    @Override
    public void loadScreen() {
        executeObservable(dataSource.observeVodReady(), new ActionObserver<>(ignored -> {
            refreshRecommended();
        }));
    }

    @Override
    public void resume() {
        super.resume();
        loadOrRefresh();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * An empty view means nothing is shown yet, so any old error view is cleared, the loading
     * indicator appears and the whole screen is fetched. Otherwise the stored screen has its live,
     * recommended, user-dependent and updatable blocks refreshed in place. With no stored screen,
     * nothing happens.
     */
    private void loadOrRefresh() {
        final PageScreen screen = getScreen();
        if (view.isEmpty()) {
            view.hideLoading();
            view.showLoading();
            executeObservable(loadPageScreen(), new ScreenObserver());
        } else if (screen != null) {
            processBlocks(screen.getBlocks());
            loadSmartTvState();
            updateBlocks(screen.getBlocks());
        }
    }

    /**
     * Handlers are notified only while blocks are on screen; each pausable block reaches its
     * handler's onBlockShown through pauseBlocks.
     */
    @Override
    public void pause() {
        super.pause();
        final PageScreen screen = getScreen();
        if (!view.isEmpty() && screen != null && !ListUtils.isNullOrEmpty(screen.getBlocks())) {
            pauseBlocks(screen.getBlocks());
        }
    }

    @Override
    public PageScreen getScreen() {
        return screen;
    }

    /**
     * Returns true in every case; the smartTvEnabled field is not consulted here.
     */
    @Override
    public boolean isSmartTvEnabled() {
        return true;
    }

    /**
     * The order matters: screen is assigned before refreshNonEndlessBlocks, processBlocks and
     * loadSmartTvState, because refreshEndlessBlocks and getScreen read that field.
     */
    private final class ScreenObserver extends LoggingObserver<PageScreen> {
        @Override
        public void onNext(PageScreen screen) {
            view.showContent();
            CategoryScreenPresenter.this.screen = screen;
            view.showScreen(screen);
            refreshNonEndlessBlocks(screen);
            processBlocks(screen.getBlocks());
            loadSmartTvState();
        }

        /**
         * showContent hides the loading indicator first. showEmpty then chooses between the
         * activity callback and the inline error view.
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.showContent();
            view.showEmpty();
        }
    }

    /**
     * Receives the result of swapLiveBlock. A block left with no items is deferred as empty;
     * otherwise it replaces the shown block.
     */
    private final class BlockObserver<T extends CollectionBlock<?>> extends LoggingObserver<T> {
        @Override
        public void onNext(T block) {
            if (block.getItems().isEmpty()) view.showEmptyBlock(block);
            else view.showBlock(block);
        }
    }

    /**
     * Recommended live blocks count as empty when their item list is empty, and first-recommended
     * blocks count as empty when their single item is null.
     */
    private final class RecommendedObserver extends LoggingObserver<RecommendedLiveBlocks> {
        @Override
        public void onNext(RecommendedLiveBlocks recommendedLiveBlocks) {
            final List<RecommendedLiveBlock> recommendedLives = recommendedLiveBlocks.getRecommendedLives();
            for (RecommendedLiveBlock block : recommendedLives) {
                if (block.getItems().isEmpty()) view.showEmptyBlock(block);
                else view.showBlock(block);
            }
            final List<FirstRecommendedBlock> firstRecommends = recommendedLiveBlocks.getFirstRecommends();
            for (FirstRecommendedBlock firstBlock : firstRecommends) {
                if (firstBlock.getItem() == null) view.showEmptyBlock(firstBlock);
                else view.showBlock(firstBlock);
            }
        }
    }
}
