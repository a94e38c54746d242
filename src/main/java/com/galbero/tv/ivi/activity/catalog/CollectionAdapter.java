/*
 * Binds a list of collections into grid cells, each showing a title and a poster whose size is
 * computed once per adapter and reused for every cell. Each view holder gets a click callback that
 * looks up the item at the clicked position in the adapter's items and passes it, with the clicked
 * view, to the optional ItemClickListener. Binding sets the title text and asks the poster loader
 * to fill the poster view.
 */
package com.galbero.tv.ivi.activity.catalog;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.ivi.model.CollectionIvi;
import com.galbero.tv.ivi.util.l.PosterLoader;
import com.google.common.base.Preconditions;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class CollectionAdapter extends BaseListAdapter<CollectionIvi> {

    private static final String TAG = BradburyLogger.makeLogTag(CollectionAdapter.class);
    private final PosterLoader imageLoader;
    private final ItemClickListener itemClickListener;
    /**
     * Null until the first view holder is created; after that the same width/height pair is reused
     * for every later holder of this adapter.
     */
    private Pair<Integer, Integer> cachedSize = null;

    public CollectionAdapter(List<CollectionIvi> items, PosterLoader imageLoader,
                             ItemClickListener listener) {
        super(items);
        this.itemClickListener = listener;
        // Only the loader is required: a null loader throws NullPointerException here, while a
        // null listener is accepted and taps are then ignored.
        Preconditions.checkNotNull(imageLoader, "imageLoader");
        this.imageLoader = imageLoader;

    }

    /**
     * Computes the poster size from the context only on the first call, so the adapter keeps that
     * size even if a later call passes a different context.
     */
    private Pair<Integer, Integer> getItemSize(Context context) {
        if (cachedSize == null) {
            cachedSize = ActivityResultUtils.getPosterSize(context);
            BradburyLogger.logDebug(TAG, " Created size w: " + cachedSize.first
                    + " h: " + cachedSize.second
                    + " adapter: " + this.toString());
        }
        return cachedSize;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(LayoutIds.adapter_collections, parent, false);
        // The position is resolved against items when the tap happens, not when the holder was
        // bound, so the listener gets the item currently at that slot.
        return new CollectionViewHolder(view, (v, position) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, items.get(position));
            }
        }, getItemSize(parent.getContext()));
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, CollectionIvi item) {
        final CollectionViewHolder viewHolder = (CollectionViewHolder) holder;
        // For a null item nothing is set, so the recycled cell keeps the title and poster it
        // showed before.
        if (item != null) {
            viewHolder.titleView.setText(item.getTitle());
            imageLoader.loadCollectionPoster(item, viewHolder.posterView);
        }
    }

    private static class CollectionViewHolder extends BaseViewHolder {
        public final TextView titleView;
        final ImageView posterView;

        CollectionViewHolder(View itemView, BaseListAdapter.ItemClickListener listener, Pair<Integer, Integer> cachedSize) {
            super(itemView, listener);
            titleView = (TextView) itemView.findViewById(ResourceIds.collections_item_title);
            posterView = (ImageView) itemView.findViewById(ResourceIds.collections_item_poster);
            // The first value of the pair is the width and the second is the height; these params
            // replace whatever the inflated layout gave the poster view.
            final RelativeLayout.LayoutParams posterLayoutParams = new RelativeLayout.LayoutParams(cachedSize.first, cachedSize.second);
            posterView.setLayoutParams(posterLayoutParams);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View itemView, CollectionIvi item);
    }
}
