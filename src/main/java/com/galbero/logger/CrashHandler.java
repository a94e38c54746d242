/*
 * Reports each uncaught exception to the log manager, then passes the same thread and throwable to
 * the previously installed handler, if one was given.
 */
package com.galbero.logger;

class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final LogManager crashReporter;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    CrashHandler(LogManager crashReporter, Thread.UncaughtExceptionHandler defaultHandler) {
        this.crashReporter = crashReporter;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        crashReporter.logUncaught(thread, ex);

        // With no previous handler, the exception is only logged and the platform's default crash
        // handling is not invoked from here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
