/*
 * Shows search results as poster cells. Every cell gets the default poster size, computed once and
 * cached, and has its top and bottom padding removed. Binding loads the search poster and picks a
 * background color from the result's type string. A tap is looked up by position and passed to an
 * optional listener.
 */
package app.obverix.catalog;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galbero.tv.base.data.model.search.SearchContentItem;
import com.galbero.tv.base.util.ActivityResultUtils;

import app.adult.res.ColorRes;
import app.adult.res.LayoutRes;
import app.adult.res.ViewIds;
import app.obverix.helpers.image.PosterLoader;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class SearchContentAdapter extends BaseListAdapter<SearchContentItem> {

    @Nullable
    private SearchClickListener searchClickListener;
    private final PosterLoader imageLoader;
    /**
     * Null until the first view holder is created; after that it holds the default poster size for
     * the rest of the adapter's life.
     */
    private Pair<Integer, Integer> posterSizeCache;

    public SearchContentAdapter(List<SearchContentItem> list,
                                PosterLoader imageLoader,
                                @Nullable SearchClickListener searchClickListener) {
        super(list);
        this.searchClickListener = searchClickListener;
        this.imageLoader = imageLoader;
    }

    private Pair<Integer, Integer> getPosterSize(Context context) {
        if (posterSizeCache == null) {
            posterSizeCache = ActivityResultUtils.getDefaultPosterSize(context);
        }
        return posterSizeCache;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(LayoutRes.adapter_vod_item, parent, false);
        view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), 0);
        return new SearchViewHolder(
                view, getPosterSize(context), (v, position) -> {
            if (searchClickListener != null) {
                SearchContentItem item = getItem(position);
                searchClickListener.onClick(item);
            }
        });
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder viewHolder, SearchContentItem item) {
        SearchViewHolder holder = (SearchViewHolder) viewHolder;

        imageLoader.loadSearchPoster(item, holder.poster);
        final int backgroundRes;
        // Only the exact type "Channel" gets blue; any other value, null included, gets the VOD
        // placeholder color.
        if ("Channel".equals(item.getType())) {
            backgroundRes = ColorRes.common_blue;
        } else {
            backgroundRes = ColorRes.vod_placeholder_background;
        }
        int backgroundColor = ContextCompat.getColor(holder.poster.getContext(), backgroundRes);
        holder.poster.setBackgroundColor(backgroundColor);
    }

    private static class SearchViewHolder extends BaseViewHolder {

        final ImageView poster;

        SearchViewHolder(View view, Pair<Integer, Integer> size, ItemClickListener listener) {
            super(view, listener);
            poster = view.findViewById(ViewIds.vod_item_poster);
            // Unlike a fresh params object, this edits the params the inflated layout already set,
            // keeping their type and other settings, so the layout must give the poster params.
            ViewGroup.LayoutParams params = poster.getLayoutParams();
            params.width = size.first;
            params.height = size.second;
            poster.setLayoutParams(params);
        }
    }

    public interface SearchClickListener {
        void onClick(SearchContentItem item);
    }
}
