package app.start.tv.image;

import android.widget.ImageView;

import com.galbero.tv.base.data.model.search.SearchContentItem;
import com.galbero.tv.base.util.loader.ImageLoader;
import com.galbero.tv.starttv.model.StartEpisode;
import com.galbero.tv.starttv.model.StartSelection;
import com.galbero.tv.starttv.model.StartVodItem;

/** Loads the Start provider's posters (banners, selections, episodes, search results) into views. */
public interface PosterImageLoader extends ImageLoader {
    void loadPoster(StartVodItem item, ImageView imageView);

    void loadSelectionPoster(StartSelection selection, ImageView imageView);

    void loadEpisodePoster(StartEpisode episode, ImageView imageView);

    void loadSearchPoster(SearchContentItem item, ImageView imageView);
}
