package ru.valvonex.sdk.download.error;

/**
 * A download failure that DefaultDownloadJob reports to its listeners.
 */
public class EmptyVideoInfoException extends Exception {

    public EmptyVideoInfoException() {
    }

    public EmptyVideoInfoException(Throwable cause) {
        super(cause);
    }
}
