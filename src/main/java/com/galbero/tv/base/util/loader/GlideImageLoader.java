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
import com.bumptech.glide.i_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.k;
import com.bumptech.glide.load.p.e.c;
import com.bumptech.glide.q.f_2;
import com.google.common.base.Preconditions;

import java.lang.ref.WeakReference;

/**
 * Loads images into views through a request manager that is held weakly. Every load is posted to
 * the main thread, and every load is skipped without error once the manager has been collected.
 */
public class GlideImageLoader implements ImageLoader {
    /**
     * Held weakly so this loader does not keep the manager, or whatever owns it, alive. Each load
     * reads it once and does nothing if it is already gone.
     */
    protected final WeakReference<j_2> requestManager;
    protected final Handler handler;

    public GlideImageLoader(j_2 requestManager) {
        // A null manager fails here at construction instead of being silently ignored by every
        // later load.
        Preconditions.checkNotNull(requestManager, "requestManager");
        this.requestManager = new WeakReference<>(requestManager);
        // Bound to the main looper, so posted loads reach the ImageView on the UI thread whatever
        // thread the caller uses.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadResourceId(int rawResourceId, ImageView image) {
        loadResourceId(rawResourceId, image, false);
    }

    public void loadResourceId(int rawResourceId, ImageView image, boolean defaultTransition) {
        // The manager is read once on the caller's thread. The posted lambda then holds a strong
        // reference to it until it runs, even if the weak reference clears meanwhile.
        final j_2 request = requestManager.get();
        if (request != null) {
            final f_2 options = new f_2()
                    .c();
            // Both branches post the same load and differ only in how the value passed to L0 is
            // obtained.
            if (defaultTransition) {
                handler.post(() -> request.r(rawResourceId).a(options).L0(c.l()).D0(image));
            } else {
                handler.post(() -> {
                    i_2 builder = request.r(rawResourceId).a(options);
                    k<c, Drawable> factory = new c();
                    factory.b();
                    builder.L0(factory).D0(image);
                });
            }
        }
    }

    @Override
    public void loadSerialEpisode(DownloadSerialItem.Episode item, ImageView image) {
        final j_2 request = requestManager.get();
        if (request != null) {
            final f_2 options = new f_2()
                    .c0(app.core.R.drawable.ic_time)
                    .l(app.core.R.drawable.ic_sad_smile)
                    .c();
            handler.post(() -> request
                    .t(item.getScreenshotUrl())
                    .a(options)
                    .L0(c.l())
                    .A0(new ScaleTypeImageTarget(image, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER)));
        }
    }

    @Override
    public void loadThumbnailUrl(String thumbnail, ImageView image) {
        final j_2 request = requestManager.get();
        if (request != null) {
            final f_2 options = (f_2) new f_2()
                    .i(com.bumptech.glide.load.engine.j_2.a_4)
                    .l0(true)
                    .c0(app.core.R.drawable.ic_time)
                    .n(new ColorDrawable(0xFF313640))
                    .c();
            handler.post(() -> request.t(thumbnail).a(options).L0(c.l()).A0(new ScaleTypeImageTarget(image, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER)));
        }
    }

    @Override
    public void loadDownloadEpisode(DownloadEpisodeItem item, ImageView image) {
        final j_2 request = requestManager.get();
        if (request != null) {
            final f_2 options = new f_2()
                    .c0(app.core.R.drawable.ic_time)
                    .l(app.core.R.drawable.ic_sad_smile)
                    .c();
            handler.post(() -> request
                    .t(item.getPosterUrl())
                    .a(options)
                    .L0(c.l())
                    .A0(new ScaleTypeImageTarget(image, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER)));
        }
    }

    @Override
    public void loadApiImage(ApiImage item, ImageView image) {
        final j_2 request = requestManager.get();
        if (request != null) {
            final f_2 options = new f_2()
                    .o();
            handler.post(() -> {
                request
                        .t(item.getUrl())
                        .a(options)
                        .L0(c.l())
                        .D0(image);
            });
        }
    }

