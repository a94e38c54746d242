/*
 * Carries the index of a programme tab, which defaults to 0.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TvChannelProgramTabState extends ScreenState {
    @Value
    public int index;
}
