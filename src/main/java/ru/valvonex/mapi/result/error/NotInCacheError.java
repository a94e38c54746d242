/*
 * Failure with the message "not in cache" that, unlike Error, reports isFromCache as true.
 */
package ru.valvonex.mapi.result.error;

public class NotInCacheError<T> extends Error<T> {
    public NotInCacheError() {
        super("not in cache");
    }

    @Override
    public boolean isFromCache() {
        return true;
    }
}
