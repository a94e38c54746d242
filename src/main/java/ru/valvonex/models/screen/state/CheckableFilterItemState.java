/*
 * Describes one checkable filter row: an id, a filter value and type, title, subtitle and info
 * text, and checked, enabled, loading and visible flags, with a nested ViewType for the row's
 * kind.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.filter.FilterType;
import ru.valvonex.processor.Value;

public class CheckableFilterItemState extends ScreenState {
    @Value public boolean checked;
    @Value public boolean enabled;
    @Value public int id;
    @Value public String info;
    @Value public boolean loading;
    /**
     * Same FilterType type as filterType, written with its fully qualified name.
     */
    @Value public ru.valvonex.models.filter.FilterType type;


    @Value public int filterValue;
    @Value public ViewType viewType;
    @Value public FilterType filterType;
    @Value public String title;
    @Value public String subtitle;
    @Value public boolean isChecked;
    @Value public boolean isEnabled;
    /**
     * Starts true, while every other flag starts false.
     */
    @Value public boolean isVisible = true;

    /**
     * Lists the three row kinds a filter item can take: checkbox, radio button or expand button.
     */
    public enum ViewType {
        CHECKBOX,
        RADIO_BUTTON,
        EXPAND_BUTTON
    }
}
