/*
 * The icon of a popup notification, bound to the name_without_size JSON key.
 */
package ru.valvonex.models.popupnotification;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class PopupNotificationIcon extends BaseValue {
    @Value(jsonKey = "name_without_size")
    public String nameWithoutSize;
}
