package ru.valvonex.models.format;

/**
 * The Widevine media formats; they always carry drm.
 */
public abstract class BaseWidevine extends MediaFormat {
    protected BaseWidevine(ContentType type, String suffix) {
        super(type, suffix, true);
    }
}
