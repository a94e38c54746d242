/*
 * Wraps the value of a successful operation: isSuccess is true, isFromCache is false, and get
 * returns the constructor argument, which is passed to Assert.assertNotNull.
 */
package ru.valvonex.mapi.result;

import ru.valvonex.utils.Assert;

/**
 * Success result
 */
public class SuccessResult<T> implements RequestResult<T> {

    /**
     * Protected so that CachedResult can print it in its own toString.
     */
    protected final T value;

    public SuccessResult(T result) {
        Assert.assertNotNull(result);
        this.value = result;
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public boolean isSuccess() {
        return true;
    }

    @Override
    public boolean isFromCache() {
        return false;
    }

    @Override
    public String toString() {
        return "(success: " + (value == null ? "null)" : value.getClass().getSimpleName() + ")");
    }
}
