/*
 * Landing screen state that holds the array of its page states.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class LandingState extends ScreenState {

    @Value
    public LandingPageState[] pages;
}
