package ru.valvonex.tools.retrier;

/**
 * Returned from getErrorDetails. When handled is false, errorCode and fatal are ignored and the
 * exception message is recorded instead.
 */
public class RetrierErrorDetails<ErrorCode> {
    public final boolean handled;

    public final ErrorCode errorCode;
    public final boolean fatal;

    /**
     * @param handled  means that error was processed by an app
     * @param errorCode error code to be set to the error container
     * @param fatal    means that we should skip all further retries
     */
    public RetrierErrorDetails(final boolean handled, final ErrorCode errorCode, final boolean fatal) {
        this.handled = handled;
        this.errorCode = errorCode;
        this.fatal = fatal;
    }
}
