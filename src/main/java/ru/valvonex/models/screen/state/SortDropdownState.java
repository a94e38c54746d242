/*
 * Holds a sort dropdown: item labels, the selected label and index, an expanded flag, and an
 * enabled flag that starts true.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class SortDropdownState extends ScreenState {
    @Value
    public String selectedItem;

    @Value
    public String[] items;

    @Value
    public int selectedIndex;

    @Value
    public boolean isExpanded;

    @Value
    public boolean isEnabled = true;
}
