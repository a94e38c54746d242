/*
 * Holds two flags that decide whether a remove-register element shows.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class RemoveRegisterState extends ScreenState {
    @Value public boolean needToShowRemoveRegister;

    @Value
    public boolean isVisible;
}
