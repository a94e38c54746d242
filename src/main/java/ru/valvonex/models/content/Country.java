/*
 * Represents a country with an id, a title and a priority. Ordering and identity use different
 * fields: compareTo sorts by title, while equals and hashCode use only the id, so two countries
 * with one id but different titles are equal yet do not compare as 0.
 */
package ru.valvonex.models.content;

import java.util.Comparator;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Country extends BaseValue implements Comparable<Country> {

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "priority")
    public int priority;

    static {
        Comparator<Country> priorityComparator = (lhs, rhs) -> rhs.priority - lhs.priority;
    }

    @Override
    public int compareTo(Country other) {
         // Both titles must be non-null, and the comparison follows case-sensitive String order.
         return this.title.compareTo(other.title);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Country && ((Country) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
