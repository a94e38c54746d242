/*
 * Carries a single int colour value for a screen background.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class BackgroundColorState extends ScreenState {

    @Value public int color;
}
