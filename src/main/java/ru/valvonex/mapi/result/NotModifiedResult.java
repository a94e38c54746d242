package ru.valvonex.mapi.result;

/**
 * Result, that not modified (etag) or cache control give
 */
public class NotModifiedResult<T> implements RequestResult<T> {

    @Override
    public boolean isFromCache() {
        return false;
    }

    /**
     * Neither a success nor from cache, and get always returns null.
     */
    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public T get() {
        return null;
    }

}
