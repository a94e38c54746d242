/*
 * Adapts a list of content blocks to a RecyclerView, picking one of four row layouts per block and
 * handing binding and visibility events to per-type BlockListener processors built from the
 * registered BlockActionFactory instances. setItems matches each block to the first processor that
 * accepts its type and drops blocks no processor accepts. Collection blocks that do not use fake
 * items wait in deferredCollections until replaceItem brings them back at the shown position
 * matching their place in originals. The unlocked flag decides whether authorization-required
 * blocks are shown, and flipping it inserts or removes them. Pagers of attached carousel rows are
 * tracked weakly and auto-scroll only between startPagers and stopPagers.
 */
package app.blocks.banner;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.CollectionBlock;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.view.CustomTextView;
import com.galbero.tv.base.ui.view.InfiniteViewPager;
import com.galbero.tv.base.ui.view.spacing.GridSpacingDecoration;
import com.galbero.tv.base.ui.view.spacing.HorizontalSpacingDecoration;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.google.common.collect.Iterables;

import app.core.DimenRes;
import app.core.DrawableRes;
import app.core.IntegerIds;
import app.core.LayoutRes;
import app.core.ViewIds;
import app.di.AppContainer;
import app.di.feature.BlockActionFactory;
import app.block.listener.BlockListener;
import app.ui.adapter.BaseListAdapter;
import app.ui.fragments.BaseScreenFragment;
import app.presenter.Presenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps two lists: originals holds every accepted block in server order, while the base list
 * (items) holds only what is shown. Blocks that require authorization stay only in originals
 * while locked.
 */
public class BlockListAdapter extends BaseListAdapter<BlockAbstract> {

    /**
     * Grid spacing sized with the VOD grid column count; built in initDecorations and only handed
     * out through getGridDecoration.
     */
    private RecyclerView.ItemDecoration gridDecoration;

    /**
     * Row holder for both tape and grid blocks, which share one view type; the more-button icon is
     * set once here, so binding does not need to set it again.
     */
    public static class TapeGridBlockViewHolder extends BaseBlockViewHolder {

        private final RecyclerView collection;
        private final View header;
        private final ImageView errorImage;
        private final ImageView moreButton;
        private final CustomTextView title;

        public TapeGridBlockViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(ViewIds.header_group);
            collection = itemView.findViewById(ViewIds.collection_group);
            title = itemView.findViewById(ViewIds.title_group);
            moreButton = itemView.findViewById(ViewIds.more_btn_block);
            errorImage = itemView.findViewById(ViewIds.img_modal_error);
            moreButton.setImageResource(DrawableRes.ic_more);
        }

        public RecyclerView getCollection() {
            return collection;
        }

        public View getHeader() {
            return header;
        }

        public ImageView getErrorImage() {
            return errorImage;
        }

        public ImageView getMoreButton() {
            return moreButton;
        }

