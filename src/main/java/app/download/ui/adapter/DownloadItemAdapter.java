/*
 * Shows the items of one download block as fixed-size cards; DownloadBlockAdapter creates one per
 * block and drives it. Card size is computed from the screen when the first holder is created and
 * cached for the adapter's life. Taps in selection mode toggle the item id in the set shared with
 * the block adapter's map, then call the click listener; long clicks reach their listener only
 * outside selection mode. updateItem and setSelectionMode are what the block adapter calls to
 * change a single item or the mode.
 */
package app.download.ui.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.ImageLoader;

import app.core.BoolRes;
import app.core.LayoutRes;
import app.core.ViewIds;
import app.ui.adapter.BaseListAdapter;

import java.util.List;
import java.util.Set;

public class DownloadItemAdapter extends BaseListAdapter<DownloadItem> {

    private static final String LOG_TAG = LogUtil.tagFor(DownloadItemAdapter.class);
    private final Set<String> selectedIds;
    private final ImageLoader imageLoader;
    private OnItemClickListener clickListener;
    private ItemLongClickListener longClickListener;
    /**
     * Width first, height second; null until the first holder is created.
     */
    private Pair<Integer, Integer> cachedPosterSize = null;
    private boolean selectionMode = false;

    public interface ItemLongClickListener {
        void onLongClick(DownloadItem item);
    }

    public interface OnItemClickListener {
        void onClick(DownloadItem value);
    }

    DownloadItemAdapter(
            final List<DownloadItem> items,
            final Set<String> selectedIds,
            final ImageLoader imageLoader,
            final OnItemClickListener clickListener,
            final ItemLongClickListener longClickListener
    ) {
        setItems(items);
        this.selectedIds = selectedIds;
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    /**
     * On phones the size comes from the window width for the current orientation; on other
     * devices, or when useWindow is false, the default size is used.
     */
    private static Pair<Integer, Integer> createPosterSize(
            final Context context,
            boolean useWindow
    ) {
        Pair<Integer, Integer> size;

        if (useWindow) {
            int orientation = context.getResources().getConfiguration().orientation;
            boolean isPhone =
                    context.getResources().getBoolean(BoolRes.isPhone);

            if (isPhone) {
                WindowManager windowManager =
                        (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // Portrait uses the portrait width; any other orientation value, undefined
                // included, uses the landscape width.
                size = ActivityResultUtils.getSizeForWidth(
                        context,
                        orientation == Configuration.ORIENTATION_PORTRAIT ?
                                ActivityResultUtils.getPortraitWidth(windowManager) :
                                ActivityResultUtils.getLandscapeWidth(windowManager)
                );

            } else {
                size = ActivityResultUtils.getDefaultSize(context);
            }
        } else {
            size = ActivityResultUtils.getDefaultSize(context);
        }

        LogUtil.logDebug(LOG_TAG, " Created size w: " + size.first + " h: " + size.second);
        return size;
    }

    private class ItemViewHolder extends BaseViewHolder {
        private ImageView poster;
        private View downloadView;
        private TextView progressView;
        private View pausedView;
        private View selectionView;

        ItemViewHolder(
                final View itemView,
                final ItemClickListener clickListener,
                final Pair<Integer, Integer> posterSize
        ) {
            super(itemView, clickListener);

            itemView.setOnLongClickListener(v -> handleLongClick());

            // Inflating with a parent gives the view layout params, which are overwritten so every
            // card from this adapter gets the cached size.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = posterSize.first;
            layoutParams.height = posterSize.second;

            poster = (ImageView) itemView.findViewById(ViewIds.poster);
            downloadView = itemView.findViewById(ViewIds.download);
            progressView = (TextView) itemView.findViewById(ViewIds.progress_view);
            pausedView = itemView.findViewById(ViewIds.paused);
            selectionView = itemView.findViewById(ViewIds.selection_view);
        }

        private boolean handleLongClick() {
            final int position = getAdapterPosition();
            // The holder's current adapter position picks the item passed to the listener.
            longClickListener.onLongClick(getItem(position));
            return true;
        }
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(
            final ViewGroup parent,
            final int viewType
    ) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.adapter_download_item, parent, false);

        return new ItemViewHolder(
                itemView,
                (v, position) -> {
                    final DownloadItem item = getItem(position);

                    // In selection mode the tap toggles the id and redraws this row, then it is
                    // reported; outside the mode it is only reported. Example: with set {a},
                    // tapping a empties the set and hides its mark.
                    if (selectionMode) {
                        final String id = item.getId();

                        if (selectedIds.contains(id)) {
                            selectedIds.remove(id);
                        } else {
                            selectedIds.add(id);
                        }

                        notifyItemChanged(position, BaseListAdapter.UPDATE_PAYLOAD);
                    }

                    clickListener.onClick(item);
                },
                getPosterSize(parent.getContext())
        );
    }

    private Pair<Integer, Integer> getPosterSize(final Context context) {
        // Uses the context of the first parent only; later contexts get the cached pair.
        if (cachedPosterSize == null) {
            cachedPosterSize = createPosterSize(context, true);
        }
        return cachedPosterSize;
    }

    @Override
    protected void onBindViewHolder(
            final BaseViewHolder holder,
            final DownloadItem data
    ) {
        if (data == null) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("data can not be null"));
            return;
        }

        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final boolean isSelected = selectedIds.contains(data.getId());
        // A paused serial keeps the download indicator; a paused film shows the paused indicator instead
        final boolean isDownloadVisible =
                (data.isStatusLoading() || (data.isStatusPaused() && data.isSerial())) && !isSelected;

        // A selected item hides both the download and paused indicators.
        viewHolder.downloadView.setVisibility(isDownloadVisible ? View.VISIBLE : View.GONE);
        viewHolder.pausedView.setVisibility(
                data.isStatusPaused() && data.isFilm() && !isSelected ? View.VISIBLE : View.GONE);

        if (!data.loaded()) {
            // Progress text is set only while the item is not fully loaded; 42 becomes "42%".
            viewHolder.progressView.setText(data.getLoadPercentage() + "%");
        }

        // The mark shows only while selecting, so ids left in the set outside the mode show no
        // mark.
        viewHolder.selectionView.setVisibility(isSelected && selectionMode ? View.VISIBLE : View.GONE);
        // Long press is off during selection mode.
        viewHolder.itemView.setLongClickable(!selectionMode);

        imageLoader.loadDownloadItem(data, viewHolder.poster);
    }

    void setSelectionMode(boolean selectionMode) {
        // A repeated call with the same mode rebinds nothing.
        if (this.selectionMode != selectionMode) {
            this.selectionMode = selectionMode;
            notifyItemRangeChanged(0, this.getItemCount(), BaseListAdapter.UPDATE_PAYLOAD);
        }
    }

    void updateItem(int position, DownloadItem data) {
        // Valid positions are 0 to size minus 1: with three items, 3 and -1 both throw, and with
        // an empty list every position throws.
        if (position > items.size() - 1 || position < 0) {
            throw new IllegalArgumentException(" Bad position size items: " + items.size());
        }
        // Replaces the item in place and rebinds only that row, so the rest of the list keeps its
        // views.
        items.set(position, data);
        notifyItemChanged(position, BaseListAdapter.UPDATE_PAYLOAD);
    }
}
