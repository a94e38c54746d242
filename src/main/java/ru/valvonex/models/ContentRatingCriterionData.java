/*
 * One rating criterion with id, name and value from JSON, plus a score whose annotation names no
 * key.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public class ContentRatingCriterionData extends BaseValue {
    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "name")
    public String name;

    @Value(jsonKey = "value")
    public int value;

    @Value
    public int score;
}
