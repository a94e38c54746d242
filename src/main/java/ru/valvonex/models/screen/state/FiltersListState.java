/*
 * One filter list that pairs a FilterType with its FilterModel and a selected index.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.models.filter.FilterType;
import ru.valvonex.models.screen.FilterModel;
import ru.valvonex.processor.Value;

public class FiltersListState extends ScreenState {

    @Value
    public FilterType type;

    @Value
    public FilterModel model;

    @Value
    public int selectedIndex;
}
