/*
 * Image reference used by landing models: a URL with its pixel size and a content format string.
 */
package ru.valvonex.models.landing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class LandingImage extends BaseValue {
    @Value(jsonKey = "url")
    public String url;
    /**
     * Width and height are ints, unlike the string-typed URL and format.
     */
    @Value(jsonKey = "width")
    public int width;
    @Value(jsonKey = "height")
    public int height;
    @Value(jsonKey = "content_format")
    public String contentFormat;
}
