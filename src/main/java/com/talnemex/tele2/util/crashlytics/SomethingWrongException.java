package com.talnemex.tele2.util.crashlytics;

/**
 * Класс Exception для случаев, когда невозможно определить причину проблемы.
 */
public class SomethingWrongException extends Exception {

    public SomethingWrongException() {
        super("Something went wrong");
    }

    /**
     * A null cause is accepted; the stack trace then stays at this constructor's own frames.
     */
    public SomethingWrongException(Throwable exception) {
        super("Something went wrong with exception app", exception);

        // Используем stack trace исключения, пришедшего из аргументов.
        if (exception != null) {
            setStackTrace(exception.getStackTrace());
        }
    }
}
