/*
 * Shows a list of StartVodItem posters by reusing VodAdapter's static pieces: its view holder, its
 * poster binding and its click forwarding. Each row is inflated from
 * AdapterLayouts.adapter_vod_item. The poster size comes from VodAdapter.createSize with phone
 * sizing off, is computed once and is then shared by every holder. A click maps the holder's
 * position to an item and hands it to the VodClickListener. Binding logs a warning instead of
 * drawing when the item is null or the holder is not a VodViewHolder.
 */
package app.ui.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.loader.ImageLoader;
import com.galbero.tv.starttv.model.StartVodItem;
import com.google.common.base.Preconditions;

import app.tv.client.starttv.AdapterLayouts;
import app.start.tv.image.StartTvImageLoader;
import app.ui.adapter.BaseListAdapter;

public class ChannelVodAdapter extends BaseListAdapter<StartVodItem> {
    private static final String LOG_TAG = LogUtil.tagFor(ChannelVodAdapter.class);

    private final VodAdapter.VodClickListener clickListener;
    private final StartTvImageLoader imageLoader;

    /**
     * Null until the first holder is created, then kept for the adapter's lifetime; nothing here
     * resets it.
     */
    private Pair<Integer, Integer> cachedSize = null;

    public ChannelVodAdapter(ImageLoader imageLoader, VodAdapter.VodClickListener listener) {
        this.clickListener = listener;
        // A null loader also fails this instanceof test, so it gets the same RuntimeException as a
        // loader of the wrong type.
        if (imageLoader instanceof StartTvImageLoader) {
            this.imageLoader = Preconditions.checkNotNull((StartTvImageLoader) imageLoader, "imageLoader");
        } else {
            throw new RuntimeException("imageLoader for StartTv must be StartTvImageLoader");
        }

    }

    private Pair<Integer, Integer> resolveSize(Context context) {
        if (cachedSize == null) {
            cachedSize = VodAdapter.createSize(context, false);
        }
        return cachedSize;
    }

    private VodAdapter.VodViewHolder createViewHolder(Context context, ViewGroup parent) {
        final View view = LayoutInflater.from(context).inflate(AdapterLayouts.adapter_vod_item, parent, false);
        return new VodAdapter.VodViewHolder(view, this::onItemClick, resolveSize(parent.getContext()));
    }

    private void onItemClick(View view, int position) {
        // Unlike VodAdapter's click handler, this does not disable the view for a moment or skip a
        // null item; the item goes to notifyClick as returned.
        VodAdapter.notifyClick(view, getItem(position), clickListener);
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent.getContext(), parent);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, StartVodItem item) {
        if (holder instanceof VodAdapter.VodViewHolder && item != null) {
            VodAdapter.bindVodItem((VodAdapter.VodViewHolder) holder, this.imageLoader, item);
        } else {
            // The view is left showing whatever it was last bound to.
            BradburyLogger.logWarning(LOG_TAG, "bindChannelOrVod(" + holder + " , " + item + ")");
        }
    }

}
