/*
 * Loads posters into image views with Glide. URL posters and episode posters are queued on handler
 * with a placeholder, an error image and a cross-fade. Item images are requested at once, and
 * their target is returned. Every method that calls requestManager.get() does nothing when it
 * yields null. The scale type depends on the kind of item: channels and non-serial search results
 * fit centered, while VOD items and serials stretch to fill.
 */
package app.obverix.helpers.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixItem;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.data.model.FakeObverixVodItem;
import com.galbero.tv.obverix.model.app.ObverixChannelItem;
import com.galbero.tv.base.data.model.search.SearchContentItem;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.galbero.tv.base.util.loader.ScaleTypeImageViewTarget;
import com.galbero.tv.base.util.transform.PosterTransformation;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

import app.common.res.DrawableIds;

public class ItemPosterLoader extends GlideImageLoader implements PosterLoader {

    public ItemPosterLoader(RequestManager manager) {
        super(manager);
    }

    /**
     * Shared by search and item posters. The ic_time drawable shows while loading and ic_sad_smile
     * on failure.
     */
    private void loadPosterUrl(String url, ImageView imageView, ImageView.ScaleType imageType) {
        RequestManager manager = requestManager.get();
        if (manager == null) {
            return;
        }

        final RequestOptions options =
                new RequestOptions()
                .placeholder(DrawableIds.ic_time)
                .error(DrawableIds.ic_sad_smile)
                .fitCenter();

        // The request starts when handler runs this, not during the call. The manager and options
        // are captured in the lambda. ScaleTypeImageViewTarget receives both the requested scale
        // type and CENTER.
        handler.post(() ->
            manager
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new ScaleTypeImageViewTarget(
                    imageView,
                    imageType,
                    ImageView.ScaleType.CENTER
                ))
        );
    }

    @Override
    public void loadEpisodePoster(ObverixEpisode model, ImageView imageView) {
        RequestManager manager = requestManager.get();
        if (manager == null) {
            return;
        }

        final RequestOptions options =
                new RequestOptions()
                .placeholder(DrawableIds.ic_time)
                .error(DrawableIds.ic_sad_smile)
                .centerInside();

        // Loads the episode object itself rather than a URL, so Glide must turn it into a URL
        // through a registered ObverixEpisode loader such as EpisodeImageLoader.
        handler.post(() -> {
            manager
                .load(model)
                .apply(options)                                     // loading options
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new ScaleTypeImageViewTarget(
                        imageView,
                        ImageView.ScaleType.FIT_XY,
                        ImageView.ScaleType.CENTER
                ))
            ;
        });
    }

    @Override
    public void loadSearchPoster(SearchContentItem item, ImageView imageView) {
        ImageView.ScaleType imageScaleType;
        // Exact, case-sensitive match on "Serial". Any other type, including null, gets
        // FIT_CENTER.
        if ("Serial".equals(item.getType())) {
            imageScaleType = ImageView.ScaleType.FIT_XY;
        }
        else {
            imageScaleType = ImageView.ScaleType.FIT_CENTER;
        }
        loadPosterUrl(item.getPosterUrl(), imageView, imageScaleType);
    }

    @Override
    public ViewTarget<ImageView, Drawable> loadItemImage(ObverixItem item, ImageView imageView) {
        // Unlike the other loaders, this one is not posted to handler, so the target can be
        // returned from this call.
        RequestManager manager = requestManager.get();

        if (manager != null) {
            final RequestOptions options =
                    new RequestOptions()
                    .centerInside()
                    .transform(new PosterTransformation());

            return manager
                    .load(item)
                    .apply(options)
                    .into(imageView);
        }

        // Returns null when no manager is available, so callers that keep the target must check
        // for it.
        return null;
    }


    @Override
    public void loadItemPoster(ObverixItem item, ImageView imageView) {
        // Channel logos fit centered, while every other item stretches with FIT_XY.
        boolean isChannel = item instanceof ObverixChannelItem;
        ImageView.ScaleType imageScaleType;
        if (isChannel) {
            imageScaleType = ImageView.ScaleType.FIT_CENTER;
        }
        else {
            imageScaleType = ImageView.ScaleType.FIT_XY;
        }

        // Fake VOD items get the loading drawable set directly, with no Glide request. This check
        // comes before the cast below.
        if (item instanceof FakeObverixVodItem) {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(DrawableIds.ic_time);
            return;
        }

        // Any item that is neither a channel nor an ObverixVodItem makes this cast throw
        // ClassCastException.
        String posterUrl = isChannel
                ? ((ObverixChannelItem) item).getImageUrl()
                : ((ObverixVodItem) item).getPoster();

        // The scale type chosen above goes with the URL.
        loadPosterUrl(posterUrl, imageView, imageScaleType);
    }
}
