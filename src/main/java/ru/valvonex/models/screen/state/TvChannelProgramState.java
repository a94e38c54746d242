/*
 * Holds a channel's schedule as an array of day groups, with a title and a flag for archive
 * availability.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TvChannelProgramState extends ScreenState {
    @Value
    public String title;
    @Value
    public boolean hasArchive;
    @Value
    public TvChannelProgramDayState[] days;
}
