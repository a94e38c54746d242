/*
 * Contract for putting images into views. Each method takes one kind of model, or a raw source
 * such as a URL, file path or resource id, together with the ImageView to fill. Implementations
 * decide how each model maps to an image source; the interface itself sets no rules on threading
 * or errors.
 */
package com.galbero.tv.base.util.loader;

import android.widget.ImageView;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.LanviTec;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.DownloadSerialItem;
import com.galbero.tv.base.data.model.app.IBanner;
import com.galbero.tv.base.data.model.app.PopupScreen;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.UniversalSelection;
import com.galbero.tv.base.data.model.app.WelcomeScreen;
import com.galbero.tv.base.data.model.app.WinkBanner;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.galbero.tv.base.data.model.bradbury.Message;
import com.galbero.tv.base.data.model.search.SearchContentItem;

/**
 * Interface to load images into our UI
 */
public interface ImageLoader {

    void loadLanviTec(LanviTec lanviTec, ImageView imageView);

    void loadWinkBanner(WinkBanner banner, ImageView imageView);

    void loadWelcomeScreen(WelcomeScreen welcomeScreen, ImageView imageView);

    /**
     * Takes an Episode nested in DownloadSerialItem, which is a separate type from the
     * DownloadEpisodeItem used by loadDownloadEpisode.
     */
    void loadSerialEpisode(DownloadSerialItem.Episode episode, ImageView imageView);

    void loadUniversalSelection(UniversalSelection universal, ImageView imageView);

    void loadChannelItem(ChannelItem channelItem, ImageView imageView);

    void loadBanner(IBanner banner, ImageView imageView);

    /**
     * Takes the same ChannelItem model as loadChannelItem; the two may differ in how the image is
     * loaded.
     */
    void loadChannelImage(ChannelItem channelItem, ImageView imageView);

    /**
     * resourceId is an Android drawable resource id, not a URL.
     */
    void loadResourceId(int resourceId, ImageView imageView);

    void loadDownloadItem(DownloadItem downloadItem, ImageView imageView);

    void loadSearchContent(SearchContentItem searchContentItem, ImageView imageView);

    void loadDownloadEpisode(DownloadEpisodeItem downloadEpisodeItem, ImageView imageView);

    /**
     * url is a remote address, whereas loadFilePath below takes a path on local storage.
     */
    void loadUrl(String url, ImageView imageView);

    void loadFilePath(String filePath, ImageView imageView);

    /**
     * Takes a second argument, serviceImageId, alongside the holder; how the two are combined is
     * up to the implementation.
     */
    void loadVodPosition(SavedVodPositionHolder savedVodPositionHolder, String serviceImageId, ImageView imageView);

    void loadPopupScreen(PopupScreen popup, ImageView imageView);

    /**
     * Takes a plain URL like loadUrl, but as a separate entry point for thumbnails.
     */
    void loadThumbnailUrl(String url, ImageView imageView);

    void loadApiImage(ApiImage apiImage, ImageView imageView);

    void loadMessage(Message message, ImageView imageView);
}
