package ru.valvonex.mapi.result.cache;

/**
 * A result read from the in-memory cache; like CachedResult it counts as coming from the cache.
 */
public class MemCachedResult<T> extends CachedResult<T> {

    public MemCachedResult(T result) {
        super(result);
    }

    @Override
    public String toString() {
        return "(mem cached: " + (value == null ? "null)" : value.getClass().getSimpleName() + ")");
    }
}
