/*
 * Wrapper holding an array of ContentQuality in one annotated field.
 */
package ru.valvonex.models;

import ru.valvonex.models.format.ContentQuality;
import ru.valvonex.processor.Value;

public class ContentQualityArray {

    @Value
    public ContentQuality[] values;

}
