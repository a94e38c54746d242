/*
 * Performs a GET for one object of resultClass, with optional caching under a key taken from the
 * builder. The cache holds two things under that key: the last response's etag string and the
 * object written by cacheResult. execute passes the stored string to the builder's setUserAgent
 * when cached data exists, sends the request, records the new etag and cache control, and parses
 * with checkErrors. Storing the parsed object is left to cacheResult. A null cacheManager makes
 * every cache method return null or do nothing.
 */
package ru.valvonex.mapi.request;

import java.io.IOException;

import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.tools.cache.ICacheManager;

public class MapiRequest<Result> implements Request<Result> {
    private final RequestBuilder requestBuilder;
    private final Class<Result> resultClass;
    private final ICacheManager cacheManager;
    private final String cacheKey;
    private final boolean checkErrors;

    public MapiRequest(RequestBuilder builder, ICacheManager cacheManager, Class<Result> resultClass) {
        // Defaults checkErrors to true.
        this(builder, cacheManager, resultClass, true);
    }

    public MapiRequest(RequestBuilder requestBuilder, ICacheManager cacheManager, Class<Result> resultClass, boolean checkErrors) {
        this.requestBuilder = requestBuilder;
        this.cacheManager = cacheManager;
        this.resultClass = resultClass;
        this.checkErrors = checkErrors;
        // The key is read once here, so later changes to the builder, such as the setUserAgent
        // call in execute, do not change it.
        this.cacheKey = requestBuilder.getCacheKey();
    }

    private boolean hasCachedData() {
        return getCachedValue() != null
                || getCachedResult() != null;
    }

    @Override
    public Result getCachedResult() {
        return cacheManager == null ? null : cacheManager.getObjectOfType(cacheKey, resultClass);
    }

    @Override
    public boolean isCached() {
        return cacheManager != null
                && cacheManager.hasKey(cacheKey)
                && hasCachedData();
    }

    @Override
    public void cacheResult(Result result) {
        if (cacheManager != null) {
            cacheManager.putObject(cacheKey, result, resultClass);
        }
    }

    @Override
    public Result execute(RequestRetrier.ErrorListener errorListener) throws IOException {

        if (hasCachedData()){
            //if old data is not in cache - don't add etag
            if (cacheManager != null) {
                final String etag = cacheManager.getString(cacheKey);
                requestBuilder.setUserAgent(etag);
            }
        }

        final ResponseData data = IviHttpRequester.doGet(requestBuilder, errorListener);
        // A null response keeps the previously stored etag.
        if (data != null && cacheManager != null) {
            cacheManager.putString(cacheKey, data.getEtag(), data.getCacheControl());
        }

        return IviHttpRequester.parseObject(data, resultClass, errorListener, checkErrors);
    }

    @Override
    public Result getCachedValue() {
        return cacheManager == null ? null : cacheManager.getObject(cacheKey, resultClass);
    }
}
