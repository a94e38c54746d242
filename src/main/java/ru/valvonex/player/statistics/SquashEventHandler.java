/*
 * Callback told each time a pending event is merged into the event before it.
 */
package ru.valvonex.player.statistics;

public interface SquashEventHandler {
    void onSquashed(DelayedFilterStatistics.PendingEvent master, DelayedFilterStatistics.PendingEvent mergedIn);
}
