/*
 * Holds one enabled flag for a statement button.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class StatementButtonState extends ScreenState {
    @Value
    public boolean isEnabled;
}
