/*
 * Stand-in for the ViewRight web client (DRM client library): the exception carrying the client's
 * error code, read with a() (e.g. 15 = store file does not exist).
 */
package ru.rt.video.vmxclient.viewrightwebclient.exception;

public class ViewRightWebClientException extends VmxException {
    private final int code;

    public ViewRightWebClientException(int code, String message) {
        super(message);
        this.code = code;
    }

    /** The client's error code. */
    public int a() {
        return code;
    }
}
