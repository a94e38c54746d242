/*
 * Base state for one tab: its id, its title and whether it is selected.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class TabScreenState extends ScreenState {
    @Value
    public int tabId;

    @Value
    public String tabTitle;

    @Value
    public boolean isSelected;
}
