/*
 * Describes one tile by its title, an int position and an int count.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TileItemState extends ScreenState {

    @Value
    public String title;
    @Value
    public int position;
    @Value
    public int count;
}
