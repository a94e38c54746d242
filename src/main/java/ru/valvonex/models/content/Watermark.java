/*
 * Describes a watermark overlay: the corner it sits in, the image files to draw and a duration,
 * which start as null and 0.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.files.ContentFile;
import ru.valvonex.processor.Value;

public final class Watermark extends BaseValue {
    @Value(jsonKey = "position")
    public WatermarkPosition position;
    @Value(jsonKey = "files")
    public ContentFile[] files = null;
    @Value(jsonKey = "duration")
    public int duration = 0;
}
