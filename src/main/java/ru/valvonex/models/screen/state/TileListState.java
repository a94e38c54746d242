/*
 * Wraps the array of tile item states that make up a tile list; null until assigned.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TileListState extends ScreenState {
    @Value
    public TileItemState[] items;
}
