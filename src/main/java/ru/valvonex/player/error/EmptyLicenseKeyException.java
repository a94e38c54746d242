package ru.valvonex.player.error;

/**
 * The licence server answered without a key: carries the HTTP status, the server's error text and
 * the licence URL.
 */
public class EmptyLicenseKeyException extends Exception {
    public final int status;
    public final String serverMessage;
    public final String url;

    public EmptyLicenseKeyException(int status, String serverMessage, String url) {
        super("empty license key, status " + status + ": " + serverMessage + " url " + url);
        this.status = status;
        this.serverMessage = serverMessage;
        this.url = url;
    }
}
