/*
 * Holds a timer value in seconds and a running flag, which default to 0 and false.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TimerState extends ScreenState {

    @Value
    public int seconds;
    @Value
    public boolean running;
}
