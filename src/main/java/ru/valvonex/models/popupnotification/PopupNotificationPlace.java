/*
 * Names one UI place where a popup may appear, using its ui_type string.
 */
package ru.valvonex.models.popupnotification;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class PopupNotificationPlace  extends BaseValue{
    @Value(jsonKey = "ui_type")
    public String uiType;
}
