/*
 * Wraps the array of StorageItemState entries for a storage list.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class StorageRecyclerState extends ScreenState {
    @Value
    public StorageItemState[] items;
}
