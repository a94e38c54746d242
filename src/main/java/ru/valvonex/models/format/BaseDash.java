package ru.valvonex.models.format;

/**
 * The DASH media formats (plain, adaptive, single bitrate, HEVC, Widevine and PlayReady).
 */
public abstract class BaseDash extends MediaFormat {
    protected BaseDash(ContentType type, String suffix, boolean drm) {
        super(type, suffix, drm);
    }
}
