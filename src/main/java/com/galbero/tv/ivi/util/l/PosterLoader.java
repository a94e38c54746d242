/*
 * Contract for showing poster images of search results, Bratafen items, episodes, VOD items and
 * collections in an ImageView; GlidePosterLoader implements it.
 */
package com.galbero.tv.ivi.util.l;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galbero.tv.base.data.model.search.SearchContentItem;
import com.galbero.tv.ivi.model.CollectionIvi;
import com.galbero.tv.ivi.model.BratafenItem;
import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.model.VodItem;
import com.bumptech.glide.request.target.ViewTarget;

public interface PosterLoader {
    void loadSearchPoster(SearchContentItem searchContentItem, ImageView imageView);

    void loadBratafenPoster(BratafenItem bratafenItem,ImageView imageView);

    void loadEpisodePoster(SerialEpisode serialEpisode, ImageView imageView);

    /**
     * Unlike the other methods it returns the Glide target; GlidePosterLoader returns null when it
     * has no RequestManager.
     */
    ViewTarget<ImageView, Drawable> loadVodPosterTarget(VodItem vodItem,ImageView imageView);

    void loadVodPoster(VodItem vodItem,ImageView imageView);

    void loadCollectionPoster(CollectionIvi collectionIvi, ImageView imageView);
}
