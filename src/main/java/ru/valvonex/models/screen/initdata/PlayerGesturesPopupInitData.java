/*
 * Popup init data with content, a video for the player, a trailer id, a message and a gesture
 * code.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.content.IContent;
import ru.valvonex.processor.Value;

public class PlayerGesturesPopupInitData extends PopupScreenInitData {
    @Value public String additionalDataType;
    @Value public int trailerId;
    @Value public ru.valvonex.models.content.IContent videoForPlayer;

    @Value public IContent content;
    @Value public String message;
    @Value public int gesture;
}
