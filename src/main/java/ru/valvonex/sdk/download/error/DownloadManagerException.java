package ru.valvonex.sdk.download.error;

/**
 * A download failure that DefaultDownloadJob reports to its listeners.
 */
public class DownloadManagerException extends Exception {

    public DownloadManagerException() {
    }

    public DownloadManagerException(Throwable cause) {
        super(cause);
    }
}
