/*
 * Paging state for lists of people. It keeps separate arrays for actors, persons and directors,
 * alongside the usual loading flags, page counters, offset and total. The volatile flags make
 * updates from one thread visible to others. persons and directors start null until filled.
 */
package ru.valvonex.models;

import ru.valvonex.models.content.Person;
import ru.valvonex.processor.Value;

public final class PagerContainerPerson extends BaseValue {
    @Value public ru.valvonex.models.content.Person[] actors;
    @Value public boolean canLoadingElse;
    @Value public int categoryId;
    @Value public int genreId;
    @Value public boolean isLoading;
    @Value public int lastLoadedPage;
    @Value public int loadingPage;

    @Value
    public int offset;

    @Value
    public int total;

    @Value
    public volatile boolean loading = false;

    @Value
    public volatile boolean hasMore = true;

    @Value
    public volatile int pageNumber = -1;

    @Value
    public volatile int totalPages = -1;

    @Value
    public Person[] persons = null;

    @Value
    public Person[] directors = null;
}
