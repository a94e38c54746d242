/*
 * Named property read from JSON, with numeric ids for both the property and its value next to
 * their text.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class Property extends BaseValue {

    @Value(jsonKey = "property_id")
    public int propertyId;

    @Value(jsonKey = "property")
    public String property;

    @Value(jsonKey = "value_id")
    public int valueId;

    @Value(jsonKey = "value")
    public String value;

}
