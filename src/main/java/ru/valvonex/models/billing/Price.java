/*
 * Minimum and maximum of a price range, both kept as strings.
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

@SuppressWarnings("unused")
public final class Price extends BaseValue {
    @Value(jsonKey = "min")
    public String min;
    @Value(jsonKey = "max")
    public String max;
}
