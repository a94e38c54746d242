/*
 * Holds the starting text for a statement input, in two string fields.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class StatementInputInitialState extends ScreenState {
    @Value public java.lang.String inputText;

    @Value
    public String initialText;
}
