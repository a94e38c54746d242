/*
 * Sink for AppLog records; AppLogger forwards to one as its delegate.
 */
package ru.valvonex.logging.applog;

import ru.valvonex.models.AppLog;

public interface IAppLogger {

    void write(AppLog log);

}
