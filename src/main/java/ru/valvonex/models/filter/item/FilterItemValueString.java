/*
 * Pairs a string value with a count, each field tagged with a @Value JSON key.
 */
package ru.valvonex.models.filter.item;

import ru.valvonex.processor.Value;

public class FilterItemValueString
{
    @Value(jsonKey = "value")
    public String value;

    @Value(jsonKey = "count")
    public int count;
}
