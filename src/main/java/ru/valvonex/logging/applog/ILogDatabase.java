/*
 * Source of stored AppLog records, read by collectLogs for the applog section.
 */
package ru.valvonex.logging.applog;

import ru.valvonex.models.AppLog;

public interface ILogDatabase {
    AppLog[] getLogs();
}
