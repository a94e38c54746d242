/*
 * Stores an Image as its URL string and rebuilds an Image from that URL, keeping null as null.
 */
package com.galbero.tv.base.data.db.converters;

import com.galbero.tv.base.data.model.app.Image;

public class PosterImageConverter {
    public static String toUrl(Image poster) {
        return poster == null ? null : poster.getImageUrl();
    }

    public static Image toImage(String url) {
        return url == null ? null : new Image(url);
    }
}
