/*
 * One bulleted line of a popup body, made of an icon string and its text.
 */
package ru.valvonex.models.popupnotification;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class VpkBullet extends BaseValue {
    @Value(jsonKey = "icon")
    public String icon;

    @Value(jsonKey = "text")
    public String text;
}
