/*
 * Carries a single flag that tells whether the user is authorized; false until set.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class UserAuthorizedState extends ScreenState {
    @Value
    public boolean authorized;
}
