/*
 * Shows search results as poster cells. Every holder resizes its poster view to a size computed
 * once per adapter from the context. A click forwards the item at the clicked position to the
 * SearchClickListener. Binding only loads the poster through PosterLoader and sets no text.
 */
package app.ivi.blocks;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galbero.tv.base.data.model.search.SearchContentItem;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.ivi.util.l.PosterLoader;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class SearchAdapter extends BaseListAdapter<SearchContentItem> {

    private SearchClickListener listener;
    private final PosterLoader imageLoader;
    /**
     * Null until the first holder is created, then cached for the life of this adapter.
     */
    private Pair<Integer, Integer> posterSize;

    public SearchAdapter(List<SearchContentItem> data, PosterLoader imageLoader, SearchClickListener listener) {
        super(data);
        this.listener = listener;
        this.imageLoader = imageLoader;
    }

    /**
     * Computes the size on the first call and returns the cached pair afterwards, so later holders
     * reuse the first context's result even if that context's metrics change.
     */
    private Pair<Integer, Integer> getPosterSize(Context context) {
        if (posterSize == null) {
            posterSize = ActivityResultUtils.calculatePosterSize(context);
        }
        return posterSize;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.adapter_search_content, parent, false);

        // The lambda resolves the position when the click happens; with a null listener, clicks
        // are ignored.
        return new SearchViewHolder(view, getPosterSize(context), (v, pos) -> {

            if (listener != null) {
                listener.onItemClick(getItem(pos));
            }
        });
    }

    @Override
    protected void onBindItem(BaseViewHolder viewHolder, SearchContentItem item) {
        SearchViewHolder holder = (SearchViewHolder) viewHolder;
        imageLoader.loadSearchPoster(item, holder.poster);
    }

    private static class SearchViewHolder extends BaseListAdapter.BaseViewHolder {

        final ImageView poster;

        SearchViewHolder(View itemView, Pair<Integer, Integer> posterSize, ItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            poster = (ImageView) itemView.findViewById(ResourceIds.vod_item_poster);
            // The inflated layout's own params are changed in place and set again so that the new
            // width (first) and height (second) take effect, and the params type the parent
            // expects is kept.
            ViewGroup.LayoutParams layoutParams = poster.getLayoutParams();
            layoutParams.width = posterSize.first;
            layoutParams.height = posterSize.second;
            poster.setLayoutParams(layoutParams);
        }
    }

    public interface SearchClickListener {
        void onItemClick(SearchContentItem item);
    }
}
