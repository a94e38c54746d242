/*
 * Turns each log call into a formatted entry that is written to a LogStore on a TaskExecutor
 * thread and then echoed to the wrapped Logger, so callers do not wait for the store. Every
 * logging method captures the time and a copy of the shared extras Bundle on the calling thread,
 * then hands a task to the executor. That task first gives maybeLogMissed a chance to store device
 * info, then formats the entry, inserts it and forwards it under this class's simple name,
 * prefixed with "[Missed] " when the insert failed. logException submits through runAndWait
 * instead of execute, and setExtras is synchronized on the same lock the copy blocks use.
 */
package com.galbero.logger;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galbero.logger.retry.TaskExecutor;

import java.util.Date;
import java.util.concurrent.Callable;

class AsyncLogger implements Logger {
    private final BaseLogFormatter formatter;
    private final TaskExecutor executor;
    private final LogStore logStore;
    private final Logger logger;

    /**
     * Wall-clock time in milliseconds of the last device-info entry; starting at 0 means the first
     * task to run writes one.
     */
    private long lastMissedCheck = 0L;
    /**
     * Extra data attached to every entry; replaced through setExtras and read only inside
     * synchronized blocks, where each log call takes its own copy.
     */
    private Bundle extras;

    AsyncLogger(Context context, TaskExecutor executor, LogStore logStore, Logger logger) {
        this.formatter = new DetailedLogFormatter(context);
        this.executor = executor;
        this.logStore = logStore;
        this.logger = logger;
    }

    /**
     * Writes a device-info entry at most once per 180000 ms (three minutes). With lastMissedCheck
     * at 0 the first task writes one; a task 100 s later is skipped; a task 200 s after that first
     * one writes again. The entry is stored like any other entry and forwarded at error level.
     */
    private void maybeLogMissed(Bundle extra) {
        if (System.currentTimeMillis() - lastMissedCheck > 180000) {
            // The timestamp is updated before formatting, so when the device info comes back empty
            // the next attempt still waits the full three minutes.
            lastMissedCheck = System.currentTimeMillis();

            String deviceInfo = formatter.deviceInfo(extra);
            // TextUtils.isEmpty covers both null and "", so in either case nothing is stored or
            // forwarded.
            if (!TextUtils.isEmpty(deviceInfo)) {
                Date date = new Date();
                boolean saved = logStore.insert(date, deviceInfo);
                String message = markMissed(deviceInfo, saved);
                logger.error(AsyncLogger.class.getSimpleName(), message);
            }
        }
    }

    /**
     * Tags an entry the store did not accept, so the forwarded copy shows it was not persisted;
     * saved entries pass through unchanged.
     */
    private String markMissed(String logEntry, boolean saved) {
        if (!saved) {
            return "[Missed] " + logEntry;
        } else {
            return logEntry;
        }
    }

    @Override
    public void info(String tag, String message) {
        // Time and extras are taken on the caller's thread, so the entry carries the moment it was
        // logged, not the moment the queued task runs.
        final Date date = new Date();
        final Bundle extra;
        synchronized (this) {
            // Copying under the lock means a later setExtras cannot alter the extras of an entry
            // already queued; null extras stay null.
            extra = this.extras != null ? new Bundle(this.extras) : null;
        }
        Runnable runnable = () -> {
            // Runs before the entry itself, so when a device-info entry is due it is stored first.
            maybeLogMissed(extra);
            String logEntry = formatter.warn(date, tag, message, extra);
            boolean saved = logStore.insert(date, logEntry);
            String message1 = markMissed(logEntry, saved);
            logger.info(AsyncLogger.class.getSimpleName(), message1);
        };
        // execute hands the task off, so a failed insert never reaches the caller; it shows up
        // only as the "[Missed] " prefix on the forwarded copy.
        executor.execute(runnable);
    }

