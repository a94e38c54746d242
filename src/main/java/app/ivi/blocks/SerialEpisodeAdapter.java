/*
 * Lists serial episodes behind one placeholder header row. Position 0 is a header with no click
 * handling, and every later position shows the episode at index position minus one. getItemCount,
 * getItemViewType, onBindViewHolder and the click callback all apply the same one-row offset, so
 * changing the header count means changing all four together. Episode rows load a poster through
 * the required PosterLoader and show the episode title.
 */
package app.ivi.blocks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.util.l.PosterLoader;
import com.google.common.base.Preconditions;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.ui.adapter.BaseListAdapter;

public class SerialEpisodeAdapter extends BaseListAdapter<SerialEpisode> {


    private final SerialClickListener listener;
    private final PosterLoader imageLoader;

    public SerialEpisodeAdapter(PosterLoader imageLoader, SerialClickListener listener) {
        super();
        // Fails fast with a NullPointerException labelled imageLoader; the listener may be null.
        Preconditions.checkNotNull(imageLoader, "imageLoader");
        this.listener = listener;
        this.imageLoader = imageLoader;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Type 2 is an episode row, as returned by getItemViewType(); any other value inflates the
        // header.
        if (viewType == 2) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(LayoutIds.adapter_serial_episode, parent, false);
            return new SerialViewHolder(view, new ItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    if (listener != null) {
                        // Subtracts one for the header: adapter position 3 maps to episode index
                        // 2.
                        listener.onItemClick(v, getItem(position - 1));
                    }
                }
            });
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(LayoutIds.adapter_fake_header, parent, false);
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // position 0 is the fake header, so items are shifted by one
        if (!isHeaderPosition(position)) {
            // The header is never bound. For other rows, the base call receives the shifted
            // position, so position 1 becomes data index 0, the first episode.
            super.onBindViewHolder(holder, position - 1);
        }
    }

    @Override
    protected void onBindItem(BaseViewHolder viewHolder, SerialEpisode item) {
        // Only episode holders carry a poster and a title, so any other holder type is left
        // untouched.
        if (viewHolder instanceof SerialViewHolder) {
            SerialViewHolder holder = (SerialViewHolder) viewHolder;
            imageLoader.loadEpisodePoster(item, holder.poster);
            holder.title.setText(item.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty episode list still reports 1 row.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for the header and 2 for episodes; onCreateItemViewHolder relies on 2 meaning
        // an episode row.
        return isHeaderPosition(position) ? 1 : 2;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    private static class HeaderViewHolder extends BaseViewHolder {

        public HeaderViewHolder(View itemView) {
            // Passing null gives the header row no click callback.
            super(itemView, null);
        }
    }

    private static class SerialViewHolder extends BaseViewHolder {

        private final ImageView poster;
        private final TextView title;

        public SerialViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);
            poster = (ImageView) itemView.findViewById(ResourceIds.img_episode_poster);
            title = (TextView) itemView.findViewById(ResourceIds.tv_episode_title);
        }
    }

    public interface SerialClickListener {
        void onItemClick(View v, SerialEpisode item);
    }
}
