/*
 * Tracks a carousel's current position and whether a next or previous page exists; the flags are
 * set on their own and are not derived from position.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class WelcomeCarouselState extends ScreenState {

    @Value
    public int position;
    @Value
    public boolean hasNext;
    @Value
    public boolean hasPrevious;
}
