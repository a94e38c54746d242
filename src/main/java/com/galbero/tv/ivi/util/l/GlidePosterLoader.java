/*
 * Loads poster images into ImageViews with Glide for search results, VOD items, episodes,
 * collections and Bratafen items. Each method reads the RequestManager from the inherited
 * requestManager and does nothing when it is null, and the Fake placeholder items skip Glide and
 * show a centered ic_time icon. Most requests are posted through the inherited handler, while
 * loadVodPosterTarget starts its request at once and returns the target. Only url-based loads go
 * through loadPosterUrl, whose PosterLoadListener calls back into it to retry and keeps its count
 * in this object's retryCount.
 */
package com.galbero.tv.ivi.util.l;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.search.SearchContentItem;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.galbero.tv.base.util.loader.ScaleTypeImageViewTarget;
import com.galbero.tv.base.util.transform.PosterTransformation;
import com.galbero.tv.ivi.model.CollectionIvi;
import com.galbero.tv.ivi.model.FakeCollection;
import com.galbero.tv.ivi.model.FakeBratafenItem;
import com.galbero.tv.ivi.model.FakeVodItem;
import com.galbero.tv.ivi.model.BratafenItem;
import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.model.VodItem;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

import app.resources.Drawables;

public class GlidePosterLoader extends GlideImageLoader implements PosterLoader {
    /**
     * Package-visible so PosterLoadListener logs its failures under this loader's tag.
     */
    final static String logTag = LogUtil.tagFor(GlidePosterLoader.class);
    /**
     * One counter shared by every url-based request of this loader, not one per image view;
     * PosterLoadListener increments it on retries and resets it to 0 on success or final failure.
     */
    int retryCount = 0;

    public GlidePosterLoader(RequestManager glide) {
        super(glide);
    }

    /**
     * Shared by loadSearchPoster, loadVodPoster and the listener's retry; ic_sad_smile appears
     * only once the listener gives up, because retried failures are reported to Glide as handled.
     */
    final void loadPosterUrl(String url,ImageView imageView){
        RequestManager glide = requestManager.get();
        if(glide != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(Drawables.ic_time)
                    .error(Drawables.ic_sad_smile)
                    .fitCenter();
            // Building the request inside handler.post defers it to the handler's thread, so the
            // load starts after this method has returned.
            handler.post(() -> glide.load(url)
                    .listener(new PosterLoadListener(this, imageView))
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ScaleTypeImageViewTarget(imageView, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER)));
        }
    }

    @Override
    public void loadSearchPoster(SearchContentItem searchContentItem, ImageView imageView) {
        loadPosterUrl(searchContentItem.getPosterUrl(),imageView);
    }

    @Override
    public void loadBratafenPoster(BratafenItem bratafenItem, ImageView imageView) {
        if(bratafenItem instanceof FakeBratafenItem){
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(Drawables.ic_time);
            return;
        }
        RequestManager glide = requestManager.get();
        if(glide != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(Drawables.ic_time)
                    .error(Drawables.ic_sad_smile)
                    .fitCenter();
            // Passes the item itself as the model, so Glide needs a ModelLoader for BratafenItem,
            // such as the one BratafenThumbLoader.Factory builds; no listener is attached, so
            // failures here are not retried.
            handler.post(() -> glide.load(bratafenItem)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ScaleTypeImageViewTarget(imageView, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER)));
        }
    }

    @Override
    public void loadEpisodePoster(SerialEpisode serialEpisode, ImageView imageView) {
        RequestManager glide = requestManager.get();
        if(glide != null) {
            // centerCrop fills the view and trims the overflow, unlike the fitCenter used by the
            // other posted loads.
            RequestOptions options = new RequestOptions()
                    .placeholder(Drawables.ic_time)
                    .error(Drawables.ic_sad_smile)
                    .centerCrop();
            handler.post(() -> glide.load(serialEpisode)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ScaleTypeImageViewTarget(imageView, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER)));
        }
    }

    @Override
    public ViewTarget<ImageView, Drawable> loadVodPosterTarget(VodItem vodItem, ImageView imageView) {
        RequestManager glide = requestManager.get();
        ViewTarget<ImageView, Drawable> target=null;
        if(glide != null) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .transform(new PosterTransformation());
            // into(ImageView) runs on the caller's thread here, so this method must be called on
            // the main thread as Glide requires; there is no placeholder or error drawable, and
            // the result is null when no RequestManager is available.
            target = glide.load(vodItem)
                    .apply(options)
                    .into(imageView);
        }
        return target;
    }

    @Override
    public void loadVodPoster(VodItem vodItem, ImageView imageView) {
        if(vodItem instanceof FakeVodItem){
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(Drawables.ic_time);
            return;
        }
        // Real VOD items go by URL, so they gain the listener's retries.
        loadPosterUrl(vodItem.getPosterUrl(),imageView);
    }

    @Override
    public void loadCollectionPoster(CollectionIvi collectionIvi, ImageView imageView) {
        if(collectionIvi instanceof FakeCollection){
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(Drawables.ic_time);
            return;
        }
        RequestManager glide = requestManager.get();
        if(glide != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(Drawables.ic_time)
                    .error(Drawables.ic_sad_smile)
                    .fitCenter();
            handler.post(() -> glide.load(collectionIvi)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ScaleTypeImageViewTarget(imageView, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER)));
        }
    }
}
