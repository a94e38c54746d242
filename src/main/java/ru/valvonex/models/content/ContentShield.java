/*
 * Describes a badge shown on content with its id, short name, type and style key; its text form is
 * just the type.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class ContentShield extends BaseValue {

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "short_name")
    public String shortName;

    @Value(jsonKey = "type")
    public String type;

    @Value(jsonKey = "ds_style")
    public String dsStyle;

    @Override
    public String toString() {
        // Returns null when no type was set.
        return type;
    }
}
