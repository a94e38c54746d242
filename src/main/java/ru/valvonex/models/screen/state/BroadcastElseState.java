/*
 * Groups a title with an array of broadcast thumbnail items.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class BroadcastElseState extends ScreenState {

    @Value public String title;
    @Value public BroadcastThumbItemState[] items;
}
