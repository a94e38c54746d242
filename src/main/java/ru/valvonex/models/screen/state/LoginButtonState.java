/*
 * Two visibility flags for the login button.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class LoginButtonState extends ScreenState {
    @Value public boolean isVisible;


    @Value
    public boolean visible;
}
