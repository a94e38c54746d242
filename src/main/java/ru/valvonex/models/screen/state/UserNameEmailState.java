/*
 * Holds a user's name and email as plain strings; nothing in this class validates them.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class UserNameEmailState extends ScreenState {

    @Value
    public String name;
    @Value
    public String email;
}
