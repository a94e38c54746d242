package app.start.tv.image;

import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.galbero.tv.base.data.model.search.SearchContentItem;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.galbero.tv.starttv.model.StartEpisode;
import com.galbero.tv.starttv.model.StartPoster;
import com.galbero.tv.starttv.model.StartSelection;
import com.galbero.tv.starttv.model.StartVodItem;

/** Glide loader for the Start provider's images: picks the poster URL of each model and loads it. */
public class StartTvImageLoader extends GlideImageLoader implements PosterImageLoader {

    public StartTvImageLoader(RequestManager requestManager) {
        super(requestManager);
    }

    private static String urlOf(StartPoster poster) {
        if (poster == null) {
            return null;
        }
        return poster.getImage15x() != null ? poster.getImage15x() : poster.getImage1x();
    }

    /** Vertical poster of a catalogue item. */
    public void loadVodPoster(StartVodItem item, ImageView imageView) {
        loadUrl(urlOf(item.getVerticalPoster()), imageView);
    }

    /** Horizontal poster of a banner item. */
    @Override
    public void loadPoster(StartVodItem item, ImageView imageView) {
        loadUrl(urlOf(item.getHorizontalPoster()), imageView);
    }

    /** Background art of the detail page. */
    public void loadPosterBackground(StartVodItem item, ImageView imageView) {
        loadUrl(urlOf(item.getBackgroundPoster()), imageView);
    }

    @Override
    public void loadSelectionPoster(StartSelection selection, ImageView imageView) {
        loadUrl(selection.getHorizontalImageUrl(), imageView);
    }

    @Override
    public void loadEpisodePoster(StartEpisode episode, ImageView imageView) {
        loadUrl(episode.getPackshotUrl(), imageView);
    }

    /** Episode still in a season list. */
    public void loadSeasonEpisodePoster(StartEpisode episode, ImageView imageView) {
        loadUrl(episode.getPackshotUrl(), imageView);
    }

    /** Overlay (e.g. the "free" mask) drawn over an episode still. */
    public void loadOverlayImage(ApiImage image, ImageView imageView) {
        loadApiImage(image, imageView);
    }

    @Override
    public void loadSearchPoster(SearchContentItem item, ImageView imageView) {
        loadUrl(item.getPosterUrl(), imageView);
    }
}
