package ru.valvonex.sdk.download.error;

/**
 * A download failure that DefaultDownloadJob reports to its listeners.
 */
public class EmptyDownloadUrlException extends Exception {

    public EmptyDownloadUrlException() {
    }

    public EmptyDownloadUrlException(Throwable cause) {
        super(cause);
    }
}
