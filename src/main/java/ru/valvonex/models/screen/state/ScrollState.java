/*
 * Holds one flag that asks for a scroll back to the top.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ScrollState extends ScreenState {
    @Value
    public boolean scrollToTop;
}
