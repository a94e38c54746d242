/*
 * Lists StartSelection cards, each with a title and a poster, on top of BaseListAdapter.
 * onCreateViewHolder inflates a card, sizes its poster from getCardSize, and wires the holder's
 * position-based click to onSelectionItemClick. That method looks the selection up in the
 * adapter's items and passes it to the SelectionClickListener. onBindViewHolder fills in the title
 * and poster for each position.
 */
package start.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.starttv.model.StartSelection;

import app.ui.adapter.BaseListAdapter;
import app.tv.client.start.LayoutResources;
import app.res.ResourceIds;
import app.start.tv.image.PosterImageLoader;

import java.util.List;

public class SelectionsAdapter extends BaseListAdapter<StartSelection> {
    private static final String logTag = LogUtil.tagFor(SelectionsAdapter.class);
    private final SelectionClickListener clickListener;
    private final PosterImageLoader imageLoader;
    /**
     * Filled lazily by getCardSize and kept for the adapter's lifetime. SelectionsBlockBinder
     * builds a new adapter on every bind, so the display size is read again on each bind.
     */
    private Pair<Integer, Integer> cachedSize = null;

    public SelectionsAdapter(List<StartSelection> items, final PosterImageLoader imageLoader, SelectionClickListener clickListener) {
        super(items);
        this.clickListener = clickListener;
        this.imageLoader = imageLoader;
    }

    // creates a view holder for a selection card
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(LayoutResources.adapter_collections, parent, false);
        return new SelectionViewHolder(v, this::onSelectionItemClick, getCardSize(parent.getContext()));
    }

    // method to bind data to a specific cell within the view
    @Override
    protected void onBindViewHolder(BaseViewHolder holder, StartSelection item) {
        SelectionViewHolder selHolder = (SelectionViewHolder) holder;
        // A null item leaves the title and poster as they were from an earlier bind.
        if (item != null) {
            selHolder.title.setText(item.getTitle());
            imageLoader.loadSelectionPoster(item, selHolder.poster);
        }
    }

    private void onSelectionItemClick(View view, final int position) {
        if (clickListener != null) {
            // The position comes from the holder's click and indexes items directly, so it must
            // still be valid in the current list.
            clickListener.onSelectionClick(view, items.get(position));
        }
    }

    /**
     * the display size is read only once, so later display changes are not picked up by this
     * adapter. The width is stored in first and the height in second, as the log shows.
     */
    private Pair<Integer, Integer> getCardSize(Context context) {
        if (cachedSize == null) {
            Pair<Integer, Integer> sz = ActivityResultUtils.getDisplaySize(context);
            // The pair is stored on first use, so every later holder from this adapter gets the
            // same width and height.
            cachedSize = new Pair<>(sz.first, sz.second);
            LogUtil.logDebug(logTag, " Created size w: " + cachedSize.first + " h: " + cachedSize.second + " adapter: " + toString());
        }

        return cachedSize;
    }

    public interface SelectionClickListener {
        void onSelectionClick(View v, final StartSelection selection);
    }

    private static class SelectionViewHolder extends BaseViewHolder {
        final TextView title;
        final ImageView poster;

        SelectionViewHolder(View parent, ItemClickListener listener, Pair<Integer, Integer> size) {
            super(parent, listener);
            title = (TextView) parent.findViewById(ResourceIds.collections_item_title);
            poster = (ImageView) parent.findViewById(ResourceIds.collections_item_poster);

            // The poster gets new layout params sized exactly to the cached width and height,
            // replacing the size given by the inflated layout.
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(size.first, size.second);
            poster.setLayoutParams(rlp);
        }
    }
}
