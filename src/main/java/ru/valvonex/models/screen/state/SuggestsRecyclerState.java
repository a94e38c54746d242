/*
 * Holds the suggestion list as SuggestItemState arrays in two fields, items and suggests.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class SuggestsRecyclerState extends ScreenState {
    @Value public ru.valvonex.models.screen.state.SuggestItemState[] items;

    @Value
    public SuggestItemState[] suggests;
}
