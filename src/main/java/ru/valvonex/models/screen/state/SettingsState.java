/*
 * Holds one enabled flag for a settings element.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class SettingsState extends ScreenState {
    @Value
    public boolean isEnabled;
}
