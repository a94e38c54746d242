/*
 * Tracks which items are checked as index arrays and counts; checkedIndices starts as
 * ArrayUtils.EMPTY_INTS, while checkedPositions starts null.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public class CheckedItemsState extends ScreenState {
    @Value public int[] checkedPositions;
    @Value public int countChecked;


    @Value public int[] checkedIndices = ArrayUtils.EMPTY_INTS;
    @Value public int checkedCount;
}
