/*
 * Holds an app rating as two int fields, rate and rating.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class RateAppState extends ScreenState {
    @Value public int rate;

    @Value
    public int rating;
}
