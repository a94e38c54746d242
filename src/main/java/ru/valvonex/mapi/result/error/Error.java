/*
 * Abstract failure result with a fixed message: isSuccess is false, get returns null, and
 * isFromCache is false unless a subclass overrides it.
 */
package ru.valvonex.mapi.result.error;

import ru.valvonex.mapi.result.RequestResult;

/**
 * Network or cache reading error
 */
public abstract class Error<T> implements RequestResult<T> {
    private final String mMessage;

    public Error(String message) {
        mMessage = message;
    }

    @Override
    public boolean isFromCache() {
        return false;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public T get() {
        return null;
    }

    @Override
    public String toString() {
        // Puts Object's default class-and-hash text in front of the message.
        return super.toString()
                + "error: " + mMessage;
    }
}
