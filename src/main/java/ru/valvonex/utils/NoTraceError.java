package ru.valvonex.utils;

/**
 * An error that carries a message and a cause with a given (usually empty) stack trace, so logs
 * show what failed without a trace of the logging code itself.
 */
public class NoTraceError extends Error {
    public NoTraceError(String message, Throwable cause, StackTraceElement[] stackTrace) {
        super(message, cause);
        setStackTrace(stackTrace);
    }
}
