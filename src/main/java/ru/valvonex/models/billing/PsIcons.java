/*
 * Holds two payment-system icon strings bound to the JSON keys "32" and "64".
 */
package ru.valvonex.models.billing;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

@SuppressWarnings("unused")
public class PsIcons extends BaseValue {
    @Value(jsonKey = "32")
    public String icon32;
    @Value(jsonKey = "64")
    public String icon64;
}
