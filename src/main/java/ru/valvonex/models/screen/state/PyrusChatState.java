/*
 * Holds two flags for a chat entry: visible and available.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class PyrusChatState extends ScreenState {
    @Value public boolean isVisible;

    @Value
    public boolean isAvailable;
}
