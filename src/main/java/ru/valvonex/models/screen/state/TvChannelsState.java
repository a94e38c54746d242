package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TvChannelsState extends ScreenState {

    /**
     * Elements compare only by id and favorite, following TvChannelItemState.equals.
     */
    @Value
    public TvChannelItemState[] channels;
    @Value
    public String title;
}
