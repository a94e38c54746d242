/*
 * Holds the label of a remove-all button, kept in two string fields.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class RemoveAllButtonState extends ScreenState {
    @Value public String buttonText;

    @Value
    public String text;
}
