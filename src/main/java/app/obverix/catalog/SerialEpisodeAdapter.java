/*
 * Lists the episodes of one serial season as cells, each with a poster, an overlay for free
 * episodes and a numbered title. setSeason supplies both the items and the season that is passed
 * back on click, so a tap reaches the listener only once a season and a listener are both set.
 * Clicks go through a protected position-based hook, which a subclass can override to remap
 * positions.
 */
package app.obverix.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixSerialSeason;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.google.common.base.Preconditions;

import app.adult.res.LayoutRes;
import app.adult.res.StringResources;
import app.adult.res.ViewIds;
import app.obverix.helpers.image.PosterLoader;
import app.ui.adapter.BaseListAdapter;

import java.util.Collections;
import java.util.List;

public class SerialEpisodeAdapter extends BaseListAdapter<ObverixEpisode> {

    private final PosterLoader imageLoader;
    /**
     * May be null, and then no episode shows the overlay.
     */
    private ApiImage freeOverlayImage;
    @Nullable
    private SeasonEpisodeClickListener seasonEpisodeListener;
    @Nullable
    private ObverixSerialSeason season;

    public SerialEpisodeAdapter(PosterLoader imageLoader, ApiImage freeOverlayImage) {
        this(imageLoader, freeOverlayImage, null);
    }

    public SerialEpisodeAdapter(PosterLoader imageLoader,
                                ApiImage freeOverlayImage,
                                @Nullable SeasonEpisodeClickListener listener) {
        this.imageLoader = Preconditions.checkNotNull(imageLoader, "imageLoader");
        this.freeOverlayImage = freeOverlayImage;
        setListener(listener);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(LayoutRes.adapter_serial_episode, parent, false);
        return new EpisodeViewHolder(view, this::onEpisodeItemClick);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder viewHolder, ObverixEpisode item) {
        if (viewHolder instanceof EpisodeViewHolder) {
            EpisodeViewHolder holder = (EpisodeViewHolder) viewHolder;

            imageLoader.loadEpisodePoster(item, holder.poster);

            // The overlay is hidden explicitly in the other branch because holders are reused;
            // without it, a free episode's overlay would stay visible on a paid one.
            if (item.isFree() && freeOverlayImage != null) {
                holder.overlay.setVisibility(View.VISIBLE);
                imageLoader.loadApiImage(freeOverlayImage, holder.overlay);
            } else {
                holder.overlay.setVisibility(View.GONE);
            }

            final Context context = holder.title.getContext();
            // The episode number goes into the title string resource as text, so number 3 is
            // passed as "3".
            final String numberStr = Integer.toString(item.getNumber());
            holder.title.setText(context.getString(StringResources.obverix_episode_title, numberStr));
        }
    }

    /**
     * This is the position-to-item hook; the header subclass overrides it to subtract its header
     * row first.
     */
    protected void onEpisodeItemClick(View view, int position) {
        onEpisodeClick(view, getItem(position));
    }

    /**
     * The click is dropped if setSeason has not run yet or no listener is set.
     */
    private void onEpisodeClick(View view, ObverixEpisode episode) {
        if (season != null && seasonEpisodeListener != null) {
            seasonEpisodeListener.onClick(view, season, episode);
        }
    }

    public void setListener(@Nullable SeasonEpisodeClickListener listener) {
        this.seasonEpisodeListener = listener;
    }

    /**
     * The season must not be null, since its episodes are read at once. A season with null
     * episodes is shown as an empty list rather than failing.
     */
    public void setSeason(ObverixSerialSeason season) {
        this.season = season;
        List<ObverixEpisode> episodes = season.getEpisodes() != null ? season.getEpisodes() : Collections.emptyList();
        super.setItems(episodes);
    }

    private static class EpisodeViewHolder extends BaseViewHolder {
        private final ImageView poster;
        private final TextView title;
        private final ImageView overlay;

        private EpisodeViewHolder(View view, ItemClickListener listener) {
            super(view, listener);
            this.poster = view.findViewById(ViewIds.img_episode_poster);
            this.overlay = view.findViewById(ViewIds.img_episode_overlay);
            this.title = view.findViewById(ViewIds.tv_episode_title);
        }
    }

    public interface SeasonEpisodeClickListener {
        void onClick(View view, ObverixSerialSeason season, ObverixEpisode episode);
    }
}
