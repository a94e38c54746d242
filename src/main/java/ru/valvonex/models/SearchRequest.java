/*
 * Plain holder of search parameters and results (videos, persons, type, paging and query) with no
 * behavior of its own.
 */
package ru.valvonex.models;

import ru.valvonex.models.content.Person;
import ru.valvonex.models.content.Video;
import ru.valvonex.processor.Value;

public final class SearchRequest extends BaseValue {

    @Value public Video[] videos;
    @Value public Person[] persons;
    @Value public String searchType;

    /**
     * Starts at -1, while the other int fields start at zero.
     */
    @Value public int sortOrder = -1;
    @Value public int page;
    @Value public int perPage;
    @Value public int offset;
    @Value public int limit;
    @Value public String query;
}
