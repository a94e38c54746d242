/*
 * Paging state for a loaded list: position, page counters, loading and has-more flags, offset and
 * counts, plus filter fields such as genre and a year range. Several fields are volatile, so a
 * write on one thread is seen by readers on another.
 */
package ru.valvonex.models;

import java.util.ArrayList;

import ru.valvonex.processor.Value;

public final class PagerContainer extends BaseValue {
    @Value public boolean canLoadingElse;
    @Value public int genreId;
    @Value public int id;
    @Value public boolean isLoading;
    @Value public int lastLoadedPage;
    @Value public int loadingPage;
    @Value public int yearFrom;
    @Value public int yearTo;


    @Value
    public volatile int position;

    @Value
    public volatile boolean loading = false;

    /**
     * Starts true, so the first load is attempted before any response has come back.
     */
    @Value
    public volatile boolean hasMore = true;

    /**
     * Starts at -1, like totalPages, until a page number is set.
     */
    @Value
    public volatile int pageNumber = -1;

    @Value
    public volatile int totalPages = -1;

    @Value
    public int offset = 0;

    @Value
    public int loadedCount = 0;

    @Value
    public int selectedIndex = 0;

    public PagerContainer() {
        new ArrayList<>();
    }
}
