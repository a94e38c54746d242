/*
 * Binds BratafenItem entries to collection cells that show a poster and a title. Each view holder
 * is created with a click callback that looks up the item at the clicked position and forwards it
 * to the BratafenClickListener. On bind, the poster is loaded through the injected PosterLoader
 * and the title is set directly.
 */
package app.ivi.blocks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.ivi.model.BratafenItem;
import com.galbero.tv.ivi.util.l.PosterLoader;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.ui.adapter.BaseListAdapter;

public class BratafenAdapter extends BaseListAdapter<BratafenItem> {

    private static final String TAG = BradburyLogger.makeLogTag(BratafenAdapter.class);

    private final BratafenClickListener listener;
    private final PosterLoader imageLoader;

    public BratafenAdapter(PosterLoader imageLoader, BratafenClickListener listener) {
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_bratafen_collection, parent, false);

        // The position is resolved through getItem when the click happens, so the reported item
        // reflects the data at that moment; with a null listener, clicks do nothing.
        ItemClickListener clickCatcher = (v, position) -> {
            if (listener != null) {
                listener.onItemClick(v, getItem(position));
            }
        };

        return new CollectionViewHolder(view, clickCatcher);
    }

    @Override
    protected void onBindItem(BaseViewHolder viewHolder, BratafenItem item) {

        // This cast holds because onCreateItemViewHolder creates a CollectionViewHolder for every
        // viewType.
        CollectionViewHolder holder = (CollectionViewHolder) viewHolder;
        imageLoader.loadBratafenPoster(item, holder.poster);
        holder.title.setText(item.getTitle());
    }

    private static class CollectionViewHolder extends BaseViewHolder {

        private final ImageView poster;
        private final TextView title;

        private CollectionViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            poster = (ImageView) itemView.findViewById(ResourceIds.icon);
            title = (TextView) itemView.findViewById(ResourceIds.title);
        }
    }

    /**
     * Receives both the clicked view and its item, so the caller can use the view as an anchor or
     * for transitions.
     */
    public interface BratafenClickListener {
        void onItemClick(View v, BratafenItem item);
    }
}
