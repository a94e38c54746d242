/*
 * Deprecated holder for a single image path mapped from JSON.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

@Deprecated
public final class Portrait extends BaseValue {
    @Value(jsonKey = "path") public String path = null;
}
