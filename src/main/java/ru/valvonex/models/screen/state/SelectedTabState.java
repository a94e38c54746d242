/*
 * Holds a selected tab index that starts at -1, which matches no array position.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class SelectedTabState extends ScreenState {
    @Value
    public int selectedIndex = -1;
}
