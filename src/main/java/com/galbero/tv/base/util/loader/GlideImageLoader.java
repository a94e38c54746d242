/*
 * Turns app model objects, URLs, file paths and resource ids into Glide requests that fill an
 * ImageView. Each Glide load reads the RequestManager from a weak reference and goes on only while
 * it is still alive. It then builds a RequestOptions set and posts the Glide chain to a
 * main-thread Handler, so the load starts on the UI thread after the current message and the call
 * itself returns at once. Model-specific methods pick the image source from the model, then either
 * build their own options or delegate to private helpers. The fake-channel and fake-banner paths
 * skip Glide and set the view directly, without posting.
 */
package com.galbero.tv.base.util.loader;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.LanviTec;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.DownloadSerialItem;
import com.galbero.tv.base.data.model.app.FakeChannel;
import com.galbero.tv.base.data.model.app.IBanner;
import com.galbero.tv.base.data.model.app.IFakeBannerInfo;
import com.galbero.tv.base.data.model.app.PopupScreen;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.UniversalSelection;
import com.galbero.tv.base.data.model.app.WelcomeScreen;
import com.galbero.tv.base.data.model.app.WinkBanner;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.galbero.tv.base.data.model.bradbury.Message;
import com.galbero.tv.base.data.model.search.SearchContentItem;
import com.galbero.tv.base.util.image.ImageTransform;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.base.Preconditions;

import java.lang.ref.WeakReference;

public class GlideImageLoader implements ImageLoader {
    /**
     * Held weakly so this loader does not keep the RequestManager alive; once it has been
     * collected, every method that reads it silently does nothing.
     */
    protected final WeakReference<RequestManager> requestManager;
    /**
     * Bound to the main looper so the posted Glide chains and their into calls run on the UI
     * thread whatever thread the caller is on.
     */
    protected final Handler handler;

    public GlideImageLoader(RequestManager requestManager) {
        // Fails fast with a NullPointerException naming requestManager; otherwise a null would
        // show up only later, as loads that never happen because get() returns null.
        Preconditions.checkNotNull(requestManager, "requestManager");
        this.requestManager = new WeakReference<>(requestManager);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadResourceId(int rawResourceId, ImageView image) {
        // Defaults to no transition, so the resource replaces the placeholder without a
        // cross-fade.
        loadResourceId(rawResourceId, image, false);
    }

    public void loadResourceId(int rawResourceId, ImageView image, boolean defaultTransition) {
        final RequestManager request = requestManager.get();
        // If the manager has been collected, nothing is posted and the view keeps whatever it
        // already shows.
        if (request != null) {
            final RequestOptions options = new RequestOptions()
                    .centerCrop();
            // Both branches post the same load and differ only in how the value passed to transition is
            // obtained.
            if (defaultTransition) {
                // The lambda holds a strong reference to request, so the manager stays reachable
                // until the posted runnable has run.
                handler.post(() -> request.load(rawResourceId).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(image));
            } else {
                handler.post(() -> {
                    RequestBuilder<Drawable> builder = request.load(rawResourceId).apply(options);
                    TransitionOptions<DrawableTransitionOptions, Drawable> factory = new DrawableTransitionOptions();
                    // dontTransition on a fresh DrawableTransitionOptions makes the image appear
                    // at once, unlike the cross-fade of the other branch.
                    factory.dontTransition();
                    builder.transition(factory).into(image);
                });
            }
        }
    }

    @Override
    public void loadSerialEpisode(DownloadSerialItem.Episode item, ImageView image) {
        final RequestManager request = requestManager.get();
        if (request != null) {
            // ic_time shows while loading and ic_sad_smile on failure; centerCrop is applied
            // before the target, which is handed FIT_XY and CENTER.
            final RequestOptions options = new RequestOptions()
                    .placeholder(app.core.R.drawable.ic_time)
                    .error(app.core.R.drawable.ic_sad_smile)
                    .centerCrop();
            handler.post(() -> request
                    .load(item.getScreenshotUrl())
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ScaleTypeImageViewTarget(image, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER)));
        }
    }

    @Override
    public void loadThumbnailUrl(String thumbnail, ImageView image) {
        final RequestManager request = requestManager.get();
        if (request != null) {
            // DiskCacheStrategy.ALL keeps source and transformed data on disk while
            // skipMemoryCache(true) bypasses the memory cache, so each display is served from disk
            // or network; the opaque dark ColorDrawable is Glide's fallback, shown instead of a
            // request when thumbnail is null.
            final RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .placeholder(app.core.R.drawable.ic_time)
                    .fallback(new ColorDrawable(0xFF313640))
                    .centerCrop();
            handler.post(() -> request.load(thumbnail).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(new ScaleTypeImageViewTarget(image, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER)));
        }
    }

