/*
 * Failure for a failed server request, optionally carrying a RequestRetrier.MapiErrorContainer
 * that getErrorContainer returns.
 */
package ru.valvonex.mapi.result.error;

import ru.valvonex.mapi.RequestRetrier;

public class ServerAnswerError<T> extends Error<T> {
    private final RequestRetrier.MapiErrorContainer mErrorContainer;

    public ServerAnswerError(RequestRetrier.MapiErrorContainer errorContainer) {
        super("server request failed");
        mErrorContainer = errorContainer;
    }

    /**
     * Leaves the container null, so getErrorContainer can return null.
     */
    public ServerAnswerError() {
        this(null);
    }

    public RequestRetrier.MapiErrorContainer getErrorContainer() {
        return mErrorContainer;
    }

    @Override
    public String toString() {
        // Prints only the container; the message given to Error is left out.
        return "ServerAnswerError{" +
                "mErrorContainer=" + mErrorContainer +
                '}';
    }
}