    @Override
    public void loadMessage(Message item, ImageView image) {
        final j_2 request = requestManager.get();
        if (request != null) {
            final f_2 options = new f_2()
                    .c0(app.core.R.drawable.ic_time)
                    .l(app.core.R.drawable.img_gift)
                    .c();
            handler.post(() -> request
                    .t(item.getIcon())
                    .a(options)
                    .L0(c.l())
                    .A0(new ScaleTypeImageTarget(image, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER)));
        }
    }

    @Override
    public void loadPopupScreen(PopupScreen item, ImageView image) {
        // The icon is read before the manager check, so a null item throws even when the manager
        // is gone.
        String icon = item.getIcon();
        final j_2 request = requestManager.get();
        if (request != null) {
            final f_2 options = new f_2()
                    .q0(new com.bumptech.glide.load.resource.bitmap.j_2())
                    .n(new ColorDrawable(0));
            handler.post(() -> request
                    .t(icon)
                    .a(options)
                    .L0(c.l())
                    .D0(image));
        }
    }

    @Override
    public void loadVodPosition(SavedVodPositionHolder vodPosition, String url, ImageView image) {
        String imageUrl = vodPosition.getImageUrl();
        loadSavedVodUrl(imageUrl, url, image);
    }

    @Override
    public void loadDownloadItem(DownloadItem item, ImageView image) {
        String imageUrl = item.getPosterUrl();
        loadFilePath(imageUrl, image);
    }

    @Override
    public void loadChannelItem(ChannelItem channel, ImageView image) {
        // Fake channels get a fixed local drawable and CENTER scale at once, with no request and
        // no post. This path therefore has to run on the UI thread already.
        if (channel instanceof FakeChannel) {
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(app.core.R.drawable.ic_time);
        } else {
            // A null channel throws on this line, because instanceof is false for null.
            String imageUrl = channel.getImageUrl();
            loadFitCenter(imageUrl, image);
        }
    }

    @Override
    public void loadChannelImage(ChannelItem channel, ImageView image) {
        final j_2 request = requestManager.get();
        if (request != null) {
            final f_2 options = new f_2()
                    .o();
            handler.post(() -> request
                    .t(channel.getOverlayImageUrl())
                    .a(options)
                    .L0(c.l())
                    .D0(image));
        }
    }

    @Override
    public void loadFilePath(String absoluteFilePath, ImageView imageView) {
        final j_2 request = requestManager.get();
        if (request != null) {
            final f_2 options = new f_2()
                    .c0(app.core.R.drawable.ic_time)
                    .l(app.core.R.drawable.ic_sad_smile)
                    .o();
            handler.post(() -> request
                    .t(absoluteFilePath)
                    .a(options)
                    .L0(c.l())
                    .A0(new ScaleTypeImageTarget(imageView, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER)));
        }
    }

    @Override
    public void loadSearchContent(SearchContentItem searchContent, ImageView image) {
        String posterUrl = searchContent.getPosterUrl();
        loadFitCenter(posterUrl, image);
    }

    @Override
    public void loadBanner(IBanner banner, ImageView imageView) {
        // Fake banners take the same short cut but leave the view's scale type as it was.
        if (banner instanceof IFakeBannerInfo) {
            imageView.setImageResource(app.core.R.drawable.ic_time);
            return;
        }
        final j_2 request = requestManager.get();
        if (request != null) {
            final f_2 options = new f_2()
                    .i(com.bumptech.glide.load.engine.j_2.a_4)
                    .c0(app.core.R.drawable.ic_time)
                    .l(app.core.R.drawable.ic_sad_smile_big)
                    .o();
            // The banner object itself, not a URL string, is handed to the request.
            handler.post(() -> request
                    .s(banner)
                    .a(options)
                    .L0(c.l())
                    .A0(new ScaleTypeImageTarget(imageView, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER)));
        }
    }

    @Override
    public void loadWinkBanner(WinkBanner winkBanner, ImageView imageView) {
        final String url = winkBanner.getImageUrl();
        // A null or empty URL starts no request and leaves whatever the view already shows.
        if (!TextUtils.isEmpty(url)) {
            loadWithPlaceholder(url, imageView);
        }
    }

    @Override
    public void loadWelcomeScreen(WelcomeScreen welcomeScreen, ImageView imageView) {
        String url = welcomeScreen.getImage();
        if (!TextUtils.isEmpty(url)) {
            loadWithPlaceholder(url, imageView);
        }
    }

