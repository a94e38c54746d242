/*
 * Describes a sort option through a key, field, order, rating parts and display texts, all as
 * strings, with no logic of its own.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class SortModel extends BaseValue {
    /**
     * These four fields spell out java.lang.String in full, which is the same type as the plain
     * String fields below.
     */
    @Value public java.lang.String key;
    @Value public java.lang.String ratingModel;
    @Value public java.lang.String ratingPart;
    @Value public java.lang.String titleFull;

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
