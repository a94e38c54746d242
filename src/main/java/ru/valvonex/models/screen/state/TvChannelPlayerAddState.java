/*
 * Reports the outcome of an add action in the TV channel player through added and success flags
 * and a message.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TvChannelPlayerAddState extends ScreenState {

    @Value
    public boolean added;
    @Value
    public String message;
    @Value
    public boolean success;
}
