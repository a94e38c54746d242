/*
 * Holds an error code and its description, each field annotated with its JSON key.
 */
package ru.valvonex.models.vigo;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class VigoError extends BaseValue {
    @Value(jsonKey = "error")
    public String error;

    @Value(jsonKey = "description")
    public String description;
}
