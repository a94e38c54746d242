/*
 * Shows StartVodItem posters in a list and also provides the package-private holder, binding,
 * click and sizing helpers that ChannelVodAdapter reuses. The poster size is computed by
 * createSize the first time a holder is created and is cached for all later holders. Binding
 * paints a placeholder background color and then asks StartTvImageLoader for the poster. A click
 * disables the view for 500 ms, looks up the item and forwards it only when it is not null.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.loader.ImageLoader;
import com.galbero.tv.starttv.model.StartVodItem;
import com.google.common.base.Preconditions;

import app.resources2.IdResources;
import app.vod.resources.ResourceBooleans;
import app.vod.resources.ResourceColors;
import app.vod.resources.ResourceLayouts;
import app.start.tv.image.StartTvImageLoader;
import app.ui.adapter.BaseListAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VodAdapter extends BaseListAdapter<StartVodItem> {
    private static final String LOG_TAG = BradburyLogger.makeLogTag(VodAdapter.class);

    private final VodClickListener clickListener;
    private final StartTvImageLoader imageLoader;
    /**
     * Set once in the constructor and read only in the single createSize call that fills
     * cachedSize.
     */
    private final boolean usePhoneSize;

    /**
     * Null until the first holder is created, then kept for the adapter's lifetime even if the
     * configuration changes.
     */
    private Pair<Integer, Integer> cachedSize = null;

    /**
     * Phone sizing is off, so sizes come from ActivityResultUtils.getDefaultSize.
     */
    public VodAdapter(List<StartVodItem> items, ImageLoader imageLoader, VodClickListener listener) {
        this(items, imageLoader, listener, false);
    }

    public VodAdapter(List<StartVodItem> items, ImageLoader imageLoader, VodClickListener listener, boolean usePhoneSize) {
        super(items);

        this.clickListener = listener;
        // A null loader also fails this instanceof test and gets the same RuntimeException as a
        // loader of the wrong type.
        if (imageLoader instanceof StartTvImageLoader) {
            this.imageLoader = Preconditions.checkNotNull((StartTvImageLoader) imageLoader, "imageLoader");
        } else {
            throw new RuntimeException("imageLoader for StartTv must be StartTvImageLoader");
        }

        this.usePhoneSize = usePhoneSize;
    }

    static class VodViewHolder extends BaseViewHolder {
        private final ImageView poster;


        VodViewHolder(View itemView, ItemClickListener listener, Pair<Integer, Integer> size) {
            super(itemView, listener);

            this.poster = itemView.findViewById(IdResources.vod_item_poster);
            // New RelativeLayout params of exactly this size replace whatever params the inflated
            // layout gave the poster, dropping any margins or rules set there.
            poster.setLayoutParams(new RelativeLayout.LayoutParams(size.first, size.second));
        }
    }

    static void bindVodItem(VodAdapter.VodViewHolder holder, StartTvImageLoader imageLoader, StartVodItem item) {
        // The placeholder color goes on as the background before the image load starts, so the
        // poster area shows that color behind or instead of the image.
        final int placeholderColor = ContextCompat.getColor(holder.poster.getContext(), ResourceColors.vod_placeholder_background);
        holder.poster.setBackgroundColor(placeholderColor);

        imageLoader.loadVodPoster(item, holder.poster);
    }

    /**
     * A null listener means the click is ignored.
     */
    static void notifyClick(View view, StartVodItem item, VodClickListener clickListener) {
        if (clickListener != null) {
            clickListener.onVodClick(view, item);
        }
    }

    /**
     * Phone-specific sizing is used only when usePhoneSize is true and the isPhone resource is
     * true; every other case uses getDefaultSize. On a phone, a portrait orientation takes
     * getPortraitSize and any other value takes getLandscapeSize, and the result then goes through
     * adjustSizeForScreen. For example, a phone in landscape gets adjustSizeForScreen(context,
     * getLandscapeSize(windowManager)).
     */
    static Pair<Integer, Integer> createSize(Context context, boolean usePhoneSize) {
        Pair<Integer, Integer> size;
        if (usePhoneSize) {
            final int orientation = context.getResources().getConfiguration().orientation;
            if (context.getResources().getBoolean(ResourceBooleans.isPhone)) {
                final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

                Pair<Integer, Integer> defaultSize = orientation == Configuration.ORIENTATION_PORTRAIT ?
                        ActivityResultUtils.getPortraitSize(windowManager) :
                        ActivityResultUtils.getLandscapeSize(windowManager);

                size = ActivityResultUtils.adjustSizeForScreen(context, defaultSize);
            } else {
                size = ActivityResultUtils.getDefaultSize(context);
            }

        } else {
            size = ActivityResultUtils.getDefaultSize(context);
        }

        BradburyLogger.logDebug(LOG_TAG, " Created size w: " + size.first + " h: " + size.second);
        return size;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(ResourceLayouts.adapter_vod, parent, false);
        return new VodViewHolder(view, this::onItemClick, resolveSize(parent.getContext()));
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, StartVodItem item) {
        // The cast is unchecked; every holder that onCreateItemViewHolder returns is a
        // VodViewHolder.
        VodViewHolder vodViewHolder = (VodViewHolder) holder;
        bindVodItem(vodViewHolder, imageLoader, item);
    }

    private Pair<Integer, Integer> resolveSize(Context context) {
        if (cachedSize == null) {
            cachedSize = createSize(context, usePhoneSize);
        }
        return cachedSize;
    }

    private void onItemClick(View view, int position) {
        // The view is disabled for 500 ms even when the item turns out to be null.
        // MILLISECONDS.toMillis(500) is simply 500.
        ActivityResultUtils.disableClickTemporarily(view, TimeUnit.MILLISECONDS.toMillis(500));
        final StartVodItem item = getItem(position);
        // A null item ends the click without calling the listener.
        if (item == null) return;

        notifyClick(view, item, clickListener);
    }

    public interface VodClickListener {
        void onVodClick(View view, StartVodItem item);
    }

}
