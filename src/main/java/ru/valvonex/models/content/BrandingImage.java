/*
 * Describes one banner image file read from JSON and sorts it into a banner type. readJson reads
 * nothing from the reader; it derives bannerFormat from contentFormat, so it gives a meaningful
 * result only once contentFormat already holds the parsed value.
 */
package ru.valvonex.models.content;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class BrandingImage extends BaseValue implements CustomJsonable {

    /**
     * Values stored in bannerFormat; any content format other than the two recognized ones maps to
     * TYPE_OBSOLETE.
     */
    public static final int TYPE_SLIM_BANNER = 0;
    public static final int TYPE_FULL_SCREEN = 1;
    public static final int TYPE_OBSOLETE = 2;

    /**
     * Source-retention marker for bannerFormat; the compiler drops it, so it has no effect at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @Value(jsonKey = "content_format")
    public String contentFormat;

    @Value(jsonKey = "url")
    public String url;

    /**
     * Тип баннера, вычисляемый по content_format при чтении.
     */
    @Type
    @Value
    public int bannerFormat;

    @Override
    public void readJson(JsonableReader reader) throws IOException {
        // With a null contentFormat bannerFormat keeps its prior value, which for a new object is
        // the int default 0, the same as TYPE_SLIM_BANNER.
        if (contentFormat != null) {
            // Trimming lets padded input match, so " banner-552x168 " still yields
            // TYPE_SLIM_BANNER; the comparison stays case-sensitive.
            final String contentFormat = this.contentFormat.trim();

            switch (contentFormat) {
                case "banner-1216x230":
                    bannerFormat = TYPE_FULL_SCREEN;
                    break;
                case "banner-552x168":
                    bannerFormat = TYPE_SLIM_BANNER;
                    break;
                default:
                    bannerFormat = TYPE_OBSOLETE;
                    break;
            }
        }
    }

    @Override
    public void writeJson(JsonableWriter jsonableWriter) throws JSONException {
    }
}
