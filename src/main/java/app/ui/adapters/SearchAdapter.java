/*
 * Shows search results as posters in a list. The items are supplied to the constructor. Each row
 * is inflated from adapter_vod_item with its top and bottom padding set to zero. The poster size
 * comes from ActivityResultUtils.getDefaultSize once and is then reused for every row. Binding
 * hands the item and its poster view to the PosterImageLoader, and a click maps the row position
 * to an item for the ItemClickListener.
 */
package app.ui.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ui.adapter.BaseListAdapter;
import app.tv.client.starttv.AdapterLayouts;
import app.res.ResourceIds;
import app.start.tv.image.PosterImageLoader;

import com.galbero.tv.base.data.model.search.SearchContentItem;
import com.galbero.tv.base.util.ActivityResultUtils;

import java.util.List;

public class SearchAdapter extends BaseListAdapter<SearchContentItem> {
    private ItemClickListener itemClickListener;
    private final PosterImageLoader imageLoader;
    /**
     * Null until the first holder is created; after that, every holder gets this same width and
     * height pair.
     */
    private Pair<Integer, Integer> cachedSize;

    public SearchAdapter(List<SearchContentItem> items, PosterImageLoader imageLoader, ItemClickListener listener) {
        super(items);
        this.itemClickListener = listener;
        this.imageLoader = imageLoader;
    }

    /**
     * Changes the width and height of the poster's existing layout params in place and keeps their
     * type and other settings; the params are then set again so the view picks up the change.
     */
    private static class PosterViewHolder extends BaseViewHolder{
        final ImageView poster;
        PosterViewHolder(View view, Pair<Integer, Integer> size, BaseListAdapter.ItemClickListener listener){
            super(view, listener);

            poster = view.findViewById(ResourceIds.vod_item_poster);

            ViewGroup.LayoutParams layoutParams = poster.getLayoutParams();
            layoutParams.width = size.first;
            layoutParams.height = size.second;

            poster.setLayoutParams(layoutParams);
        }
    }

    public interface ItemClickListener{
        void onItemClick(SearchContentItem item);
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final View imageView = LayoutInflater.from(context).inflate(AdapterLayouts.adapter_vod_item, parent, false);
        // Only the vertical padding is cleared; the left and right padding from the layout are
        // kept.
        imageView.setPadding(imageView.getPaddingLeft(), 0, imageView.getPaddingRight(), 0);
        return new PosterViewHolder(imageView, resolveSize(context), (view, position) -> {
            // The listener field is read when the click happens, so a null listener quietly drops
            // the click.
            if(itemClickListener != null) itemClickListener.onItemClick(getItem(position));
        });
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, SearchContentItem item) {
        // The cast is unchecked; every holder that onCreateItemViewHolder returns is a
        // PosterViewHolder.
        final PosterViewHolder posterViewHolder = (PosterViewHolder) holder;
        imageLoader.loadSearchPoster(item, posterViewHolder.poster);
    }

    private Pair<Integer, Integer> resolveSize(Context context) {
        if (cachedSize == null) {
            cachedSize = ActivityResultUtils.getDefaultSize(context);
        }
        return cachedSize;
    }

}
