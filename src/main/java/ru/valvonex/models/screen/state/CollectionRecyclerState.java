/*
 * Backs a list of collection items with loading and visible flags, and implements the member-less
 * CollectionRecyclerStateDecorator.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class CollectionRecyclerState extends ScreenState implements CollectionRecyclerStateDecorator {
    @Value public boolean isLoading;


    @Value public CollectionItemState[] items;
    @Value public boolean isVisible;
}
