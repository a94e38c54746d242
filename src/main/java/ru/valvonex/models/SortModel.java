package ru.valvonex.models;

import ru.valvonex.processor.Value;

/**
 * None of these fields sets a jsonKey.
 */
public class SortModel extends BaseValue {
    @Value
    public String sortField;
    @Value
    public String order;
    @Value
    public String label;
    @Value
    public String title;
    @Value
    public String description;
}
