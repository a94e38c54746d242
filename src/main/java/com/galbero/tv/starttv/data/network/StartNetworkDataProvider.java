/*
 * Implements the service's data and token calls over Retrofit, running each request synchronously
 * with execute on the calling thread. Each public method builds its call in a lambda, and
 * makeServiceApiRequest or makeAuthApiRequest runs it against the proxy API first and the direct
 * API second, both taken from the shared factory. Most methods use a result only when
 * isGoodResponse holds. Parse and I/O failures are logged, reported as non-fatal and turned into a
 * null return, so callers must treat null as failure. The API key is read once in the constructor
 * and passed on every request.
 */
package com.galbero.tv.starttv.data.network;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.network.Cleanable;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.starttv.data.network.response.SelectionResponse;
import com.galbero.tv.starttv.model.DownloadOptions;
import com.galbero.tv.starttv.model.StartPlayback;
import com.galbero.tv.starttv.model.StartSelection;
import com.galbero.tv.starttv.model.StartTvVodItemCategory;
import com.galbero.tv.starttv.model.StartTvVodItemSet2;
import com.galbero.tv.starttv.model.StartVodItem;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import app.di.AppContainer;
import app.res.StringResources;
import app.start.data.StartApi;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class StartNetworkDataProvider implements StartApi {
    /**
     * Gson body of the token request; the device id given to requestToken is serialized under
     * user_id.
     */
    static class TokenRequestBody {
        final @SerializedName("user_id") String iid;

        private TokenRequestBody(String iid) {
            this.iid = iid;
        }
    }

    /**
     * Gson target of the token response, filled from the authentication_token and _id fields.
     */
    static class TokenItem {
        @SerializedName("authentication_token") String tokenString;
        @SerializedName("_id") String id;
    }

    private static final String LOG_TAG = LogUtil.tagFor(StartNetworkDataProvider.class);

    /**
     * Looked up in requestVideoFileSize; OkHttp header lookup ignores case, so Content-Length
     * matches as well.
     */
    private static final String HEADER_CONTENT_LENGTH = "content-length";

    /**
     * Read from string resources once and sent as a query or header value on each call.
     */
    private final String mApiKey;
    /**
     * Shared factory whose getters create and cache each API lazily.
     */
    private final StartServiceApiFactory mApiFactory;

    /**
     * The getters ask the factory on every call instead of keeping their own copies, so a factory
     * clean() takes effect on the next request.
     */
    private StartAuthApi getAuthApi() {
        return mApiFactory.getStartAuthApi();
    }
    private StartAuthApi getAuthApiProxy() {
        return mApiFactory.getStartAuthApiProxy();
    }
    private StartServiceApi getServiceApi() {
        return mApiFactory.getStartServiceApi();
    }
    private StartServiceApi getServiceApiProxy() {
        return mApiFactory.getStartServiceApiProxy();
    }

    /**
     * Needs AppContainer's context and registry to be ready; a libstarttv entry of another type
     * makes the cast throw.
     */
    public StartNetworkDataProvider() {
        mApiKey = AppContainer.getContext().getString(StringResources.start_api_key);
        mApiFactory = (StartServiceApiFactory) AppContainer.getRegistry().get(Cleanable.class, "libstarttv");
    }

    /**
     * Lets one lambda build the same call against either the proxy or the direct auth API.
     */
    private interface AuthApiRequestMaker<T> {
        Call<T> makeCall(StartAuthApi api);
    }

    /**
     * Same idea for the service API, letting each public method describe its call once.
     */
    private interface ServiceApiRequestMaker<T> {
        Call<T> makeCall(StartServiceApi api);
    }

    /**
     * Usable means present, a 2xx status and a parsed non-null body; a null response covers the
     * case where the proxy call threw before assigning.
     */
    private <T> boolean isGoodResponse(Response<T> response) {
        return (response != null && response.isSuccessful() && response.body() != null);
    }

    // Tries the proxy first and falls back to the direct API.
    private <T> Response<T> makeAuthApiRequest(AuthApiRequestMaker<T> requestMaker) throws IOException {
        // Stays null if the proxy call throws, which sends control to the direct call.
        Response<T> response = null;
        try {
            response = requestMaker.makeCall(getAuthApiProxy()).execute();
        } catch (IOException e) {
            LogUtil.logException(LOG_TAG, e);
        }
        if (isGoodResponse(response)) return response;
        // The direct result is returned as it is, even when it is bad. An IOException from the
        // proxy call is logged and also leads to this fallback.
        response = requestMaker.makeCall(getAuthApi()).execute();
        return response;
    }

    // Tries the proxy first and falls back to the direct API.
    private <T> Response<T> makeServiceApiRequest(ServiceApiRequestMaker<T> requestMaker) throws IOException {
        Response<T> response = null;
        try {
            response = requestMaker.makeCall(getServiceApiProxy()).execute();
        } catch (IOException e) {
            LogUtil.logException(LOG_TAG, e);
        }
        if (isGoodResponse(response)) return response;
        // Same rule as the auth path: the direct result is returned unchecked, and a proxy
        // IOException also falls through to this line.
        response = requestMaker.makeCall(getServiceApi()).execute();
        return response;
    }

    /**
     * Picks the endpoint from the type string, e.g. Product.Series goes to mobile/series/{id}. Any
     * other type, null included, throws IllegalArgumentException, which the catch below does not
     * cover, so it reaches the caller.
     */
    public StartVodItem getStartTvVodItemById(String id, String type) {
        try {
            Response<StartVodItem> response;
            if ("Product.Movie".equals(type)) {
                response = makeServiceApiRequest(startServiceApi -> startServiceApi.requestStartTvMovieVodItemById(id, mApiKey));
            }
            else if ("Product.Series".equals(type)) {
                response = makeServiceApiRequest(startServiceApi -> startServiceApi.requestStartTvSeriesVodItemById(id, mApiKey));
            }
            else {
                throw new IllegalArgumentException("Unknown VodItem type: " + type);
            }
            if (isGoodResponse(response)) {
                return response.body();
            }
        } catch (JsonSyntaxException | IOException e) {
            // JsonSyntaxException covers a body Gson cannot parse; either error is logged,
            // reported as non-fatal, and the method returns null.
            LogUtil.logException(LOG_TAG, e);
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    /**
     * The JWT goes out as the auth_token query and user as device_id, following the
     * StartServiceApi mapping.
     */
    @Override
    public DownloadOptions requestDownloadOptionsByPath(String path, String prmSignatureJwt, String user) {
        try {
            Response<DownloadOptions> response = makeServiceApiRequest(startServiceApi -> startServiceApi.requestDownloadOptionsByPath(path, mApiKey, prmSignatureJwt, user));
            if (isGoodResponse(response)) {
                return response.body();
            }

        } catch (JsonSyntaxException | IOException e) {
            LogUtil.logException(LOG_TAG, e);
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<StartSelection> requestSelectionsByPath(String path) {
        try {
            Response<SelectionResponse> response = makeServiceApiRequest(startServiceApi -> startServiceApi.requestSelectionsByPath(path, mApiKey));
            if (isGoodResponse(response)) {
                // Returns the list held in the wrapper body rather than the wrapper itself.
                return response.body().getSelections();
            }

        } catch (JsonSyntaxException | IOException e) {
            LogUtil.logException(LOG_TAG, e);
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public StartPlayback requestStartPlayback(String path, String authToken, String user) {
        try {
            // authToken goes out as the Authentication-Token header and user as device_id; here
            // the key is sent as the Api-Key header, not the apikey query.
            Response<StartPlayback> response = makeServiceApiRequest(startServiceApi -> startServiceApi.requestPlayback(path, authToken, mApiKey, user));
            if (isGoodResponse(response)) {
                return response.body();
            }

        } catch (JsonSyntaxException | IOException e) {
            LogUtil.logException(LOG_TAG, e);
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    public StartTvVodItemCategory requestStartTvCategory(String categoryClass, String categoryId) {
        try {
            // Both values fill mobile/{categoryClass}/{categoryId}, e.g. genre and 12 give
            // mobile/genre/12; they are not marked encoded, so Retrofit escapes any slash in them.
            Response<StartTvVodItemCategory> response = makeServiceApiRequest(startServiceApi -> startServiceApi.requestStartTvCategory(categoryClass, categoryId, mApiKey));
            if (isGoodResponse(response)) {
                return response.body();
            }

        } catch (JsonSyntaxException | IOException e) {
            LogUtil.logException(LOG_TAG, e);
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    public List<StartVodItem> requestStartTvFeaturedVodItems() {
        try {
            // Fixed mobile/featured endpoint with only the key as input.
            Response<List<StartVodItem>> response = makeServiceApiRequest(startServiceApi -> startServiceApi.requestStartTvFeaturedVodItems(mApiKey));
            if (isGoodResponse(response)) {
                return response.body();
            }

        } catch (JsonSyntaxException | IOException e) {
            LogUtil.logException(LOG_TAG, e);
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public StartTvVodItemSet2 requestStartTvVodItemSet2ByPath(String path) {
        try {
            // The path is sent encoded, so its slashes stay as path separators.
            Response<StartTvVodItemSet2> response = makeServiceApiRequest(startServiceApi -> startServiceApi.requestStartTvVodItemSet2ByPath(path, mApiKey));
            if (isGoodResponse(response)) {
                return response.body();
            }

        } catch (JsonSyntaxException | IOException e) {
            LogUtil.logException(LOG_TAG, e);
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    public List<StartVodItem> requestStartTvVodItems(String pathParams) {
        try {
            // Unlike the ByPath methods, pathParams fills a single mobile/{pathParam} segment and
            // Retrofit escapes any slash in it, e.g. new gives mobile/new.
            Response<List<StartVodItem>> response = makeServiceApiRequest(startServiceApi -> startServiceApi.requestStartTvVodItems(pathParams, mApiKey));
            if (isGoodResponse(response)) {
                return response.body();
            }

        } catch (JsonSyntaxException | IOException e) {
            LogUtil.logException(LOG_TAG, e);
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<StartVodItem> requestStartTvVodListByPath(String path) {
        try {
            // Same proxy-then-direct flow as the other path lookups, yielding a flat item list.
            Response<List<StartVodItem>> response = makeServiceApiRequest(startServiceApi -> startServiceApi.requestStartTvVodListByPath(path, mApiKey));
            if (isGoodResponse(response)) {
                return response.body();
            }

        } catch (JsonSyntaxException | IOException e) {
            LogUtil.logException(LOG_TAG, e);
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public List<StartTvVodItemSet2> requestTapesByPath(String path) {
        try {
            // The path's body is parsed as a list of item sets.
            Response<List<StartTvVodItemSet2>> response = makeServiceApiRequest(startServiceApi -> startServiceApi.requestTapesByPath(path, mApiKey));
            if (isGoodResponse(response)) {
                return response.body();
            }

        } catch (JsonSyntaxException | IOException e) {
            LogUtil.logException(LOG_TAG, e);
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public String requestToken(String deviceId) {
        try {
            // The device id is wrapped as the user_id body field, and only the
            // authentication_token string is returned.
            TokenRequestBody requestBody = new TokenRequestBody(deviceId);
            Response<TokenItem> response = makeAuthApiRequest(startAuthApi -> startAuthApi.requestToken(requestBody, mApiKey));
            if (isGoodResponse(response)) {
                return response.body().tokenString;
            }

        } catch (JsonSyntaxException | IOException e) {
            // Printed to standard error instead of going through LogUtil, but still reported as
            // non-fatal.
            e.printStackTrace();
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public Long requestVideoFileSize(String path, String prmSignatureJwt, String user) {
        try {
            // A HEAD request, so the body is Void and always null; success is judged by the status
            // alone, because isGoodResponse would reject the empty body.
            Response<Void> response = makeServiceApiRequest(startServiceApi -> startServiceApi.requestVideoHeaders(path, mApiKey, prmSignatureJwt, user));
            // execute either returns a response or throws, so response is never null when this
            // line runs.
            if (response.isSuccessful()) {
                String contentLength = response.headers().get(HEADER_CONTENT_LENGTH);
                // A missing header gives null, e.g. 1048576 returns 1048576L; a value that is not
                // a decimal long throws NumberFormatException out of this method.
                if (contentLength != null) return Long.parseLong(contentLength);
            }
        } catch (JsonSyntaxException | IOException e) {
            LogUtil.logException(LOG_TAG, e);
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }

    @Override
    public StartVodItem requestVodItemByPath(String path) {
        try {
            // Single item fetched by a server-given path rather than by id and type.
            Response<StartVodItem> response = makeServiceApiRequest(startServiceApi -> startServiceApi.requestVodItemByPath(path, mApiKey));
            if (isGoodResponse(response)) {
                return response.body();
            }

        } catch (JsonSyntaxException | IOException e) {
            LogUtil.logException(LOG_TAG, e);
            CrashReporter.recordNonFatal(e);
        }
        return null;
    }
}
