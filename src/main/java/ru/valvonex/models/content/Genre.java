/*
 * Models a genre mapped from JSON whose identity is its numeric id: equals and hashCode use
 * genreId alone, while the natural order sorts by title.
 */
package ru.valvonex.models.content;

import java.util.Comparator;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class Genre extends BaseValue implements Comparable<Genre> {
    @Value public int categoryId;

    @Value(jsonKey = "title") public String title = null;
    @Value(jsonKey = "id") public int genreId;
    @Value(jsonKey = "catalogue_count") public long catalogueCount = 0;
    @Value public Icons icons;
    @Value public int position;
    @Value(jsonKey = "priority") public int priority = 0;
    @Value(jsonKey = "hru") public String hruCode = null;

    @Override
    public int compareTo(Genre compareGenre) {
        // Sorts alphabetically by String.compareTo, which is case-sensitive; both titles must be
        // non-null, and two genres with different ids but the same title compare as 0.
        return title.compareTo(compareGenre.title);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Genre && ((Genre)o).genreId == genreId;
    }

    @Override
    public int hashCode() {
        return genreId;
    }

    static {
        Comparator<Genre> comparatorByPriority = new Comparator<Genre>() {
            @Override
            public int compare(Genre rhs, Genre lhs) {
                return lhs.priority - rhs.priority;
            }
        };
    }
}
