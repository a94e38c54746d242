package app.obverix.helpers.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixItem;
import com.galbero.tv.base.data.model.search.SearchContentItem;
import com.galbero.tv.base.util.loader.ImageLoader;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Poster loading for AMEDIA items, episodes and search results, on top of ImageLoader.
 */
public interface PosterLoader extends ImageLoader {

    /**
     * Loads poster by url.
     */
    void loadItemPoster(ObverixItem item, ImageView imageView);

    /**
     * Loads poster by url, used for episodes
     */
    void loadEpisodePoster(ObverixEpisode episode, ImageView imageView);

    /**
     * Unlike the other methods, this one returns a value typed ViewTarget<ImageView, Drawable> that the
     * caller can keep.
     */
    ViewTarget<ImageView, Drawable> loadItemImage(ObverixItem item, ImageView imageView);

    void loadSearchPoster(SearchContentItem item, ImageView imageView);
}
