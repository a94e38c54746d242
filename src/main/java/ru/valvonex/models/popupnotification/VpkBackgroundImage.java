/*
 * The background image of a popup, given only by its url string.
 */
package ru.valvonex.models.popupnotification;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class VpkBackgroundImage extends BaseValue {
    @Value(jsonKey = "url")
    public String url;
}
