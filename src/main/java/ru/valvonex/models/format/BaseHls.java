package ru.valvonex.models.format;

/**
 * The HLS media formats (without drm, AES, VCAS).
 */
public abstract class BaseHls extends MediaFormat {
    protected BaseHls(ContentType type, String suffix, boolean drm) {
        super(type, suffix, drm);
    }
}
