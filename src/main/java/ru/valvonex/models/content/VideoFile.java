/*
 * Single video file entry mapped from JSON, with its id, url, format, DRM name and asset id, frame
 * size, container and size in bytes; it adds no behavior to BaseValue.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class VideoFile extends BaseValue {
    @Value(jsonKey = "id")
    public int id;
    @Value(jsonKey = "url")
    public String url;
    @Value(jsonKey = "is_adaptive")
    public boolean adaptive;
    @Value(jsonKey = "content_format")
    public String contentFormat;
    @Value(jsonKey = "drm")
    public String drm;
    @Value(jsonKey = "drm_asset_id")
    public String drmAssetId;
    @Value(jsonKey = "width")
    public int width;
    @Value(jsonKey = "height")
    public int height;

    @Value(jsonKey = "container")
    public String container;

    /**
     * Held as a long, so sizes past the int range fit.
     */
    @Value(jsonKey = "size_in_bytes")
    public long sizeInBytes;
}
