/*
 * Registers SRT and WEBVTT subtitle formats whose names are the bare type prefixes, since the
 * suffix is null.
 */
package ru.valvonex.models.format;

public final class Subtitles extends ContentFormat {
    public static final Subtitles SRT = new Subtitles(ContentType.SRT);

    static {
        new Subtitles(ContentType.WEBVTT);
    }

    protected Subtitles(ContentType type) {
        super(type, null);
    }

    /**
     * Gives null for media format names.
     */
    public static Subtitles findSubtitles(String name) {
        final ContentFormat contentFormat = find(name);
        return contentFormat instanceof Subtitles ? (Subtitles) contentFormat : null;
    }
}
