package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class LogTileState extends ScreenState {

    /**
     * enabled starts false and text null until assigned.
     */
    @Value
    public boolean enabled;

    @Value
    public String text;
}
