/*
 * Holds a background's type and path strings, both read from JSON keys of the same names.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Background extends BaseValue {

    @Value(jsonKey = "type")
    public String type;

    @Value(jsonKey = "path")
    public String path;

}
