/*
 * Groups one day's programme items under a title and a day index; unlike the other state classes
 * here, it does not extend ScreenState.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TvChannelProgramDayState {
    @Value
    public String title;
    @Value
    public int dayIndex;
    @Value
    public TvChannelProgramItemState[] items;
}
