/*
 * Backs a bundle list of collection items with a title, visible and loading flags, and a position.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class BundleRecyclerState extends ScreenState {

    @Value public CollectionItemState[] items;
    @Value public boolean isVisible;
    @Value public boolean isLoading;
    @Value public String title;
    @Value public int position;
}
