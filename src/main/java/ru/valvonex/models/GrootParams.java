/*
 * Holds the ui_type and ui_id strings read from JSON.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class GrootParams extends BaseValue {
    @Value(jsonKey = "ui_type")
    public String uiType;

    @Value(jsonKey = "ui_id")
    public String uiId;
}
