package ru.valvonex.sdk.download.error;

/**
 * A download failure that DefaultDownloadJob reports to its listeners.
 */
public class NoInternetConnectionException extends Exception {

    public NoInternetConnectionException() {
    }

    public NoInternetConnectionException(Throwable cause) {
        super(cause);
    }
}
