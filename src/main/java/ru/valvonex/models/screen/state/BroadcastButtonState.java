/*
 * Configures a broadcast button: its text, a type that starts as BroadcastButtonType.UNDEFINED
 * instead of null, and enabled and visible flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.screen.BroadcastButtonType;
import ru.valvonex.processor.Value;

public class BroadcastButtonState extends ScreenState {

    @Value public String text;
    @Value public BroadcastButtonType type = BroadcastButtonType.UNDEFINED;
    @Value public boolean isEnabled;
    @Value public boolean isVisible;
}
