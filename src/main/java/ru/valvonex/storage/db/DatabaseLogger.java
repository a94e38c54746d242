/*
 * Saves each AppLog as an IviAppLog through the SQLite storage instance for the EventBus context,
 * and drops the log when EventBus.getInstance() returns null.
 */
package ru.valvonex.storage.db;

import ru.valvonex.logging.applog.IAppLogger;
import ru.valvonex.models.AppLog;
import ru.valvonex.models.IviAppLog;
import ru.valvonex.tools.EventBus;

public class DatabaseLogger implements IAppLogger {
    @Override
    public void write(AppLog log) {
        final EventBus events = EventBus.getInstance();
        if (events != null) {
            DatabaseStorageSqliteImpl.getInstance(events.getContext())
                    .saveAppLog(new IviAppLog(log));
        }
    }
}
