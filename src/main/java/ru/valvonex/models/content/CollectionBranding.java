/*
 * Links a collection id to its array of Branding entries, both read from JSON.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class CollectionBranding extends BaseValue {

    @Value(jsonKey = "id")
    public int id = 0;

    @Value(jsonKey = "branding")
    public Branding[] brandings = null;

}
