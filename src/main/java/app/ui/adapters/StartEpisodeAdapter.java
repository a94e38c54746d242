/*
 * Shows the episodes of one season as rows with a poster, an optional overlay image and a numbered
 * title. setSeason sets the season and the row items together, and clicks report that season. Each
 * row is inflated from adapter_serial_episode. Binding loads the episode poster through
 * PosterImageLoader, shows the shared poster image as an overlay only on free episodes and formats
 * the title from a string resource with the episode number. A click maps the position to an
 * episode and reaches the EpisodeClickListener only when a season and a listener are both set. The
 * listener can only be given to the constructor.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbero.tv.base.data.model.bradbury.ApiImage;
import app.start.tv.image.PosterImageLoader;
import app.ui.adapter.BaseListAdapter;
import app.tv.client.starttv.AdapterLayouts;
import app.res.ResourceIds;
import app.res.StringResources;
import com.galbero.tv.starttv.model.StartEpisode;
import com.galbero.tv.starttv.model.StartSeason;
import com.google.common.base.Preconditions;

import java.util.Collections;

public class StartEpisodeAdapter extends BaseListAdapter<StartEpisode> {
    private final PosterImageLoader imageLoader;

    private ApiImage poster;

    private StartSeason season;

    private EpisodeClickListener clickListener;

    /**
     * Only the loader is checked; a null one throws a NullPointerException named "imageLoader".
     * The poster and listener may be null, and with no setter a null listener drops every click.
     */
    public StartEpisodeAdapter(PosterImageLoader imageLoader, ApiImage poster, EpisodeClickListener clickListener) {
        this.imageLoader = Preconditions.checkNotNull(imageLoader, "imageLoader");

        this.poster = poster;
        this.clickListener = clickListener;
    }

    /**
     * A click before setSeason, or with no listener, is ignored.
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
            imageLoader.loadEpisodePoster(item, episodeViewHolder.posterView);
            // Every free episode gets the same poster image as its overlay; both branches set the
            // visibility, so a view bound again does not keep the earlier state.
            if (item.isFree() && poster != null) {
                episodeViewHolder.overlayView.setVisibility(View.VISIBLE);
                imageLoader.loadApiImage(poster, episodeViewHolder.overlayView);
            }else{
                episodeViewHolder.overlayView.setVisibility(View.GONE);
            }

            Context context = episodeViewHolder.titleView.getContext();
            // The number is passed as text, so 3 becomes "3", and the resource's placeholder must
            // accept a string argument.
            episodeViewHolder.titleView.setText(context.getString(StringResources.obverix_episode_title, Integer.toString(item.getNumber())));
        }
    }

    /**
     * The adapter position is used directly as the list index, with no offset.
     */
    protected void onEpisodeItemClick(View v, int position) {
        notifyEpisodeClick(v, getItem(position));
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

    /**
     * The season must not be null, since getEpisodes is called on it directly. A null episode list
     * becomes an empty list, which clears the rows.
     */
    public void setSeason(StartSeason season) {
        this.season = season;
        super.setItems(season.getEpisodes() != null ? season.getEpisodes() : Collections.emptyList());
    }

    public interface EpisodeClickListener {
        void onEpisodeClick(View view, StartSeason season, StartEpisode item);
    }

}
