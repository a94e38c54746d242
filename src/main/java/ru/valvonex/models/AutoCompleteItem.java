/*
 * Autocomplete entry with id -1, kind 1 and a null title by default; toString returns the title,
 * which may be null.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class AutoCompleteItem extends BaseValue {

    @Value(jsonKey = "id")
    public int id = -1;

    @Value(jsonKey = "kind")
    public int kind = 1;

    @Value(jsonKey = "title")
    public String title = null;

    @Override
    public String toString() {
        return title;
    }
}
