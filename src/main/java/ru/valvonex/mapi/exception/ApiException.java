package ru.valvonex.mapi.exception;

import ru.valvonex.mapi.RequestRetrier;

/**
 * A server answer that ends a request with an error; it carries the request's error container.
 */
public class ApiException extends Exception {
    private final RequestRetrier.MapiErrorContainer errorContainer;

    public ApiException(RequestRetrier.MapiErrorContainer errorContainer) {
        super(String.valueOf(errorContainer.getError()));
        this.errorContainer = errorContainer;
    }

    public RequestRetrier.MapiErrorContainer getErrorContainer() {
        return errorContainer;
    }
}
