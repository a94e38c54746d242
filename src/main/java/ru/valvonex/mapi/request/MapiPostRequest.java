/*
 * Sends a POST and parses the single response object into resultClass via IviHttpRequester.parse,
 * which takes no checkErrors flag. Caching is off: isCached is false, the cached getters return
 * null and cacheResult ignores its argument.
 */
package ru.valvonex.mapi.request;

import java.io.IOException;

import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.model.api.RequestBuilder;

public class MapiPostRequest<Result> implements Request<Result> {
    private RequestBuilder requestBuilder;
    private Class<Result> resultClass;
    @Override
    public Result getCachedResult() {
        return null;
    }

    @Override
    public boolean isCached() {
        return false;
    }

    @Override
    public void cacheResult(Result result) {
    }

    @Override
    public Result getCachedValue() {
        return null;
    }

    @Override
    public Result execute(RequestRetrier.ErrorListener errorListener) throws IOException {
        final ResponseData data = IviHttpRequester.doPost(requestBuilder, errorListener);
        return IviHttpRequester.parse(data, resultClass, errorListener);
    }
}
