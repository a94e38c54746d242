/*
 * Records whether the TV player is fullscreen in two boolean fields, both false by default.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TvPlayerModeState extends ScreenState {
    @Value public boolean isFullscreen;


    @Value
    public boolean fullscreen;
}
