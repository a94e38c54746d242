/*
 * Holds visibility and enabled flags for an adult content plank.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class ShowAdultContentPlankState extends ScreenState {
    @Value
    public boolean isVisible;

    @Value
    public boolean isEnabled;
}
