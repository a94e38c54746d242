/*
 * Binds a list of VOD and channel items to poster cells. Each cell is inflated with a poster whose
 * size is computed once per adapter and cached, then filled by a poster loader over a background
 * color that depends on the item type. A tap passes a double-click guard, is resolved to an item
 * by its position, and is sent by item type to one of two optional listeners. The static helpers
 * take everything they need as parameters, so they work without an adapter instance.
 */
package app.obverix.catalog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galbero.tv.obverix.data.model.ObverixItem;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.model.app.ObverixChannelItem;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.ImageLoader;
import com.google.common.base.Preconditions;

import app.obverix.helpers.image.PosterLoader;
import app.resources2.BoolResources;
import app.resources2.ColorResources;
import app.resources2.IdResources;
import app.resources2.LayoutIds;
import app.ui.adapter.BaseListAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ObverixItemAdapter extends BaseListAdapter<ObverixItem> {

    private static final String TAG = BradburyLogger.makeLogTag(ObverixItemAdapter.class);

    @Nullable
    private final VodClickListener vodClickListener;
    @Nullable
    private final ChannelClickListener channelClickListener;

    private final PosterLoader imageLoader;
    private final boolean fixedSize;

    /**
     * Set when the first view holder is created and reused for every later one, so all cells of
     * one adapter share one size even if the parent's configuration changes afterwards.
     */
    @Nullable
    private Pair<Integer, Integer> cachedPosterSize = null;

    public ObverixItemAdapter(List<ObverixItem> data,
                                 ImageLoader imageLoader,
                                 @Nullable VodClickListener vodClickListener,
                                 @Nullable ChannelClickListener channelClickListener) {
        this(data, imageLoader, vodClickListener, channelClickListener, false);
    }

    public ObverixItemAdapter(List<ObverixItem> data,
                                 ImageLoader imageLoader,
                                 @Nullable VodClickListener vodClickListener,
                                 @Nullable ChannelClickListener channelClickListener,
                                 boolean fixedSize) {
        super(data);
        this.vodClickListener = vodClickListener;
        this.channelClickListener = channelClickListener;

        // A null loader also fails instanceof, so both null and any non-PosterLoader throw here
        // before the loader field is set.
        if (!(imageLoader instanceof PosterLoader)) {
            throw new RuntimeException("imageLoader for Obverix must be ObverixImageLoader");
        }
        this.imageLoader = Preconditions.checkNotNull((PosterLoader) imageLoader, "imageLoader");
        this.fixedSize = fixedSize;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_vod, parent, false);
        return new PosterViewHolder(view, this::onPosterClick, getCachedPosterSize(parent.getContext()));
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder viewHolder, ObverixItem item) {
        PosterViewHolder holder = (PosterViewHolder) viewHolder;
        // A null item is reported as a non-fatal crash that carries its position and the whole
        // list, and the holder is left unbound.
        if (item == null) {
            final String message = String.format("Item with position %d is null. Items = %s", viewHolder.getAdapterPosition(), items.toString());
            CrashReporter.recordNonFatal(new IllegalArgumentException(message));
        } else {
            bindPoster(holder, imageLoader, item);
        }
    }

    /**
     * The background is set before the poster load starts, so the cell has a color behind the
     * image. Channels get blue, and every other item type gets the VOD placeholder color.
     */
    static void bindPoster(PosterViewHolder holder, PosterLoader imageLoader, ObverixItem item) {

        @ColorRes
        final int backgroundRes;
        if (item instanceof ObverixChannelItem) {
            backgroundRes = ColorResources.common_blue;
        } else {
            backgroundRes = ColorResources.vod_placeholder_background;
        }
        int backgroundColor = ContextCompat.getColor(holder.poster.getContext(), backgroundRes);
        holder.poster.setBackgroundColor(backgroundColor);

        imageLoader.loadItemPoster(item, holder.poster);
    }

    /**
     * Only a fixed size on a phone is derived from the screen: the current orientation picks
     * portrait or landscape screen dimensions, which are then turned into a poster size.
     * Non-phones and every non-fixed request get the default poster size, so fixed=true on a
     * non-phone and fixed=false on a phone both return the default. The pair holds width in first
     * and height in second.
     */
    static Pair<Integer, Integer> getPosterSize(Context context, boolean fixed) {
        Pair<Integer, Integer> size;
        if (fixed) {
            int orientation = context.getResources().getConfiguration().orientation;
            boolean isPhone = context.getResources().getBoolean(BoolResources.isPhone);
            if (isPhone) {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                final Point point;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    point = ActivityResultUtils.getPortraitScreenSize(windowManager);
                } else {
                    point = ActivityResultUtils.getLandscapeScreenSize(windowManager);
                }
                size = ActivityResultUtils.getPosterSizeForScreen(context, point);
            } else {
                size = ActivityResultUtils.getDefaultPosterSize(context);
            }
        } else {
            size = ActivityResultUtils.getDefaultPosterSize(context);
        }
        BradburyLogger.logDebug(TAG, " Created size w: " + size.first + " h: " + size.second);
        return size;
    }

    /**
     * Computes the size with this adapter's fixedSize flag on the first call only; later calls
     * ignore the context they are given.
     */
    private Pair<Integer, Integer> getCachedPosterSize(Context context) {
        if (cachedPosterSize == null) {
            cachedPosterSize = getPosterSize(context, fixedSize);
        }
        return cachedPosterSize;
    }

    /**
     * The tapped view gets a 500 millisecond double-click guard before the item lookup, and a null
     * item at that position ends the click there.
     */
    private void onPosterClick(View view, int position) {
        long delayMillis = TimeUnit.MILLISECONDS.toMillis(500);
        ActivityResultUtils.preventDoubleClick(view, delayMillis);

        ObverixItem item = getItem(position);
        if (item == null) {
            return;
        }

        dispatchClick(view, item, vodClickListener, channelClickListener);
    }

    /**
     * VOD is checked before channel. A missing listener for the matched type drops the click
     * silently, and an item of neither type is only logged as a warning.
     */
    static void dispatchClick(View view,
                              ObverixItem item,
                              @Nullable VodClickListener vodClickListener,
                              @Nullable ChannelClickListener channelClickListener) {

        if (item instanceof ObverixVodItem) {
            ObverixVodItem vodItem = (ObverixVodItem) item;
            if (vodClickListener != null) {
                vodClickListener.onClick(view, vodItem);
            }
        } else if (item instanceof ObverixChannelItem) {
            ObverixChannelItem channelItem = (ObverixChannelItem) item;
            if (channelClickListener != null) {
                channelClickListener.onClick(view, channelItem);
            }
        } else {
            BradburyLogger.logWarning(TAG, "ObverixItemAdapter.processSelected item = " + item);
        }
    }

    static class PosterViewHolder extends BaseViewHolder {
        private final ImageView poster;

        /**
         * The poster gets new RelativeLayout params with width size.first and height size.second,
         * which replace whatever params the inflated layout gave it.
         */
        PosterViewHolder(View view, ItemClickListener listener, Pair<Integer, Integer> size) {
            super(view, listener);
            this.poster = view.findViewById(IdResources.vod_item_poster);
            ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(size.first, size.second);
            poster.setLayoutParams(params);
        }
    }

    public interface ChannelClickListener {
        void onClick(View view, ObverixChannelItem channelItem);
    }

    public interface VodClickListener {
        void onClick(View view, ObverixVodItem vodItem);
    }
}
