/*
 * Task filter that implements ITaskFilter and declares no members of its own.
 */
package ru.valvonex.statistics.tasks.filter;

import ru.valvonex.tools.persisttask.ITaskFilter;

public class OfflineWatchHistoryFilter implements ITaskFilter {
}
