/*
 * Sends a POST built from requestBuilder and parses the response as an array of resultClass
 * through IviHttpRequester.parseArrayOrError, passing checkErrors along. Caching is off: isCached
 * is false, both cached getters return null and cacheResult ignores its argument, so every call
 * goes to the network.
 */
package ru.valvonex.mapi.request;

import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.BaseValue;

public class MapiArrayPostRequest<Result extends BaseValue> implements Request<Result[]> {
    private RequestBuilder requestBuilder;
    private Class<Result> resultClass;
    private boolean checkErrors;
    @Override
    public boolean isCached() {
        return false;
    }

    @Override
    public Result[] getCachedResult() {
        return null;
    }

    @Override
    public Result[] getCachedValue() {
        return null;
    }

    @Override
    public void cacheResult(Result[] result) {
    }

    @Override
    public Result[] execute(RequestRetrier.ErrorListener errorListener){
        final ResponseData data = IviHttpRequester.doPost(requestBuilder, errorListener);
        return IviHttpRequester.parseArrayOrError(data, resultClass, errorListener, checkErrors);
    }
}
