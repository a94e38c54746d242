/*
 * Lazily created singleton that turns text and throwables into AppLog records (event "log" or
 * "error", current time, text) and passes them to the delegate set through setDelegate. Records
 * are dropped while enabled is false, which is its default, or while no delegate is set.
 */
package ru.valvonex.logging.applog;

import ru.valvonex.models.AppLog;
import ru.valvonex.utils.ExceptionsUtils;

public class AppLogger implements IAppLogger {

    public static boolean enabled = false;

    private static AppLogger instance = null;

    private IAppLogger delegate;

    private AppLogger() {
    }

    public synchronized static AppLogger getInstance() {
        if (instance == null) {
            instance = new AppLogger();
        }
        return instance;
    }

    @Override
    public void write(AppLog log) {
        if (!enabled) return;

        // Reading the field once means a concurrent setDelegate(null) between the check and the
        // call cannot cause a NullPointerException.
        IAppLogger delegate = this.delegate;
        if (delegate != null) {
            delegate.write(log);
        }
    }

    public void setDelegate(IAppLogger delegate) {
        this.delegate = delegate;
    }

    public void logMessage(String message) {
        AppLog log = new AppLog();
        log.setTimestamp(System.currentTimeMillis());
        log.setEvent("log");
        log.setValue(message);

        write(log);
    }

    public void logThrowable(Throwable e) {
        AppLog log = new AppLog();
        log.setTimestamp(System.currentTimeMillis());
        log.setEvent("error");
        // The value is toString(), a colon, then the full stack trace.
        log.setValue(e.toString() + ":" + ExceptionsUtils.getStackTraceString(e));

        write(log);
    }

}
