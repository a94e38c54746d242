/*
 * Popup init data holding one notification, with the popup cancel and dismiss defaults.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.popupnotification.PopupNotification;
import ru.valvonex.processor.Value;

public class PopupCommunicationsInitData extends PopupScreenInitData {
    @Value public PopupNotification notification;
}
