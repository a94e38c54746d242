/*
 * Adds a quality tier and a DRM flag to a content format, deriving the tier from the suffix. Also
 * offers static name checks that ask either the global registry or the name maps of specific
 * subclasses.
 */
package ru.valvonex.models.format;

import ru.valvonex.utils.Assert;

public abstract class MediaFormat extends ContentFormat {
    public final ContentQuality quality;
    public final boolean drm;

    protected MediaFormat(ContentType type, String suffix, boolean drm) {
        super(type, suffix);
        // Runs after super has already registered the name. The suffix must be non-empty because
        // the quality is derived from it, e.g. SHQ or SD gives SUPER_HIGH.
        Assert.assertFalse(suffix == null || suffix.length() == 0);
        quality = ContentQuality.fromSuffix(suffix);
        Assert.assertNotNull(quality);
        this.drm = drm;
    }

    public static MediaFormat findMedia(String name) {
        final ContentFormat contentFormat = find(name);
        return contentFormat instanceof MediaFormat ? (MediaFormat) contentFormat : null;
    }

    /**
     * Consults only DashAdaptive and DashWidevineAdaptive by full name, e.g. VODDASH-ABRHD720
     * gives true.
     */
    public static boolean isAdaptiveName(String name) {
        return DashAdaptive.findByName(name) != null || DashWidevineAdaptive.findByName(name) != null;
    }

    public static boolean isPlayreadyName(String name) {
        return DashPlayready.findByName(name) != null || DashPlayreadyAdaptive.findByName(name) != null || DashPlayreadySingle.findByName(name) != null;
    }

    public static boolean isWidevineName(String name) {
        return DashWidevine.findByName(name) != null || DashWidevineAdaptive.findByName(name) != null || DashWidevineSingle.findByName(name) != null;
    }

    /**
     * Goes through the global registry: MP4-HD720 resolves to an Mp4 with the flag false, so the
     * result is false. Unknown names and subtitle names also give false.
     */
    public static boolean isDrmName(final String name) {
        final MediaFormat mediaFormat = findMedia(name);
        return mediaFormat != null && mediaFormat.drm;
    }

    public static boolean isMp4Name(final String name) {
        return Mp4.findByName(name) != null;
    }

    public boolean isHdr() {
        return quality.isHdr();
    }

    public boolean isAboveFullHd() {
        return quality.isAboveFullHd();
    }
}
