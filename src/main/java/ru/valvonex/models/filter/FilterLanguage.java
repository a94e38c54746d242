/*
 * A language offered in filters, with an id, a title and a name; the id starts at -1 to mark an
 * empty value.
 */
package ru.valvonex.models.filter;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class FilterLanguage extends BaseValue {
    @Value(jsonKey = "id")
    public int id = -1;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "name")
    public String name;

    /**
     * True while id is still the initial -1, for example when no "id" value was set.
     */
    @Override
    public boolean isEmptyValue() {
        return id == -1;
    }
}
