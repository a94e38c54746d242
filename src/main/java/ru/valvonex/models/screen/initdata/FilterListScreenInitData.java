/*
 * Filter popup init data that adds two independently set FilterType fields to the inherited
 * catalog.
 */
package ru.valvonex.models.screen.initdata;

import ru.valvonex.models.filter.FilterType;
import ru.valvonex.processor.Value;

public class FilterListScreenInitData extends FilterScreenInitData {
    @Value public ru.valvonex.models.filter.FilterType type;

    @Value public FilterType filterType;
}
