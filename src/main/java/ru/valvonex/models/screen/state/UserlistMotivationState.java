/*
 * Holds a visibility flag and the text of a user-list motivation message.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class UserlistMotivationState extends ScreenState {

    @Value
    public boolean visible;
    @Value
    public String text;
}
