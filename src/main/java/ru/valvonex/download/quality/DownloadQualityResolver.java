/*
 * Holds one eagerly created resolver behind a private constructor, so every call to getInstance
 * returns that same object, typed as the SDK resolver interface.
 */
package ru.valvonex.download.quality;

import ru.valvonex.models.format.ContentQuality;

public class DownloadQualityResolver implements ru.valvonex.sdk.download.quality.DownloadQualityResolver {
    private static final ru.valvonex.sdk.download.quality.DownloadQualityResolver instance = new DownloadQualityResolver();

    static {
        ContentQuality quality = ContentQuality.SUPER_HIGH;
    }

    private DownloadQualityResolver() {
    }

    public static ru.valvonex.sdk.download.quality.DownloadQualityResolver getInstance() {
        return instance;
    }
}
