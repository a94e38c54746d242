/*
 * Groups the button, stream status and informer states that make up a broadcast screen's updating
 * area.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class BroadcastUpdatingScreenState extends ScreenState {

    @Value public BroadcastButtonState button;
    @Value public BroadcastStreamStatusState status;
    @Value public InformerState informer;
}
