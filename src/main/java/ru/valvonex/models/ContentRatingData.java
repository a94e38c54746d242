/*
 * Overall rating value with its list of criteria, which starts as null.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class ContentRatingData extends BaseValue {
    @Value(jsonKey = "value")
    public int value;

    @Value(jsonKey = "criterions")
    public ContentRatingCriterionData[] criterions = null;
}
