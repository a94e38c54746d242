/*
 * Generic poster grid for VodItem subtypes, using the same one-row header offset as the episode
 * list. Position 0 is a placeholder header, and later positions show the item at position minus
 * one. Poster holders get a size computed once per adapter and logged at debug level. Clicks pass
 * the clicked view and its item to VodClickListener, and binding loads only the poster.
 */
package app.ivi.blocks;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.util.l.PosterLoader;
import com.google.common.base.Preconditions;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.ui.adapter.BaseListAdapter;

public class VodAdapter<T extends VodItem> extends BaseListAdapter<T> {

    private static final String TAG = BradburyLogger.makeLogTag(VodAdapter.class);

    protected final VodClickListener listener;
    private final PosterLoader imageLoader;
    private Pair<Integer, Integer> posterSize = null;

    public VodAdapter(PosterLoader imageLoader, VodClickListener listener) {
        this.listener = listener;
        // checkNotNull returns its argument, so the check and the assignment happen together; a
        // null loader throws during construction.
        this.imageLoader = Preconditions.checkNotNull(imageLoader, "imageLoader");
    }

    /**
     * The first call computes and caches the size and writes a debug line with both dimensions and
     * this adapter's toString; later calls return the cached pair without logging.
     */
    private Pair<Integer, Integer> getPosterSize(Context context) {
        if (posterSize == null) {
            posterSize = ActivityResultUtils.calculatePosterSize(context);
            BradburyLogger.logDebug(TAG, " Created size w: "
                    + String.valueOf(posterSize.first) + " h: " + String.valueOf(posterSize.second)
                    + " adapter: " + toString());
        }
        return posterSize;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 2 is a poster row, as returned by getItemViewType(); anything else becomes the header.
        if (viewType == 2) {
            View view = inflater.inflate(LayoutIds.adapter_vod, parent, false);
            // getPosterSize is evaluated as an argument when the holder is built, so the first
            // poster row created triggers the size computation.
            return new VodViewHolder(view, new ItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (listener != null) {
                        // Subtracts one for the header: adapter position 1 is item 0.
                        listener.onVodClick(v, getItem(position - 1));
                    }
                }
            }, getPosterSize(parent.getContext()));
        } else {
            return new VodHeaderViewHolder(inflater.inflate(LayoutIds.adapter_fake_header, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // position 0 is the fake header, so items are shifted by one
        if (!isHeaderPosition(position)) {
            // The header is never bound; other rows hand the base class the shifted index, so
            // position 4 becomes item 3.
            super.onBindViewHolder(holder, position - 1);
        }
    }

    @Override
    protected void onBindItem(BaseViewHolder viewHolder, T item) {

        // Header holders reach onBindItem only if the base class calls it for them, and this check
        // leaves them unchanged.
        if (viewHolder instanceof VodViewHolder) {
            VodViewHolder holder = (VodViewHolder) viewHolder;
            imageLoader.loadVodPoster(item, holder.poster);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so empty data still yields a count of 1.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for the header and 2 for poster rows, which is the value
        // onCreateItemViewHolder tests for.
        return isHeaderPosition(position) ? 1 : 2;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    private static class VodHeaderViewHolder extends BaseViewHolder {

        public VodHeaderViewHolder(View itemView) {
            super(itemView, null);
        }
    }

    private static class VodViewHolder extends BaseViewHolder {

        private final ImageView poster;

        public VodViewHolder(View itemView, ItemClickListener listener, Pair<Integer, Integer> posterSize) {
            super(itemView, listener);
            poster = (ImageView) itemView.findViewById(ResourceIds.vod_item_poster);
            // Replaces the inflated params with new RelativeLayout params of width first and
            // height second, so any margins or layout rules from the XML are dropped.
            poster.setLayoutParams(new RelativeLayout.LayoutParams(posterSize.first, posterSize.second));
        }
    }

    public interface VodClickListener {
        void onVodClick(View v, VodItem item);
    }
}
