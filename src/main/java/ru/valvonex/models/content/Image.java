/*
 * Describes an image by path, URL and content format, and resolves which of path and URL to use.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Image extends BaseValue {
    @Value(jsonKey = "path") public String path = null;
    @Value(jsonKey = "content_format") public String contentFormat;
    @Value(jsonKey = "url") public String url;

    public Image() {
    }

    public Image(String url) {
        this.path = url;
        this.url = url;
    }

    /**
     * Prefers path and falls back to url only when path is null; an empty path is still returned.
     */
    public String getPathOrUrl() {
        return path != null ? path : url;
    }
}
