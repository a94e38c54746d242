/*
 * Holds the watch-later list: item arrays in itemStates and items, motivation state in
 * motivationState and motivation, and showStub and empty flags. Each pair is stored separately, so
 * one field of a pair can be set while the other stays null.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class WatchLaterRecyclerState extends ScreenState {
    @Value public ru.valvonex.models.screen.state.WatchLaterItemState[] itemStates;
    @Value public ru.valvonex.models.screen.state.UserlistMotivationState motivationState;
    @Value public boolean showStub;


    @Value
    public WatchLaterItemState[] items;
    @Value
    public UserlistMotivationState motivation;
    @Value
    public boolean empty;
}
