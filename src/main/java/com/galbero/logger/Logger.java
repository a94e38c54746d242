/*
 * Logging contract with six methods, implemented by AsyncLogger and LogManager; each call takes a
 * tag plus a message, a throwable, or both.
 */
package com.galbero.logger;

public interface Logger {
    void info(String tag, String message);

    void warnException(String tag, Throwable throwable);

    void warn(String tag, String message);

    void debug(String tag, String message);

    void debugWithException(String tag, String message, Throwable throwable);

    void error(String tag, String message);
}
