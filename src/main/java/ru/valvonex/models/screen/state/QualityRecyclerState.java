/*
 * Wraps the array of QualityItemState entries for a quality list.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class QualityRecyclerState extends ScreenState {
    @Value
    public QualityItemState[] items;
}