        public CustomTextView getTitle() {
            return title;
        }
    }

    public static class CarouselBlockViewHolder extends BaseBlockViewHolder {

        private final InfiniteViewPager pager;
        private final ImageView modalError;


        CarouselBlockViewHolder(View view) {
            super(view);

            // Only the second value of the carousel size, the height, is used: the pager fills the
            // width at that fixed height, and its layout params are replaced with RelativeLayout
            // ones.
            Pair<Integer, Integer> carouselSize = ActivityResultUtils.getCarouselSize(view.getContext());

            pager = view.findViewById(ViewIds.banner_group);
            modalError = view.findViewById(ViewIds.img_modal_error);
            pager.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    carouselSize.second
            ));

            BradburyLogger.logDebug(logTag, " carousel height: " + carouselSize.second);
        }


        public InfiniteViewPager getPager() {
            return pager;
        }

        public ImageView getModalError() {
            return modalError;
        }


    }

    public static class ButtonBlockViewHolder extends BaseListAdapter.BaseBlockViewHolder {
        private final Button button;

        ButtonBlockViewHolder(View v) {
            super(v);
            button = v.findViewById(ViewIds.button_group);
        }

        public Button getButton() {
            return button;
        }
    }


    public static class AloneBlockViewHolder extends BaseListAdapter.BaseBlockViewHolder {

        private final TextView titleView;
        private final ImageView posterView;
        private final ImageView logoView;
        private final TextView itemTitleView;

        AloneBlockViewHolder(View view) {
            super(view);

            titleView = view.findViewById(ViewIds.title_block);
            posterView = view.findViewById(ViewIds.channel_poster);
            logoView = view.findViewById(ViewIds.channel_logo);
            itemTitleView = view.findViewById(ViewIds.item_title);

            ImageView modalError = view.findViewById(ViewIds.img_modal_error);
        }

        public ImageView getLogoView() {
            return logoView;
        }

        public ImageView getPosterView() {
            return posterView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getItemTitleView() {
            return itemTitleView;
        }
    }

    private static final String logTag = BradburyLogger.makeLogTag(BlockListAdapter.class);
    /**
     * View types returned by getItemViewType and switched on in onCreateItemViewHolder; tape and
     * grid blocks share TYPE_TAPE_WITH_TITLE.
     */
    private static final int TYPE_TAPE_WITH_TITLE = 100;
    private static final int TYPE_CAROUSEL = 101;
    private static final int TYPE_BUTTON = 102;
    private static final int TYPE_ALONE = 103;

    private RecyclerView.ItemDecoration spacingDecoration;
    private RecyclerView.ItemDecoration catalogDecoration;

    /**
     * Pagers of carousel rows that are currently attached. The set is backed by a WeakHashMap, so
     * it does not keep a pager alive; destroy, setItems and clearItems release and empty it.
     */
    private Set<InfiniteViewPager> carouselPagers = Collections.newSetFromMap(
            new WeakHashMap<>());

    private Map<String, Object> extras = new HashMap<>();
    /**
     * Set by startPagers and cleared by stopPagers; registerPager reads it, so a carousel attached
     * later starts scrolling only while the list is active.
     */
    private boolean active;

    private List<BlockAbstract> originals = new ArrayList<>();
    // Collection blocks held back from the list, paired with their index in originals
    private List<Pair<Integer, BlockAbstract>> deferredCollections = new ArrayList<>();

    /**
     * False hides blocks whose authorizationRequired() is true; it changes only through
     * setUnlocked, which also updates the shown list.
     */
    private boolean unlocked = false;

    /**
     * Item counts passed to makeFakeItems in fillFakeBlocks: tape for tape and carousel layouts,
     * grid for any other layout, section count for sections blocks.
     */
    private final int fakeTapeCount;
    private final int fakeGridCount;
    private final int fakeSectionCount;

    /**
     * Block type mapped to the processor chosen for it; filled in setItems and read on bind,
     * attach, detach and recycle.
     */
    private WeakHashMap<String, BlockListener> processors;
    /**
     * Every processor built by the registered factories, in factory order; setItems takes the
     * first one whose isBlockEnabled accepts a type.
     */
    private final List<BlockListener> blockProcessors;


    /**
     * The decorations use the activity's resources, while the fake counts come from the
     * AppContainer context. Each factory receives this adapter, so the processors it creates can
     * call back into it.
     */
    public BlockListAdapter(BaseActivity context, BaseScreenFragment fragment, Presenter presenter) {
        initDecorations(context);
        Resources res = AppContainer.getContext().getResources();
        fakeTapeCount = res.getInteger(IntegerIds.fake_count_tape_objects);
        fakeGridCount = res.getInteger(IntegerIds.fake_count_grid_objects);
        fakeSectionCount = res.getInteger(IntegerIds.fake_count_grid_selections);
        processors = new WeakHashMap<>();
        final List<BlockActionFactory> tempFactory =
                AppContainer.getRegistry().getAll(BlockActionFactory.class);
        blockProcessors = new ArrayList<>();
        for (BlockActionFactory actionFactory : tempFactory) {
            blockProcessors.addAll(actionFactory.createActions(context, fragment, presenter, this));
        }
    }


    /**
     * Turns an index in originals into one in the shown list by subtracting the
     * authorization-required blocks before it; when unlocked the two indices match. Example:
     * originals [A, B*, C, D] with B* locked, index 3 gives 3 - 1 = 2. Deferred blocks are not
     * subtracted here, unlike in shownPosition, which checks what items actually holds.
     */
    private int visibleIndex(int index) {
        if (unlocked) {
            return index;
        }

        int visibleIndex = index;
        for (int i = 0; i < index; i++) {
            BlockAbstract current = originals.get(i);
            if (current.authorizationRequired()) {
                visibleIndex--;
            }
        }
        return visibleIndex;
    }

    /**
     * Counts the blocks in originals ahead of the given index that are in the shown list.
     */
    private int shownPosition(int index) {
        int position = 0;
        for (int i = 0; i < index; i++) {
            // contains compares with equals, so a block equal to a shown one counts; each call
            // scans items once per earlier index.
            if (items.contains(originals.get(i))) {
                position++;
            }
        }
        return position;
    }

    /**
     * The early return on an unchanged state keeps fillFakeBlocks from running twice in a row and
     * inserting already shown blocks again.
     */
    public void setUnlocked(boolean unlocked) {
        if (this.unlocked == unlocked) {
            return;
        }

        this.unlocked = unlocked;

        if (unlocked) {
            fillFakeBlocks();
        } else {
            removeAuthorizedBlocks();
        }

    }

    /**
     * Puts the given instance into originals in place of its equal and, when a deferred entry with
     * the same id exists, drops that entry and shows the block again unless it is locked. Returns
     * true only in that deferred case; a block not found in originals is reported as non-fatal and
     * gives false.
     */
    private boolean replaceItem(BlockAbstract blockAbstract) {
        if (blockAbstract == null) {
            return false;
        }

        boolean changed = false;
        int indexInOriginals = originals.indexOf(blockAbstract);
        if (indexInOriginals < 0) {
            CrashReporter.recordNonFatal(
                    new IllegalStateException("replaceItem called but mOriginals does not contain the item")
            );
            return false;
        }

        // Originals keep the newest instance from here on, even when the method later returns
        // false.
        originals.set(indexInOriginals, blockAbstract);

        // Deferred entries are matched by id rather than by equals, so a fresh instance of the
        // same block still finds its entry.
        int indexInDeferreds = Iterables.indexOf(deferredCollections,
                item -> item.second.getId().equals(blockAbstract.getId()));
        if (indexInDeferreds >= 0) {
            changed = true;
            deferredCollections.remove(indexInDeferreds);
            if (unlocked || !blockAbstract.authorizationRequired()) {
                // The position counts the shown blocks before this one. Example: original index 5
                // with 2 blocks ahead not shown gives position 3.
                super.insertItem(blockAbstract, shownPosition(indexInOriginals));
            }
        }

        return changed;
    }

    /**
     * Releases each tracked pager and empties the set; runs before the list is replaced or
     * cleared, and from destroy.
     */
    private void releasePagers() {
        for (InfiniteViewPager pager : carouselPagers) {
            if (pager != null) {
                pager.release();
            }
        }
        carouselPagers.clear();
    }

    @Override
    public int getItemViewType(int position) {
        return layoutTypeOf(position);
    }

    @Override
    public void insertItem(BlockAbstract blockAbstract, int position) {
        // The position is an index in originals, which visibleIndex maps to the shown list. The
        // block is kept in originals even while locked, so unlocking can show it later.
        originals.add(position, blockAbstract);
        if (unlocked || !blockAbstract.authorizationRequired()) {
            super.insertItem(blockAbstract, visibleIndex(position));
        }
    }

    /**
     * Releases every tracked carousel pager; nothing else is torn down here.
     */
    public void destroy() {
        releasePagers();
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A negative position leaves nothing to look up in items.
        if (holder.getPosition() < 0) {
            return;
        }
        // The holder position indexes items directly, so the shown list must match what the
        // RecyclerView displays.
        BlockAbstract block = items.get(holder.getPosition());
        BlockListener processor = processors.get(block.getType());
        // A missing or refusing processor is only reported; the carousel pager is still registered
        // below.
        if (processor != null && processor.isBlockEnabled(block.getType())) {
            processor.onBlockShown(holder, block);
        } else {
            CrashReporter.recordNonFatal(new IllegalArgumentException(
                    "processor is null or block is incompatible. processor = " + processor +
                            " data = " + block));
        }
        if (holder instanceof CarouselBlockViewHolder) {
            // registerPager starts auto-scroll at once if startPagers has already run.
            registerPager(((CarouselBlockViewHolder) holder).pager);
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // After clearItems the old rows detach with their former positions: no block is left to hide.
        if (holder.getAdapterPosition() < 0) {
            return;
        }
        BlockAbstract block = items.get(holder.getAdapterPosition());
        BlockListener processor = processors.get(block.getType());
        if (processor != null && processor.isBlockEnabled(block.getType())) {
            processor.onBlockHidden(holder, block);
        } else {
            CrashReporter.recordNonFatal(new IllegalArgumentException(
                    "processor is null or block is incompatible. processor = " + processor +
                            " data = " + block));
        }
        // Detaching pauses auto-scroll and stops tracking the pager, so startPagers no longer
        // restarts it.
        if (holder instanceof CarouselBlockViewHolder) {
            unregisterPager(((CarouselBlockViewHolder) holder).pager);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // When the holder's block has a processor, that processor's onBlockStart handles the
        // recycle and the method returns; the direct pager release below runs only when no block
        // or no processor is found.
        if (holder instanceof BaseBlockViewHolder) {
            BlockAbstract block = ((BaseBlockViewHolder) holder).getBlock();
            if (block != null) {
                BlockListener processor = processors.get(block.getType());
                if (processor != null) {
                    processor.onBlockStart(holder);
                    return;
                }
            }
        }
        if (holder instanceof CarouselBlockViewHolder) {
            ((CarouselBlockViewHolder) holder).pager.release();
        }
    }

    private void registerPager(final InfiniteViewPager pager) {
        carouselPagers.add(pager);
        if (active) {
            pager.startAutoScroll();
        }
    }

    private void unregisterPager(final InfiniteViewPager pager) {
        pager.pauseAutoScroll();
        carouselPagers.remove(pager);
    }

    /**
     * Carousel is tested first, so a block reporting several layouts takes the first match in this
     * order; a block with none of the four throws, which makes getItemViewType fail.
     */
    private int layoutTypeOf(int position) {
        BlockAbstract blockAbstract = items.get(position);
        if (blockAbstract.isLayoutCarousel()) {
            return TYPE_CAROUSEL;
        } else if (blockAbstract.isLayoutTape() || blockAbstract.isLayoutGrid()) {
            return TYPE_TAPE_WITH_TITLE;
        } else if (blockAbstract.isLayoutFooterButton()) {
            return TYPE_BUTTON;
        } else if (blockAbstract.isLayoutAlone()) {
            return TYPE_ALONE;
        } else {
            throw new UnsupportedOperationException(" UnsupportedOperationException object: " + blockAbstract);
        }
    }

    /**
     * Keeps the order of incoming and drops every block whose authorizationRequired() is true;
     * null gives an empty list.
     */
    private List<BlockAbstract> filterAuthorized(List<BlockAbstract> incoming) {
        if (incoming == null) {
            return Collections.emptyList();
        }

        List<BlockAbstract> filtered = new ArrayList<>(incoming.size());

        for (BlockAbstract item : incoming) {
            if (!item.authorizationRequired()) {
                filtered.add(item);
            }
        }
        return filtered;
    }

    /**
     * All three decorations share one spacing in pixels; the two grid decorations differ only in
     * the column count read from integer resources.
     */
    private void initDecorations(Context context) {
        int headerWidth = context.getResources().getDimensionPixelSize(
                DimenRes.horizontal_spacing_between_block_items);
        int catalogColumns = context.getResources().getInteger(
                IntegerIds.collections_catalog_columns);
        catalogDecoration = new GridSpacingDecoration(catalogColumns, headerWidth, false);
        int cValue = context.getResources().getInteger(
                IntegerIds.number_columns_grid_vod_block);
        gridDecoration = new GridSpacingDecoration(cValue, headerWidth, false);
        spacingDecoration = new HorizontalSpacingDecoration(headerWidth);
    }

    /**
     * Runs on unlocking. Authorization-required blocks are handled in ascending originals index,
     * so each insertion is already counted by shownPosition for the blocks after it. Example:
     * originals [A, B*, C, D*] with items [A, C]: B* goes to shownPosition(1) = 1, giving [A, B*,
     * C], then D* goes to shownPosition(3) = 3.
     */
    private void fillFakeBlocks() {
        Map<Integer, BlockAbstract> authorizedIndices = new LinkedHashMap<>();

        for (int i = 0; i < originals.size(); i++) {
            BlockAbstract current = originals.get(i);
            if (current.authorizationRequired()) {
                authorizedIndices.put(i, current);
            }
        }

        List<Map.Entry<Integer, BlockAbstract>> entries = new ArrayList<>(authorizedIndices.entrySet());
        Collections.sort(entries, (o1, o2) -> o1.getKey() - o2.getKey());

        for (Map.Entry<Integer, BlockAbstract> entry : entries) {
            int index = entry.getKey();
            BlockAbstract blockAbstract = entry.getValue();

            // Collection blocks without fake items are not shown yet: they wait in
            // deferredCollections, and the contains check, where Pair compares both index and
            // block, keeps duplicates out.
            if (blockAbstract instanceof CollectionBlock && !((CollectionBlock) blockAbstract).useFake()) {
                Pair<Integer, BlockAbstract> pair = new Pair<>(index, blockAbstract);
                if (!deferredCollections.contains(pair)) {
                    deferredCollections.add(pair);
                }
            } else {
                super.insertItem(blockAbstract, shownPosition(index));
            }
        }

        // Keeps deferredCollections ordered by originals index after the appends above.
        Collections.sort(
                deferredCollections,
                (o1, o2) -> o1.first - o2.first
        );

        // Second pass, run after the insertions: each fake-using collection block has its items
        // cleared and replaced by placeholders.
        for (Map.Entry<Integer, BlockAbstract> entry : authorizedIndices.entrySet()) {
            BlockAbstract blockAbstract = entry.getValue();
            if (!(blockAbstract instanceof CollectionBlock && ((CollectionBlock) blockAbstract).useFake())) {
                continue;
            }

            CollectionBlock block = (CollectionBlock) blockAbstract;
            block.getItems().clear();

            // Tape and carousel layouts take fakeTapeCount, any other layout fakeGridCount; a
            // sections block overrides both with fakeSectionCount.
            boolean tape = block.isLayoutTape() || block.isLayoutCarousel();
            int fakeCount = tape ? fakeTapeCount : fakeGridCount;

            if (block.isSectionsBlock()) {
                fakeCount = fakeSectionCount;
            }

            block.makeFakeItems(fakeCount);
        }
    }

    /**
     * Runs on locking. Only the shown list is trimmed; the blocks stay in originals, so a later
     * unlock can bring them back.
     */
    private void removeAuthorizedBlocks() {
        List<BlockAbstract> toBeRemoved = new ArrayList<>();
        List<BlockAbstract> currentItems = super.getItems();

        for (int i = 0; i < currentItems.size(); i++) {
            BlockAbstract current = currentItems.get(i);
            if (current.authorizationRequired()) {
                toBeRemoved.add(current);
            }
        }

        // Removal runs from the last collected block to the first, so each removal leaves the
        // positions of the blocks still to be removed unchanged.
        for (int i = toBeRemoved.size(); i > 0; i--) {
            BlockAbstract current = toBeRemoved.get(i - 1);
            super.removeItem(current);
        }
    }

    /**
     * Sets active before starting, so pagers registered afterwards also start; stopPagers is the
     * counterpart and pauses without releasing.
     */
    public void startPagers() {
        active = true;
        for (InfiniteViewPager pager : carouselPagers) {
            if (pager != null) {
                pager.startAutoScroll();
            }
        }
    }

    public void stopPagers() {
        active = false;
        for (InfiniteViewPager pager : carouselPagers) {
            if (pager != null) {
                pager.pauseAutoScroll();
            }
        }
    }

    public RecyclerView.ItemDecoration getCatalogDecoration() {
        return catalogDecoration;
    }

    public RecyclerView.ItemDecoration getSpacingDecoration() {
        return spacingDecoration;
    }

    @Override
    public void addItems(List<BlockAbstract> itemsToAdd) {
        // Appends to originals unfiltered and to the shown list filtered while locked. Unlike
        // setItems, there is no processor lookup or deferral here, so binding a type that setItems
        // never mapped is only reported as non-fatal.
        if (itemsToAdd == null || itemsToAdd.isEmpty()) {
            return;
        }

        this.originals.addAll(itemsToAdd);
        super.addItems(!unlocked ? filterAuthorized(itemsToAdd) : itemsToAdd);
    }

    @Override
    public void setItems(List<BlockAbstract> incomingBlocks) {
        // Pagers of the old rows are released before the list is replaced.
        releasePagers();
        // incomingBlocks must not be null, since its size is read here.
        List<BlockAbstract> acceptedBlocks = new ArrayList<>(incomingBlocks.size());

        for (BlockAbstract item : incomingBlocks) {
            boolean processorFound = false;

            // The first processor in blockProcessors that accepts the type wins and is remembered
            // for that type; a block no processor accepts is logged and kept out of both originals
            // and the shown list.
            for (BlockListener processor : blockProcessors) {
                if (processor.isBlockEnabled(item.getType())) {
                    processors.put(item.getType(), processor);
                    acceptedBlocks.add(item);
                    processorFound = true;
                    break;
                }
            }

            if (!processorFound) {
                Log.e("11111","no processor found for block:" + item.getClass().getSimpleName());
                BradburyLogger.logError(logTag, "no processor found for block:" + item);
            }
        }
        // Deferred indices below refer to this accepted list, which now becomes originals.
        this.originals = acceptedBlocks;
        deferredCollections.clear();

        List<BlockAbstract> toBeStored = new ArrayList<>(acceptedBlocks.size());

        for (int i = 0; i < acceptedBlocks.size(); i++) {
            BlockAbstract current = acceptedBlocks.get(i);

            // Locked blocks are left out of the shown list but remain in originals.
            if (!unlocked && current.authorizationRequired()) {
                continue;
            }

            // Example: accepted [Banner, C, T*] with C a collection without fake items and T*
            // locked gives deferred [(1, C)] and shown [Banner]; replaceItem later restores C at
            // shownPosition(1) = 1.
            if (current instanceof CollectionBlock && !((CollectionBlock) current).useFake()) {
                deferredCollections.add(new Pair<>(i, current));
            } else {
                toBeStored.add(current);
            }
        }

        // The list is already in index order here, and it is kept sorted.
        Collections.sort(
                deferredCollections,
                (o1, o2) -> o1.first - o2.first
        );

        super.setItems(toBeStored);
    }

    /**
     * Hides a block until replaceItem restores it: records it with its originals index, keeps the
     * list sorted, and removes the block from the shown list. Returns that index, or -1 for null
     * or a block not in originals.
     */
    public int deferBlock(BlockAbstract block) {
        if (block == null) {
            return -1;
        }

        int originalIndex = originals.indexOf(block);
        if (originalIndex == -1) {
            return originalIndex;
        }

        Pair<Integer, BlockAbstract> pair = new Pair<>(originalIndex, block);
        if (!deferredCollections.contains(pair)) {
            deferredCollections.add(pair);
            Collections.sort(
                    deferredCollections,
                    (o1, o2) -> o1.first - o2.first
            );
        }
        super.removeItem(block);

        return originalIndex;
    }

    @Override
    public void appendItem(BlockAbstract object) {
        // The block always joins originals; it is shown only when unlocked or when it does not
        // require authorization.
        originals.add(object);
        if (unlocked || !object.authorizationRequired()) {
            super.appendItem(object);
        }
    }

    @Override
    public int removeItem(BlockAbstract object) {
        // Returns the block's index in originals, not its shown position, or -1 for null or an
        // unknown block. Authorization-required blocks stay in originals so unlocking can show
        // them again, while the base removal runs for every block found.
        if (object == null) {
            return -1;
        }

        int index = originals.indexOf(object);
        if (index == -1) {
            return index;
        }

        if (!object.authorizationRequired()) {
            originals.remove(index);
        }

        super.removeItem(object);
        return index;
    }

    @Override
    public void clearItems() {
        // Pagers are released before the rows go, then originals and the shown list are emptied.
        releasePagers();

        if (!originals.isEmpty()) {
            originals.clear();
        }
        super.clearItems();
    }

    /**
     * Free-form values kept by key with no link to the blocks; a repeated key replaces the old
     * value.
     */
    @Deprecated
    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    @Deprecated
    public Object getExtra(String key) {
        return extras.get(key);
    }

    @Override
    public void setItem(int position, BlockAbstract newItem) {
        // When replaceItem restores a deferred block it has already inserted it, so the base set
        // at position is skipped; otherwise, including when the block is not in originals, the
        // base replaces the item at position.
        if (!replaceItem(newItem)) {
            super.setItem(position, newItem);
        }
    }

    public void updateItem(BlockAbstract item) {
        // A block that was not deferred is redrawn where it stands, or goes to the base addItem.
        if (!replaceItem(item)) {
            // indexOf compares with equals, so the shown entry equal to the new instance is
            // replaced in place.
            int position = items.indexOf(item);
            if (position >= 0) {
                super.setItem(position, item);
            } else if (unlocked || !item.authorizationRequired()) {
                super.addItem(item);
            }
        }
    }

    /** A page of the block's collection arrived: the block is shown with it. */
    public void notifyPageLoaded(BlockAbstract block) {
        updateItem(block);
    }

    /** The block's loading ended without a new page: a block left with no items is hidden. */
    public void notifyLoadEnded(BlockAbstract block) {
        // Non-collection blocks and collection blocks that still hold items stay as they are.
        if (block instanceof CollectionBlock && ((CollectionBlock) block).getItems().isEmpty()) {
            deferBlock(block);
        }
    }

    /** The block's collection came back empty or failed: the block is hidden. */
    public void onCollectionEmpty(BlockAbstract block) {
        deferBlock(block);
    }

    @Override
    protected void bindViewHolder(BaseViewHolder h, BlockAbstract data) {
        // Binding goes to the processor mapped for the block's type; a null block leaves the
        // holder untouched, and a missing or refusing processor is only reported.
        if (data == null) {
            return;
        }

        BlockListener processor = processors.get(data.getType());
        if (processor != null && processor.isBlockEnabled(data.getType())) {
            processor.onBlockUpdate(h, data);
        } else {
            CrashReporter.recordNonFatal(new IllegalArgumentException(
                    "processor is null or block is incompatible. processor = " + processor + " data = " + data
            ));
        }
    }


    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // viewType comes from getItemViewType; each row is inflated against parent without
        // attaching, as RecyclerView attaches it itself. Any other value throws.
        switch (viewType) {
            case TYPE_CAROUSEL: {
                View view = inflater.inflate(LayoutRes.adapter_carousel_block, parent, false);
                return new CarouselBlockViewHolder(view);
            }

            case TYPE_BUTTON: {
                View view = inflater.inflate(LayoutRes.adapter_button_block, parent, false);
                return new ButtonBlockViewHolder(view);
            }

            case TYPE_ALONE: {
                View view = inflater.inflate(LayoutRes.adapter_alone_block, parent, false);
                return new AloneBlockViewHolder(view);
            }

            case TYPE_TAPE_WITH_TITLE: {
                View view = inflater.inflate(LayoutRes.adapter_tape_or_grid_block, parent, false);
                return new TapeGridBlockViewHolder(view);
            }

            default: {
                throw new UnsupportedOperationException(" UnsupportedOperationException viewType: " + viewType);
            }
        }
    }


    public RecyclerView.ItemDecoration getGridDecoration() {
        return gridDecoration;
    }

}
