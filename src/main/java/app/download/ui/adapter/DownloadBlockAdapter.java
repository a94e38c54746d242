/*
 * Shows download blocks as rows, each a title above a horizontal list driven by its own
 * DownloadItemAdapter. Clicks inside a row are forwarded to the two block listeners together with
 * that row's block. Selected item ids live in the caller's map of sets keyed by block id, and the
 * inner adapters write into those sets directly. Row changes are sent as RecyclerView payloads
 * (item update, item removal, scroll, selection refresh), so the inner list is updated in place
 * instead of being rebuilt. The selection mode flag is kept here and pushed down to each inner
 * adapter on a full bind.
 */
package app.download.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.app.DownloadBlock;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.ui.view.CustomTextView;
import com.galbero.tv.base.ui.view.spacing.HorizontalSpacingDecoration;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.ImageLoader;
import com.google.common.collect.Collections2;

import app.core.DimenRes;
import app.core.LayoutRes;
import app.core.ViewIds;
import app.ui.adapter.BaseListAdapter;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadBlockAdapter extends BaseListAdapter<DownloadBlock> {

    /**
     * Row holder that remembers the inner adapter and the block it was built for, so a later bind
     * of the same block can reuse them.
     */
    public static class BlockViewHolder extends BaseViewHolder {

        private final CustomTextView titleView;
        private final RecyclerView recyclerView;
        private DownloadItemAdapter itemAdapter;
        private DownloadBlock block;

        BlockViewHolder(final View itemView) {
            super(itemView);

            final Context context = itemView.getContext();

            this.recyclerView = (RecyclerView) itemView.findViewById(ViewIds.collection_group);
            // Horizontal and not reversed, so the first item of the block sits at the start of the
            // row.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Adds a gap between cards, in pixels, taken from an 8dp dimension resource.
            this.recyclerView.addItemDecoration(new HorizontalSpacingDecoration(
                context.getResources().getDimensionPixelSize(DimenRes.dimen_8dp)
            ));
            titleView = (CustomTextView) itemView.findViewById(ViewIds.title_group);
            ImageView errorView = (ImageView) itemView.findViewById(ViewIds.img_modal_error);
            // The block's more button is hidden for every row this holder shows.
            itemView.findViewById(ViewIds.more_btn_block).setVisibility(View.GONE);
        }
    }

    private final DownloadBlockAdapter.OnBlockItemClickListener itemClickListener;
    private final DownloadBlockAdapter.OnBlockItemLongClickListener itemLongClickListener;
    /**
     * Starts off and changes only through setSelectionMode.
     */
    private boolean selectionMode = false;
    /**
     * One shared marker instance; the payload bind recognizes it by type, and it carries no data.
     */
    private static final SelectionModePayload MODE_PAYLOAD = new SelectionModePayload();

    /**
     * Owned by the caller. Each value set is handed by reference to that block's inner adapter, so
     * selections made there are visible here and in selectAll.
     */
    private final Map<String, Set<String>> selectedIdsByBlock;
    private final ImageLoader imageLoader;

    public DownloadBlockAdapter(final List<DownloadBlock> blockItems,
                                final Map<String, Set<String>> selectedIdsByBlock,
                                final ImageLoader imageLoader,
                                final OnBlockItemClickListener itemClickListener,
                                final OnBlockItemLongClickListener itemLongClickListener
    ) {
        this.setItems(blockItems);
        this.selectedIdsByBlock = selectedIdsByBlock;
        this.imageLoader = imageLoader;
        this.itemClickListener = itemClickListener;
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(
            final ViewGroup parent,
            final int viewType
    ) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.adapter_tape_or_grid_block, parent, false);
        return new DownloadBlockAdapter.BlockViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(
            final BaseViewHolder holder,
            final DownloadBlock data
    ) {
        if (data == null) {
            // A null block is recorded as non-fatal and the row keeps whatever it showed before.
            CrashReporter.recordNonFatal(new IllegalArgumentException("data can not be null"));
            return;
        }

        final DownloadBlockAdapter.BlockViewHolder viewHolder = (DownloadBlockAdapter.BlockViewHolder) holder;
        viewHolder.titleView.setText(data.getTitle());

        final DownloadItemAdapter itemAdapter;

        // The inner adapter is created when a holder is bound to a block and kept while it shows
        // that block. Later binds of the same block refresh only the title and the selection mode.
        if (viewHolder.itemAdapter != null && viewHolder.block == data) {
            itemAdapter = (DownloadItemAdapter) viewHolder.recyclerView.getAdapter();
        } else {
            // Reached for a fresh holder or when the block differs by reference, even a block with
            // the same id; the new inner adapter replaces the old one on the list.
            final String selectionKey = data.getId();
            final Set<String> selectedIds = selectedIdsByBlock.get(selectionKey);

            itemAdapter = new DownloadItemAdapter(
                data.getItems(),
                selectedIds,
                imageLoader,
                i -> itemClickListener.onItemClick(data, i),
                i -> itemLongClickListener.onItemLongClick(data, i)
            );
            viewHolder.recyclerView.setAdapter(itemAdapter);
            viewHolder.itemAdapter = itemAdapter;
            viewHolder.block = data;
        }

        // Runs on every full bind, reused adapter or not, so a changed mode reaches each row as it
        // is rebound.
        itemAdapter.setSelectionMode(selectionMode);
    }

    public void notifyScrollChanged(int position, int scrollPosition) {
        // position is the block's row index; the scroll position travels in the payload to the
        // inner adapter's applyScrollPosition.
        notifyItemChanged(position, new ScrollPayload(scrollPosition));
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public void onBindViewHolder(
            BaseViewHolder holder,
            int position,
            List<Object> payloads
    ) {
        final BlockViewHolder blockViewHolder = (BlockViewHolder) holder;

        // An empty payload list means RecyclerView asks for a full bind, for example when the row
        // was not bound before; that goes to the base adapter.
        if (ListUtils.isNullOrEmpty(payloads)) {
            super.onBindViewHolder(blockViewHolder, position, payloads);
        } else {
            // RecyclerView may merge several notifyItemChanged calls for one row into this list,
            // so each payload is applied in arrival order; an update followed by a removal on the
            // same block both reach the inner adapter.
            for (Object payload : payloads) {

                if (payload instanceof ItemUpdatePayload) {
                    final ItemUpdatePayload itemUpdatePayload = (ItemUpdatePayload) payload;
                    // A holder with no inner adapter yet ignores item-level payloads.
                    if (blockViewHolder.itemAdapter != null) {
                        blockViewHolder.itemAdapter.updateItem(itemUpdatePayload.position, itemUpdatePayload.item);
                    }
                } else if (payload instanceof ItemRemovePayload) {
                    if (blockViewHolder.itemAdapter != null) {
                        blockViewHolder.itemAdapter.removeAt(((ItemRemovePayload) payload).position);
                    }
                } else if (payload instanceof ScrollPayload) {
                    final ScrollPayload scrollPayload = (ScrollPayload) payload;
                    if (blockViewHolder.itemAdapter != null) {
                        blockViewHolder.itemAdapter.applyScrollPosition(scrollPayload.scrollPosition);
                    }
                } else if (payload instanceof SelectionModePayload) {
                    if (blockViewHolder.itemAdapter != null) {
                        // Rebinds the whole inner list so ids newly added to the shared set show
                        // as selected; selectAll sends this payload.
                        blockViewHolder.itemAdapter.notifyItemRangeChanged(0, blockViewHolder.itemAdapter.getItemCount(), BaseListAdapter.UPDATE_PAYLOAD);
                    }
                } else if (payload == BaseListAdapter.UPDATE_PAYLOAD) {
                    // Passes the whole payload list to the base adapter; setSelectionMode notifies
                    // with this payload.
                    super.onBindViewHolder(blockViewHolder, position, payloads);
                }
            }
        }
    }

    /**
     * Adds every item id of each block to that block's selected set, only while in selection mode.
     * Blocks with no set in the map are skipped, and ids already present are ignored. Example:
     * block b1 with items x and y and set {x} ends with {x, y}.
     */
    public void selectAll() {
        if (!selectionMode) {
            return;
        }

        for (final DownloadBlock block : items) {
            final String key = block.getId();
            final Set<String> selectedIds = selectedIdsByBlock.get(key);

            if (selectedIds != null) {
                selectedIds.addAll(Collections2.transform(block.getItems(), i -> i.getId()));
            }
        }

        // MODE_PAYLOAD keeps each row's inner adapter and only asks it to redraw its items.
        notifyItemRangeChanged(0, getItemCount(), MODE_PAYLOAD);
    }

    public void setSelectionMode(boolean selectionMode) {
        // A repeated call with the same mode rebinds nothing.
        if (this.selectionMode != selectionMode) {
            this.selectionMode = selectionMode;
            notifyItemRangeChanged(0, getItemCount(), BaseListAdapter.UPDATE_PAYLOAD);
        }
    }

    public void updateBlockItem(final int blockPosition, final int position, final DownloadItem data) {
        // blockPosition picks the row and position the index inside that block's inner list; the
        // inner adapter replaces that item and throws if the index is outside its list.
        notifyItemChanged(blockPosition, new ItemUpdatePayload(position, data));
    }

    /** position is the item's index inside the block at blockPosition. */
    public void removeItem(final int blockPosition, final int position) {
        notifyItemChanged(blockPosition, new ItemRemovePayload(position));
    }

    public interface OnBlockItemLongClickListener {
        void onItemLongClick(DownloadBlock block, DownloadItem item);
    }

    public interface OnBlockItemClickListener {
        void onItemClick(DownloadBlock block, DownloadItem item);
    }

    /**
     * Payload with the index of an inner item to remove.
     */
    private static class ItemRemovePayload {
        private final int position;

        ItemRemovePayload(final int position) {
            this.position = position;
        }
    }

    /**
     * Payload with the scroll position for a row's inner list.
     */
    private static class ScrollPayload {
        private final int scrollPosition;

        ScrollPayload(final int scrollPosition) {
            this.scrollPosition = scrollPosition;
        }
    }

    private static class SelectionModePayload {
    }

    /**
     * Payload with an inner item index and its replacement item.
     */
    private static class ItemUpdatePayload {
        private final int position;
        private final DownloadItem item;

        ItemUpdatePayload(final int position, final DownloadItem item) {
            this.position = position;
            this.item = item;
        }
    }
}
