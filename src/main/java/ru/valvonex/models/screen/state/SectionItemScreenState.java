/*
 * Base class for section list items; it gives each item an id and a view type, and ordering and
 * hash codes use only the id.
 */
package ru.valvonex.models.screen.state;

import ru.valvonex.processor.Value;

public class SectionItemScreenState extends ScreenState implements Comparable<SectionItemScreenState> {
    @Value
    public int id;
    @Value
    public int viewType;

    /**
     * Sorts ascending by id: ids 3 and 7 give 3 - 7 = -4, so the item with id 3 comes first.
     */
    @Override
    public int compareTo(SectionItemScreenState o) {
        return id - o.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "_id:" + id + "_viewType:" + viewType;
    }
}
