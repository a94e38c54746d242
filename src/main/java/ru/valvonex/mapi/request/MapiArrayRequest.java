/*
 * Performs a GET whose response is parsed into an array of resultClass, with optional caching in
 * cacheManager. Two things are stored under cacheKey: the etag string from the last response and
 * the array written by cacheResult. execute passes the stored string to the builder's setUserAgent
 * when cached data exists, sends the request, records the new etag and cache control, then parses.
 * execute never stores the parsed array, so that is left to cacheResult. Without a cacheManager
 * every cache method returns null or does nothing.
 */
package ru.valvonex.mapi.request;

import java.io.IOException;

import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.BaseValue;
import ru.valvonex.tools.cache.ICacheManager;

public class MapiArrayRequest<Result extends BaseValue> implements Request<Result[]> {
    private RequestBuilder requestBuilder;
    private Class<Result> resultClass;
    private boolean checkErrors;
    private String cacheKey;
    private ICacheManager cacheManager;

    /**
     * True if either the untyped or the typed cached array is non-null; getCachedValue is tried
     * first and short-circuits the second lookup.
     */
    private boolean hasCachedData() {
        return getCachedValue() != null
                || getCachedResult() != null;
    }

    @Override
    public boolean isCached() {
        return cacheManager != null
                && cacheManager.hasKey(cacheKey)
                && hasCachedData();
    }

    @Override
    public Result[] execute(RequestRetrier.ErrorListener errorListener) throws IOException {
        if (hasCachedData()){
            //if old data is not in cache - don't add etag
            if (cacheManager != null) {
                final String etag = cacheManager.getString(cacheKey);
                requestBuilder.setUserAgent(etag);
            }
        }
        final ResponseData data = IviHttpRequester.doGet(requestBuilder, errorListener);
        // A null response leaves the stored etag and cache control as they were, but it is still
        // handed to the parser.
        if (data != null && cacheManager != null) {
            cacheManager.putString(cacheKey, data.getEtag(), data.getCacheControl());
        }

        return IviHttpRequester.parseArrayOrError(data, resultClass, errorListener, checkErrors);
    }

    @Override
    public Result[] getCachedResult() {
        // The array the cache holds for resultClass; null without a cache manager.
        return cacheManager == null ? null : cacheManager.getArrayOfType(cacheKey, resultClass);
    }

    @Override
    public Result[] getCachedValue() {
        return cacheManager == null ? null : (Result[]) cacheManager.getArray(cacheKey);
    }

    @Override
    public void cacheResult(Result[] result) {
        if (cacheManager != null) {
            cacheManager.putArray(cacheKey, result, resultClass);
        }
    }
}
