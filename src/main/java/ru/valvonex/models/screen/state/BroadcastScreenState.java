/*
 * Joins the three parts of a broadcast screen: the info view, the updating area with its button,
 * status and informer, and a loading state.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class BroadcastScreenState extends ScreenState {

    @Value public BroadcastInfoState info;
    @Value public BroadcastUpdatingScreenState updating;
    @Value public LoadingState loading;
}
