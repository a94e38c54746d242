/*
 * Shows the episodes of one season as rows with a poster, an optional overlay image and a title.
 * setSeason sets both the season and the row items, and clicks report that same season. Each row
 * is inflated from adapter_serial_episode. Binding loads the episode poster through
 * StartTvImageLoader, shows the shared poster image as an overlay only for free episodes, and sets
 * the title from the episode. A click maps the position to an episode and reaches the
 * SeasonEpisodeClickListener only when a season and a listener are both set. The listener is
 * usually added after construction with setClickListener.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.galbero.tv.base.util.loader.ImageLoader;
import com.galbero.tv.starttv.model.StartEpisode;
import com.galbero.tv.starttv.model.StartSeason;
import com.google.common.base.Preconditions;

import app.tv.client.starttv.AdapterLayouts;
import app.res.ResourceIds;
import app.start.tv.image.StartTvImageLoader;
import app.ui.adapter.BaseListAdapter;

import java.util.Collections;

public class SeasonEpisodeAdapter extends BaseListAdapter<StartEpisode> {
    private final StartTvImageLoader imageLoader;

    private ApiImage poster;

    private StartSeason season;

    private SeasonEpisodeClickListener clickListener;

    /**
     * checkNotNull rejects a null loader first with a NullPointerException named "imageLoader"; a
     * non-null loader of any other type gets a RuntimeException.
     */
    private SeasonEpisodeAdapter(ImageLoader imageLoader, ApiImage poster, SeasonEpisodeClickListener clickListener) {
        Preconditions.checkNotNull(imageLoader, "imageLoader");

        if (!(imageLoader instanceof StartTvImageLoader)) {
            throw new RuntimeException("imageLoader for StartTv must be StartTvImageLoader");
        }
        this.imageLoader = (StartTvImageLoader) imageLoader;
        this.poster = poster;
        setClickListener(clickListener);
        this.clickListener = clickListener;
    }

    /**
     * Starts with no listener, so clicks are dropped until setClickListener is called.
     */
    public SeasonEpisodeAdapter(ImageLoader imageLoader, ApiImage poster) {
        this(imageLoader, poster, null);
    }

    /**
     * A click before setSeason, or before a listener is set, is ignored.
     */
    private void notifyEpisodeClick(View view, StartEpisode episode) {
        if (season != null && clickListener != null) {
            clickListener.onEpisodeClick(view, season, episode);
        }
    }


    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(AdapterLayouts.adapter_serial_episode, parent, false);
        return new EpisodeViewHolder(view, this::onEpisodeItemClick);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, StartEpisode item) {
        if (holder instanceof EpisodeViewHolder) {
            final EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) holder;
            imageLoader.loadSeasonEpisodePoster(item, episodeViewHolder.posterView);
            // Both branches set the visibility, so a view bound again for another episode does not
            // keep the earlier episode's overlay state.
            if (item.isFree() && poster != null) {
                episodeViewHolder.overlayView.setVisibility(View.VISIBLE);
                imageLoader.loadOverlayImage(poster, episodeViewHolder.overlayView);
            }else{
                episodeViewHolder.overlayView.setVisibility(View.GONE);
            }

            episodeViewHolder.titleView.getContext();
            episodeViewHolder.titleView.setText(item.getTitle());
        }
    }

    /**
     * Protected so that a subclass can shift the position before the episode lookup, as
     * SeasonEpisodeWithHeaderAdapter does.
     */
    protected void onEpisodeItemClick(View v, int position) {
        notifyEpisodeClick(v, getItem(position));
    }

    public interface SeasonEpisodeClickListener {
        void onEpisodeClick(View view, StartSeason season, StartEpisode item);
    }

    private static class EpisodeViewHolder extends BaseViewHolder {
        private final ImageView posterView;
        private final ImageView overlayView;
        private final TextView titleView;

        private EpisodeViewHolder(View itemView, ItemClickListener clickListener) {
            super(itemView, clickListener);

            posterView = itemView.findViewById(ResourceIds.img_episode_poster);
            overlayView = itemView.findViewById(ResourceIds.img_episode_overlay);
            titleView = itemView.findViewById(ResourceIds.tv_episode_title);
        }
    }

    public void setClickListener(SeasonEpisodeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The season must not be null, since getEpisodes is called on it directly. A null episode list
     * becomes an empty list, which clears the rows but still stores the season for click
     * callbacks.
     */
    public void setSeason(StartSeason season) {
        this.season = season;
        super.setItems(season.getEpisodes() != null ? season.getEpisodes() : Collections.emptyList());
    }
}
