/*
 * Detail list item state with a title, an int index and a long timestamp, all marked @Value.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class DetailItemState extends ScreenState {

    @Value
    public String title;

    @Value
    public int index;

    @Value
    public long timestamp;
}
