/*
 * Contract for a request producing Result: execute performs the network call, and the other
 * methods read or fill an optional cache.
 */
package ru.valvonex.mapi.request;

import java.io.IOException;

import ru.valvonex.mapi.RequestRetrier;

public interface Request<Result> {
    Result getCachedResult();
    boolean isCached();
    void cacheResult(Result result);

    Result execute(RequestRetrier.ErrorListener errorListener) throws IOException;
    Result getCachedValue();
}
