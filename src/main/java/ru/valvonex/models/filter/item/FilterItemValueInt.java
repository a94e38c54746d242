/*
 * Pairs an integer value with a count, each field tagged with a @Value JSON key.
 */
package ru.valvonex.models.filter.item;

import ru.valvonex.processor.Value;

public class FilterItemValueInt
{
    @Value(jsonKey = "value")
    public int value;

    @Value(jsonKey = "count")
    public int count;
}
