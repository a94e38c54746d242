/*
 * Adds a delete-mode flag to the checked-items state it extends.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TabDeleteModeState extends TabCheckedItemsState {
    @Value
    public boolean isDeleteMode;
}