    @Override
    public void loadDownloadEpisode(DownloadEpisodeItem item, ImageView image) {
        final RequestManager request = requestManager.get();
        if (request != null) {
            final RequestOptions options = new RequestOptions()
                    .placeholder(app.core.R.drawable.ic_time)
                    .error(app.core.R.drawable.ic_sad_smile)
                    .centerCrop();
            handler.post(() -> request
                    .load(item.getPosterUrl())
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ScaleTypeImageViewTarget(image, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER)));
        }
    }

    @Override
    public void loadApiImage(ApiImage item, ImageView image) {
        final RequestManager request = requestManager.get();
        if (request != null) {
            // No placeholder or error drawable is set, so while loading and on failure the view
            // gets no Glide-supplied drawable.
            final RequestOptions options = new RequestOptions()
                    .fitCenter();
            handler.post(() -> {
                request
                        .load(item.getUrl())
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(image);
            });
        }
    }

    @Override
    public void loadMessage(Message item, ImageView image) {
        final RequestManager request = requestManager.get();
        if (request != null) {
            // Failure shows img_gift rather than the sad-smile drawable used by most other
            // loaders.
            final RequestOptions options = new RequestOptions()
                    .placeholder(app.core.R.drawable.ic_time)
                    .error(app.core.R.drawable.img_gift)
                    .centerCrop();
            handler.post(() -> request
                    .load(item.getIcon())
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ScaleTypeImageViewTarget(image, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER)));
        }
    }

    @Override
    public void loadPopupScreen(PopupScreen item, ImageView image) {
        // The icon is read before the manager check, so getIcon runs even when no request is made.
        String icon = item.getIcon();
        final RequestManager request = requestManager.get();
        if (request != null) {
            // CircleCrop masks the image to a circle; a null icon gets a fully transparent
            // ColorDrawable (colour 0) as its fallback instead of a request.
            final RequestOptions options = new RequestOptions()
                    .transforms(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                    .fallback(new ColorDrawable(0));
            handler.post(() -> request
                    .load(icon)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(image));
        }
    }

    @Override
    public void loadVodPosition(SavedVodPositionHolder vodPosition, String url, ImageView image) {
        String imageUrl = vodPosition.getImageUrl();
        // Only the holder's image url is requested; the separate url argument goes on to the
        // listener in loadSavedVodUrl.
        loadSavedVodUrl(imageUrl, url, image);
    }

    @Override
    public void loadDownloadItem(DownloadItem item, ImageView image) {
        String imageUrl = item.getPosterUrl();
        // The poster url goes through the file-path loader, so it gets fitCenter with the ic_time
        // placeholder and ic_sad_smile error.
        loadFilePath(imageUrl, image);
    }

    @Override
    public void loadChannelItem(ChannelItem channel, ImageView image) {
        // Fake channels skip Glide and are set synchronously, so this branch must run on the UI
        // thread like any direct ImageView call; CENTER keeps the icon at its intrinsic size.
        if (channel instanceof FakeChannel) {
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(app.core.R.drawable.ic_time);
        } else {
            String imageUrl = channel.getImageUrl();
            loadFitCenter(imageUrl, image);
        }
    }

    @Override
    public void loadChannelImage(ChannelItem channel, ImageView image) {
        final RequestManager request = requestManager.get();
        if (request != null) {
            final RequestOptions options = new RequestOptions()
                    .fitCenter();
            // Loads the overlay url, not the image url that loadChannelItem uses.
            handler.post(() -> request
                    .load(channel.getOverlayImageUrl())
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(image));
        }
    }

    @Override
    public void loadFilePath(String absoluteFilePath, ImageView imageView) {
        final RequestManager request = requestManager.get();
        if (request != null) {
            final RequestOptions options = new RequestOptions()
                    .placeholder(app.core.R.drawable.ic_time)
                    .error(app.core.R.drawable.ic_sad_smile)
                    .fitCenter();
            handler.post(() -> request
                    .load(absoluteFilePath)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ScaleTypeImageViewTarget(imageView, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER)));
        }
    }

    @Override
    public void loadSearchContent(SearchContentItem searchContent, ImageView image) {
        String posterUrl = searchContent.getPosterUrl();
        loadFitCenter(posterUrl, image);
    }

    @Override
    public void loadBanner(IBanner banner, ImageView imageView) {
        // Fake banners get the placeholder set directly and never start a request.
        if (banner instanceof IFakeBannerInfo) {
            imageView.setImageResource(app.core.R.drawable.ic_time);
            return;
        }
        final RequestManager request = requestManager.get();
        if (request != null) {
            // Failure shows the larger ic_sad_smile_big, unlike the other loaders.
            final RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .placeholder(app.core.R.drawable.ic_time)
                    .error(app.core.R.drawable.ic_sad_smile_big)
                    .fitCenter();
            // The banner object itself is the Glide model, so Glide resolves it through a model
            // loader for its type rather than as a URL string.
            handler.post(() -> request
                    .load(banner)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ScaleTypeImageViewTarget(imageView, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER)));
        }
    }

    @Override
    public void loadWinkBanner(WinkBanner winkBanner, ImageView imageView) {
        final String url = winkBanner.getImageUrl();
        // TextUtils.isEmpty covers both null and empty; in either case nothing is posted and the
        // view keeps its current content.
        if (!TextUtils.isEmpty(url)) {
            loadWithPlaceholder(url, imageView);
        }
    }

    @Override
    public void loadWelcomeScreen(WelcomeScreen welcomeScreen, ImageView imageView) {
        String url = welcomeScreen.getImage();
        // Same empty-url skip as loadWinkBanner.
        if (!TextUtils.isEmpty(url)) {
            loadWithPlaceholder(url, imageView);
        }
    }

    @Override
    public void loadUniversalSelection(UniversalSelection universalSelection, ImageView imageView) {
        final RequestManager request = requestManager.get();
        if (request != null) {
            final RequestOptions options = new RequestOptions()
                    .placeholder(app.core.R.drawable.ic_time)
                    .error(app.core.R.drawable.ic_sad_smile)
                    .fitCenter();
            handler.post(() -> request
                    .load(universalSelection.getImageUrl())
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ScaleTypeImageViewTarget(imageView, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER)));
        }
    }

    @Override
    public void loadLanviTec(LanviTec lanviTec, ImageView view) {
        String imageUrl = lanviTec.getBackgroundUrl();
        // Same empty-url skip as loadWinkBanner.
        if (!TextUtils.isEmpty(imageUrl)) {
            loadWithPlaceholder(imageUrl, view);
        }
    }

    @Override
    public void loadUrl(String url, ImageView image) {
        final RequestManager request = requestManager.get();
        if (request != null) {
            // Neither fitCenter nor centerCrop is applied here, unlike the neighbouring loaders.
            final RequestOptions options = new RequestOptions()
                    .placeholder(app.core.R.drawable.ic_time)
                    .error(app.core.R.drawable.ic_sad_smile);
            handler.post(() -> request
                    .load(url)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ScaleTypeImageViewTarget(image, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER)));
        }
    }

    public void loadDark(String url, ImageView image) {
        final RequestManager request = requestManager.get();
        if (request != null) {
            // Caches like loadThumbnailUrl but uses a black fallback for a null url, and
            // dontAnimate with no transition, so the image appears at once.
            final RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .placeholder(app.core.R.drawable.ic_time)
                    .fallback(new ColorDrawable(0xFF000000))
                    .dontAnimate();
            handler.post(() -> request.load(url).apply(options).into(new ScaleTypeImageViewTarget(image, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER)));
        }
    }

    private void loadSavedVodUrl(String overlayUrl, String url, ImageView image) {
        final RequestManager request = requestManager.get();
        if (request != null) {
            // Error also uses ic_time, so a failed load looks the same as one still in progress.
            final RequestOptions options = new RequestOptions()
                    .placeholder(app.core.R.drawable.ic_time)
                    .error(app.core.R.drawable.ic_time)
                    .fitCenter();
            // The listener receives this loader, the second url and the view, which lets it act on
            // the outcome of the overlay request.
            handler.post(() -> request
                    .load(overlayUrl)
                    .apply(options)
                    .listener(new ImageLoadListener(this, url, image))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ScaleTypeImageViewTarget(image, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER)));
        }
    }

    /**
     * Package-private and final, so it is reachable in this package but cannot be overridden; its
     * options match loadFilePath, with a fitCenter transform and FIT_XY and CENTER passed to the
     * target.
     */
    final void loadFitXY(String url, ImageView image) {
        final RequestManager request = requestManager.get();
        if (request != null) {
            final RequestOptions options = new RequestOptions()
                    .placeholder(app.core.R.drawable.ic_time)
                    .error(app.core.R.drawable.ic_sad_smile)
                    .fitCenter();
            handler.post(() -> request
                    .load(url)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ScaleTypeImageViewTarget(image, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER)));
        }
    }

    /**
     * Shared by loadChannelItem and loadSearchContent; it differs from loadFitXY only in passing
     * FIT_CENTER as the first scale type to the target.
     */
    private void loadFitCenter(String url, ImageView image) {
        final RequestManager request = requestManager.get();
        if (request != null) {
            final RequestOptions options = new RequestOptions()
                    .placeholder(app.core.R.drawable.ic_time)
                    .error(app.core.R.drawable.ic_sad_smile)
                    .fitCenter();
            handler.post(() -> request
                    .load(url)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new ScaleTypeImageViewTarget(image, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER)));
        }
    }

    /**
     * Called by the wink banner, welcome screen and LanviTec loaders, which already drop empty
     * urls; it applies ImageTransform and loads straight into the view with no placeholder or
     * error drawable.
     */
    private void loadWithPlaceholder(String imageUrl, ImageView imageView) {
        final RequestManager request = requestManager.get();
        if (request != null) {
            final RequestOptions options = new RequestOptions()
                    .transforms(new ImageTransform())
                    .fallback(new ColorDrawable(Color.TRANSPARENT));
            handler.post(() -> request
                    .load(imageUrl)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView));
        }
    }
}