    @Override
    public void loadUniversalSelection(UniversalSelection universalSelection, ImageView imageView) {
        final j_2 request = requestManager.get();
        if (request != null) {
            final f_2 options = new f_2()
                    .c0(app.core.R.drawable.ic_time)
                    .l(app.core.R.drawable.ic_sad_smile)
                    .o();
            handler.post(() -> request
                    .t(universalSelection.getImageUrl())
                    .a(options)
                    .L0(c.l())
                    .A0(new ScaleTypeImageTarget(imageView, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER)));
        }
    }

    @Override
    public void loadLanviTec(LanviTec lanviTec, ImageView view) {
        String imageUrl = lanviTec.getBackgroundUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            loadWithPlaceholder(imageUrl, view);
        }
    }

    @Override
    public void loadUrl(String url, ImageView image) {
        final j_2 request = requestManager.get();
        if (request != null) {
            final f_2 options = new f_2()
                    .c0(app.core.R.drawable.ic_time)
                    .l(app.core.R.drawable.ic_sad_smile);
            handler.post(() -> request
                    .t(url)
                    .a(options)
                    .L0(c.l())
                    .A0(new ScaleTypeImageTarget(image, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER)));
        }
    }

    /**
     * Public but not part of ImageLoader, so callers need a reference to this concrete type.
     */
    public void loadDark(String url, ImageView image) {
        final j_2 request = requestManager.get();
        if (request != null) {
            final f_2 options = (f_2) new f_2()
                    .i(com.bumptech.glide.load.engine.j_2.a_4)
                    .l0(true)
                    .c0(app.core.R.drawable.ic_time)
                    .n(new ColorDrawable(0xFF000000))
                    .j();
            handler.post(() -> request.t(url).A0(new ScaleTypeImageTarget(image, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER)));
        }
    }

    /**
     * overlayUrl is the image requested. The url argument only reaches SavedVodImageListener,
     * together with this loader and the view.
     */
    private void loadSavedVodUrl(String overlayUrl, String url, ImageView image) {
        final j_2 request = requestManager.get();
        if (request != null) {
            final f_2 options = new f_2()
                    .c0(app.core.R.drawable.ic_time)
                    .l(app.core.R.drawable.ic_time)
                    .o();
            handler.post(() -> request
                    .t(overlayUrl)
                    .a(options)
                    .F0(new SavedVodImageListener(this, url, image))
                    .L0(c.l())
                    .A0(new ScaleTypeImageTarget(image, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER)));
        }
    }

    /**
     * Final and package-visible, so subclasses cannot replace it and only classes in this package
     * can call it.
     */
    final void loadFitXY(String url, ImageView image) {
        final j_2 request = requestManager.get();
        if (request != null) {
            final f_2 options = new f_2()
                    .c0(app.core.R.drawable.ic_time)
                    .l(app.core.R.drawable.ic_sad_smile)
                    .o();
            handler.post(() -> request
                    .t(url)
                    .a(options)
                    .L0(c.l())
                    .A0(new ScaleTypeImageTarget(image, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.CENTER)));
        }
    }

    /**
     * Shared by the channel and search-content loaders. A null URL is passed on to the request
     * unchanged.
     */
    private void loadFitCenter(String url, ImageView image) {
        final j_2 request = requestManager.get();
        if (request != null) {
            final f_2 options = new f_2()
                    .c0(app.core.R.drawable.ic_time)
                    .l(app.core.R.drawable.ic_sad_smile)
                    .o();
            handler.post(() -> request
                    .t(url)
                    .a(options)
                    .L0(c.l())
                    .A0(new ScaleTypeImageTarget(image, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.CENTER)));
        }
    }

    /**
     * Shared by the wink-banner, welcome-screen and cross-promo loaders, which have already
     * rejected empty URLs.
     */
    private void loadWithPlaceholder(String imageUrl, ImageView imageView) {
        final j_2 request = requestManager.get();
        if (request != null) {
            final f_2 options = new f_2()
                    .q0(new ImageTransform())
                    .n(new ColorDrawable(Color.TRANSPARENT));
            handler.post(() -> request
                    .t(imageUrl)
                    .a(options)
                    .L0(c.l())
                    .D0(imageView));
        }
    }
}
