/*
 * Pairs an integer id with a count, each field tagged with a @Value JSON key.
 */
package ru.valvonex.models.filter.item;

import ru.valvonex.processor.Value;

public class FilterItemId
{
    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "count")
    public int count;
}
