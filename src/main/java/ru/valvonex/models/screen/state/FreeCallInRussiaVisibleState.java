/*
 * One visibility flag for the free-call line, marked @Value.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class FreeCallInRussiaVisibleState extends ScreenState {

    @Value
    public boolean visible;
}
