/*
 * A search preset identified by an id and a query text, with value equality and hashing over both
 * fields.
 */
package ru.valvonex.models;

import java.util.Arrays;
import java.util.Objects;

import ru.valvonex.processor.Value;

public class SearchPreset extends BaseValue {

    @Value(jsonKey = "id")
    public int presetId;
    @Value(jsonKey = "query")
    public String query;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof returns false for null and lets a subclass compare equal to a SearchPreset
        // that has the same fields.
        if (!(o instanceof SearchPreset)) return false;
        SearchPreset preset = (SearchPreset) o;
        return presetId == preset.presetId && Objects.equals(query, preset.query);
    }

    @Override
    public int hashCode() {
        // Hashes the boxed id together with the query, so equal presets get equal hashes, and a
        // null query is allowed.
        return Arrays.hashCode(new Object[]{presetId, query});
    }
}
