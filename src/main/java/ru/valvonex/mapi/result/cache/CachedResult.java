/*
 * Success result marked as coming from cache: it holds its value like SuccessResult, but
 * isFromCache is true and toString labels it cached.
 */
package ru.valvonex.mapi.result.cache;

import ru.valvonex.mapi.result.SuccessResult;

/**
 * Cached result
 */
public class CachedResult<T> extends SuccessResult<T> {

    public CachedResult(T result) {
        super(result);
    }

    @Override
    public boolean isFromCache() {
        return true;
    }

    @Override
    public String toString() {
        return "(cached: " + (value == null ? "null)" : value.getClass().getSimpleName() + ")");
    }

}
