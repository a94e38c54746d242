/*
 * Holds a release date as a string, with a visibility flag.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ReleaseDateState extends ScreenState {
    @Value
    public boolean isVisible;

    @Value
    public String date;
}
