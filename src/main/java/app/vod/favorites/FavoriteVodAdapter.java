/*
 * Lists favorite items as poster tiles. Each created holder gets a poster size, computed once from
 * the context and then cached, and a click callback that looks up the item at the clicked position
 * and passes it to the listener. Binding only loads the poster image from the item's poster URL.
 */
package app.vod.favorites;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galbero.tv.base.data.model.app.FavoriteHolder;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.ImageLoader;

import app.core.LayoutRes;
import app.core.ViewIds;
import app.ui.adapter.BaseListAdapter;


import java.util.List;

public class FavoriteVodAdapter extends BaseListAdapter<FavoriteHolder> {

    private final ImageLoader imageLoader;
    private final OnFavoriteClickListener itemClickListener;
    /**
     * Null until the first holder is created; afterwards every holder reuses the same width and
     * height.
     */
    private Pair<Integer, Integer> posterSize = null;


    public interface OnFavoriteClickListener {
        void onItemClick(View view, FavoriteHolder data);
    }

    public FavoriteVodAdapter(
            List<FavoriteHolder> items,
            ImageLoader imageLoader,
            OnFavoriteClickListener itemClickListener
    ) {
        super(items);

        this.imageLoader = imageLoader;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Lazy getter: only the first call reads the size from the context, so later contexts don't
     * change it.
     */
    private Pair<Integer, Integer> getPosterSize(Context context) {
        if (posterSize == null) {
            Pair<Integer, Integer> p = ActivityResultUtils.getSize(context);
            posterSize = new Pair<>(p.first, p.second);
        }
        return posterSize;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.adapter_vod, parent, false);

        // The item is fetched when the click happens, not when the holder is built, so a recycled
        // holder reports the item it currently shows.
        return new FavoriteItemViewHolder(view, (view1, position) -> {
            itemClickListener.onItemClick(view1, getItem(position));
        }, getPosterSize(parent.getContext()));
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, FavoriteHolder data) {
        // Wrong holder types and null items are reported as non-fatal errors and the row is left
        // as it was.
        if (!(holder instanceof FavoriteItemViewHolder)) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("holder is not a VodItemViewHolder"));
            return;
        }

        if (data == null) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("data is null!"));
            return;
        }

        FavoriteItemViewHolder favoriteItemViewHolder = (FavoriteItemViewHolder) holder;
        imageLoader.loadFilePath(data.getPosterUrl(), favoriteItemViewHolder.posterView);
    }

    private static class FavoriteItemViewHolder extends BaseViewHolder {

        private final ImageView posterView;

        private FavoriteItemViewHolder(View itemView, ItemClickListener itemClickListener, Pair<Integer, Integer> posterSize) {
            super(itemView, itemClickListener);
            posterView = itemView.findViewById(ViewIds.vod_item_poster);
            // Uses RelativeLayout params with the cached size, so every poster in the list gets
            // the same dimensions.
            posterView.setLayoutParams(
                    new RelativeLayout.LayoutParams(posterSize.first, posterSize.second));
        }
    }
}
