/*
 * Wraps the description text of a broadcast.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class BroadcastDescriptionState extends ScreenState {

    @Value public String description;
}
