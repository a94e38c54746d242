/*
 * Holds recommended collection items in two arrays of CollectionItemState, plus a visibility flag.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ContentRecommendationsState extends ScreenState {
    @Value public ru.valvonex.models.screen.state.CollectionItemState[] recommendations;


    @Value public CollectionItemState[] items;
    @Value public boolean isVisible;
}
