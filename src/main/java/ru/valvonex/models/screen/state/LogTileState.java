/*
 * Tile state with title and text strings and enabled and isEnable flags.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class LogTileState extends ScreenState {
    @Value public boolean isEnable;
    @Value public String title;


    @Value
    public boolean enabled;

    @Value
    public String text;
}
