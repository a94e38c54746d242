/*
 * Groups a filter screen's state: arrays of checkable items for each filter kind, a language, a
 * category and a type.
 */
package ru.valvonex.models.screen;

import ru.valvonex.models.filter.FilterLanguage;
import ru.valvonex.models.screen.state.CheckableFilterItemState;
import ru.valvonex.processor.Value;

public class FilterModel {
    @Value public ru.valvonex.models.screen.state.CheckableFilterItemState[] additionalFilters;
    /**
     * The JSON key is given explicitly as a literal with a Unicode escape; keep it exactly as
     * written, since any edit changes the key string.
     */
    @Value(jsonKey = "\u0441ategory") public int category;
    @Value public ru.valvonex.models.screen.state.CheckableFilterItemState[] countriesFilters;
    @Value public ru.valvonex.models.screen.state.CheckableFilterItemState[] genresFilters;
    @Value public ru.valvonex.models.filter.FilterLanguage localLanguage;
    @Value public ru.valvonex.models.screen.state.CheckableFilterItemState[] sortFilters;
    @Value public ru.valvonex.models.screen.state.CheckableFilterItemState[] yearsFilters;

    /**
     * Each array below is separate from the similarly named array above; nothing copies values
     * between them.
     */
    @Value public int type;
    @Value public CheckableFilterItemState[] genres;
    @Value public CheckableFilterItemState[] countries;
    @Value public CheckableFilterItemState[] years;
    @Value public CheckableFilterItemState[] additional;
    @Value public CheckableFilterItemState[] sort;
    @Value public FilterLanguage language;
}
