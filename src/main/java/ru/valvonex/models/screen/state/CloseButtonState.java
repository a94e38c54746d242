/*
 * Controls a close button through hide and isVisible flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class CloseButtonState extends ScreenState {
    @Value public boolean hide;


    @Value public boolean isVisible;
}
