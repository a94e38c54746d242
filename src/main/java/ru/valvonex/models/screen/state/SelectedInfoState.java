/*
 * Holds one string of selected info.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class SelectedInfoState extends ScreenState {
    @Value
    public String info;
}
