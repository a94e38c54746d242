/*
 * Displays VOD posters in a list, with every poster cell the same size, and passes taps to an
 * optional listener. The size is worked out when the first holder is created, from the
 * phone-layout flag, the device's isPhone resource and the screen orientation. It is then reused
 * for every later holder. Binding only loads the poster image; clicks are debounced before the
 * listener gets the item at the tapped position.
 */
package app.vod.blocks;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.util.l.PosterLoader;
import com.google.common.base.Preconditions;

import app.ui.adapter.BaseListAdapter;
import app.resources.BoolFlags;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VodListAdapter<T extends VodItem> extends BaseListAdapter<T> {
    private static final String TAG = BradburyLogger.makeLogTag(VodListAdapter.class);
    private final OnVodClickListener listener;
    private final PosterLoader imageLoader;
    private final boolean phoneLayout;
    /**
     * Holds width as first and height as second; once set, it stays for this adapter's lifetime,
     * even if the orientation later changes.
     */
    private Pair<Integer, Integer> cachedSize = null;

    public VodListAdapter(List<T> items, PosterLoader imageLoader, OnVodClickListener listener) {
        // The three-argument form never uses the phone poster size.
        this(items, imageLoader, listener, false);
    }

    // computed once on first use and reused for every item
    private Pair<Integer, Integer> getItemSize(Context context) {
        if (cachedSize == null) {
            // Only a phone-layout adapter on a device flagged as a phone uses the phone poster
            // size; every other case uses the standard poster size.
            if (phoneLayout) {
                final int currentOrientation = context.getResources().getConfiguration().orientation;
                if (context.getResources().getBoolean(BoolFlags.isPhone)) {
                    final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    // The screen dimension passed is the width in portrait and the height in any
                    // other orientation.
                    cachedSize = ActivityResultUtils.getPhonePosterSize(context,
                            currentOrientation == Configuration.ORIENTATION_PORTRAIT ? ActivityResultUtils.getScreenWidth(windowManager) : ActivityResultUtils.getScreenHeight(windowManager));
                } else {
                    cachedSize = ActivityResultUtils.getPosterSize(context);
                }
            } else {
                cachedSize = ActivityResultUtils.getPosterSize(context);
            }
            BradburyLogger.logDebug(TAG, " Created size w: " + cachedSize.first + " h: " + cachedSize.second + " adapter: " + this.toString());
        }
        return cachedSize;
    }

    public VodListAdapter(List<T> items, PosterLoader imageLoader, OnVodClickListener listener, boolean phoneLayout) {
        super(items);
        this.listener = listener;
        // Guava's checkNotNull rejects a null loader with NullPointerException. The listener may
        // be null, and then taps do nothing beyond the debounce.
        Preconditions.checkNotNull(imageLoader, "imageLoader");
        this.imageLoader = imageLoader;
        this.phoneLayout = phoneLayout;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View itemView =
                LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_vod, parent, false);
        return new VodViewHolder(
                itemView,
                (view, position) -> {
                    // Converting milliseconds to milliseconds returns the value unchanged, so the
                    // debounce window is 500 ms. It is applied before the listener null check.
                    ActivityResultUtils.preventDoubleClick(view, TimeUnit.MILLISECONDS.toMillis(500));
                    if (VodListAdapter.this.listener != null) {
                        VodListAdapter.this.listener.onClick(view, getItem(position));
                    }
                }, getItemSize(parent.getContext()));
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, T item) {
        final VodViewHolder cast = (VodViewHolder) holder;
        // Null items are allowed in the list, but no poster is loaded for them, so the holder's
        // image is left as it was.
        if (item != null) {
            imageLoader.loadVodPoster(item, cast.poster);
        }
    }

    private static class VodViewHolder extends BaseViewHolder {
        private final ImageView poster;

        private VodViewHolder(View itemView, ItemClickListener clickListener, Pair<Integer, Integer> itemSize) {
            super(itemView, clickListener);

            poster = (ImageView) itemView.findViewById(ResourceIds.vod_item_poster);
            // setLayoutParams replaces any layout params the inflated layout gave the poster, so
            // every poster takes the cached width and height.
            poster.setLayoutParams(new RelativeLayout.LayoutParams(itemSize.first, itemSize.second));
        }
    }

    public interface OnVodClickListener {
        void onClick(View view, VodItem vodItem);
    }
}
