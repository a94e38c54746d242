/*
 * Holds one image reference from JSON: its content format, path, and pixel width and height.
 */
package ru.valvonex.models.tv;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class TvImage extends BaseValue {
    @Value(jsonKey = "content_format")
    public String contentFormat;
    @Value(jsonKey = "path")
    public String path;
    @Value(jsonKey = "width")
    public int width;
    @Value(jsonKey = "height")
    public int height;
}
