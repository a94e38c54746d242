/*
 * Sends a POST and returns whether IviHttpRequester.postAndCheckOk reports the response as OK.
 * Caching is off: isCached is false and cacheResult does nothing, but both cached getters return
 * Boolean false rather than null, unlike the other requests.
 */
package ru.valvonex.mapi.request;

import java.io.IOException;

import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.model.api.RequestBuilder;

public class MapiSimplePostRequest implements Request<Boolean> {
    private RequestBuilder requestBuilder;

    public MapiSimplePostRequest(RequestBuilder requestBuilder) {
        this.requestBuilder = requestBuilder;
    }

    @Override
    public Boolean getCachedResult() {
        return false;
    }

    @Override
    public Boolean getCachedValue() {
        return false;
    }

    @Override
    public boolean isCached() {
        return false;
    }

    @Override
    public void cacheResult(Boolean result) {

    }

    @Override
    public Boolean execute(RequestRetrier.ErrorListener errorListener) throws IOException {
        return IviHttpRequester.postAndCheckOk(requestBuilder, errorListener);
    }
}
