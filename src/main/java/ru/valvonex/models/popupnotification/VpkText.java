/*
 * A single text entry of a popup body, read from the key text.
 */
package ru.valvonex.models.popupnotification;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class VpkText extends BaseValue {
    @Value(jsonKey = "text")
    public String text;
}
