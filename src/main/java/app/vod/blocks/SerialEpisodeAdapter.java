/*
 * Shows serial episodes as a poster and a title each, and passes taps on them to an optional
 * listener. The required poster loader fills each poster on bind. The click listener made for each
 * holder resolves the episode from the position when the tap happens.
 */
package app.vod.blocks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.util.l.PosterLoader;
import com.google.common.base.Preconditions;

import app.ui.adapter.BaseListAdapter;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class SerialEpisodeAdapter extends BaseListAdapter<SerialEpisode> {
    private final OnEpisodeClickListener listener;
    private final PosterLoader imageLoader;

    public SerialEpisodeAdapter(PosterLoader imageLoader, OnEpisodeClickListener listener) {
        super();
        // Guava's checkNotNull throws NullPointerException for a missing loader. A null listener
        // is allowed and simply turns click callbacks off.
        Preconditions.checkNotNull(imageLoader, "imageLoader");
        this.listener = listener;
        this.imageLoader = imageLoader;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new EpisodeViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_serial_episode, parent, false),
                new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The episode is read through getItem at tap time rather than captured up
                        // front, because this listener is made once per holder, not once per
                        // episode.
                        if (SerialEpisodeAdapter.this.listener != null) {
                            SerialEpisodeAdapter.this.listener.onClick(view, SerialEpisodeAdapter.this.getItem(position));
                        }
                    }
                });
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, SerialEpisode episode) {
        final EpisodeViewHolder cast = (EpisodeViewHolder) holder;
        imageLoader.loadEpisodePoster(episode, cast.poster);
        cast.title.setText(episode.getTitle());
    }

    /**
     * Caches the poster and title views, looked up once in the inflated layout, so binding does
     * not search the view tree again.
     */
    private static class EpisodeViewHolder extends BaseViewHolder {
        private final ImageView poster;
        private final TextView title;

        public EpisodeViewHolder(View itemView, ItemClickListener clickListener) {
            super(itemView, clickListener);
            poster = (ImageView) itemView.findViewById(ResourceIds.img_episode_poster);
            title = (TextView) itemView.findViewById(ResourceIds.tv_episode_title);
        }
    }

    public interface OnEpisodeClickListener {
        void onClick(View view, SerialEpisode episode);
    }
}