    @Override
    public void warnException(String tag, Throwable throwable) {
        final Date date = new Date();
        final Bundle extra;
        synchronized (this) {
            extra = this.extras != null ? new Bundle(this.extras) : null;
        }
        Runnable runnable = () -> {
            maybeLogMissed(extra);
            String logEntry = formatter.exception(date, tag, throwable, extra);
            boolean saved = logStore.insert(date, logEntry);
            String message1 = markMissed(logEntry, saved);
            logger.warn(AsyncLogger.class.getSimpleName(), message1);
        };
        executor.execute(runnable);
    }

    @Override
    public void warn(String tag, String message) {
        final Date date = new Date();
        final Bundle extra;
        synchronized (this) {
            extra = this.extras != null ? new Bundle(this.extras) : null;
        }
        Runnable runnable = () -> {
            maybeLogMissed(extra);
            String logEntry = formatter.error(date, tag, message, extra);
            boolean saved = logStore.insert(date, logEntry);
            String message1 = markMissed(logEntry, saved);
            logger.warn(AsyncLogger.class.getSimpleName(), message1);
        };
        executor.execute(runnable);
    }

    @Override
    public void debug(String tag, String message) {
        final Date date = new Date();
        final Bundle extra;
        synchronized (this) {
            extra = this.extras != null ? new Bundle(this.extras) : null;
        }
        Runnable runnable = () -> {
            maybeLogMissed(extra);
            String logEntry = formatter.debug(date, tag, message, extra);
            boolean saved = logStore.insert(date, logEntry);
            String message1 = markMissed(logEntry, saved);
            logger.debug(AsyncLogger.class.getSimpleName(), message1);
        };
        executor.execute(runnable);
    }

    @Override
    public void error(String tag, String message) {
        final Date date = new Date();
        final Bundle extra;
        synchronized (this) {
            extra = this.extras != null ? new Bundle(this.extras) : null;
        }
        Runnable runnable = () -> {
            maybeLogMissed(extra);
            String logEntry = formatter.info(date, tag, message, extra);
            boolean saved = logStore.insert(date, logEntry);
            String message1 = markMissed(logEntry, saved);
            logger.error(AsyncLogger.class.getSimpleName(), message1);
        };
        executor.execute(runnable);
    }

    /**
     * Deletes every stored entry on the executor thread and reports the deleted row count at debug
     * level.
     */
    void clearLogs() {
        Runnable runnable = () -> {
            int deletedCount = logStore.deleteAll();
            logger.debug(AsyncLogger.class.getSimpleName(), "Removed " + deletedCount + " log entries");
        };
        executor.execute(runnable);
    }

    /**
     * LogManager routes uncaught exceptions here. The work is a Callable given to runAndWait
     * rather than a Runnable given to execute; it returns null only because Callable requires a
     * value.
     */
    void logException(String tag, Throwable e) {
        final Date date = new Date();
        final Bundle extra;
        synchronized (this) {
            extra = this.extras != null ? new Bundle(this.extras) : null;
        }
        Callable<String> callable = () -> {
            maybeLogMissed(extra);
            String logEntry = formatter.exception(date, tag, e, extra);
            boolean saved = logStore.insert(date, logEntry);
            String message = markMissed(logEntry, saved);
            logger.warn(AsyncLogger.class.getSimpleName(), message);
            return null;
        };
        executor.runAndWait(callable);
    }

    /**
     * Stores the given reference itself; each later log call copies it under this same lock.
     */
    public synchronized void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public void debugWithException(String tag, String message, Throwable t) {
        final Date date = new Date();
        final Bundle extra;
        synchronized (this) {
            extra = this.extras != null ? new Bundle(this.extras) : null;
        }
        // Formats the message and the throwable together through errorWithStack, then stores the
        // entry and forwards it at warn level like the other paths.
        Runnable runnable = () -> {
            maybeLogMissed(extra);
            String logEntry = formatter.errorWithStack(date, tag, message, t, extra);
            boolean saved = logStore.insert(date, logEntry);
            String message1 = markMissed(logEntry, saved);
            logger.warn(AsyncLogger.class.getSimpleName(), message1);
        };
        executor.execute(runnable);
    }
}
