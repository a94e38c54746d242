/*
 * Holds one category's channels: a category name, a title and channel item arrays in both
 * tvChannels and channels.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TvChannelsState extends ScreenState {
    @Value public String category;
    @Value public ru.valvonex.models.screen.state.TvChannelItemState[] tvChannels;


    @Value
    public TvChannelItemState[] channels;
    @Value
    public String title;
}
