/*
 * Tracks checked items per tab as IntArray entries, along with a flat array of checked positions
 * and a checked count.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.IntArray;
import ru.valvonex.processor.Value;

public class TabCheckedItemsState extends ScreenState {
    @Value
    public IntArray[] checkedItems;

    @Value
    public int[] checkedPositions;

    @Value
    public int checkedCount;
}
