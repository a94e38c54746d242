/*
 * Lists channel logo items with a visibility flag; it extends no screen-state base class.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class BroadcastChannelsLogosState {

    @Value public boolean isVisible;
    @Value public BroadcastChannelLogoItemState[] logos;
}
