package ru.valvonex.download.quality;

import ru.valvonex.models.format.ContentQuality;

/**
 * The only instance is the static one; the private constructor leaves getInstance as the only way
 * to obtain it.
 */
public class DownloadQualityResolver implements IDownloadQualityResolver {
    private static final IDownloadQualityResolver instance = new DownloadQualityResolver();

    static {
        ContentQuality quality = ContentQuality.SUPER_HIGH;
    }

    private DownloadQualityResolver() {
    }

    public static IDownloadQualityResolver getInstance() {
        return instance;
    }
}
