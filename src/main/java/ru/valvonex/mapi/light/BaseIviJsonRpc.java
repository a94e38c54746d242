/*
 * Calls the light JSON-RPC 2.0 server and fetches advertisement lists from it. One process-wide
 * instance lives in a static field, set through setInstance and null until then. Clients are made
 * per call by createClientWithTimeout, which applies the develop-option URL replacements and
 * attaches two shared handlers. One handler sets the User-Agent header on each request, and the
 * other writes an AppLog entry for each response. requestAdvList picks the adv method through the
 * static useOrderApi flag and returns an AdvList, or null when the server answers with an error.
 */
package ru.valvonex.mapi.light;

import java.io.IOException;

import org.alexd.jsonrpc.JSONRPCClient;
import org.alexd.jsonrpc.JSONRPCException;
import org.alexd.jsonrpc.JSONRPCHttpClient;
import org.alexd.jsonrpc.JSONRPCParams;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.constants.AndroidConstants;
import ru.valvonex.constants.AppConfiguration;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.AdditionalAdvParameters;
import ru.valvonex.logging.L;
import ru.valvonex.logging.applog.AppLogger;
import ru.valvonex.mapi.BuildConfig;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.AppLog;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvList;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ClusterUrlUtils;

public abstract class BaseIviJsonRpc {

    private static BaseIviJsonRpc instance = null;
    /**
     * Chosen once at class load: debug builds take the address from ClusterUrlUtils, and other
     * builds use the fixed address.
     */
    protected final static String lightServerUrl = BuildConfig.DEBUG ? ClusterUrlUtils.getLightUrl() : "https://api.video-service.example/light/";

    /**
     * Unchecked cast: because of erasure nothing is checked here, so a mismatch shows up as a
     * ClassCastException where the caller uses the result.
     */
    public static <T> T getInstanceAs(Class<T> c) {
        return (T) instance;
    }

    public static BaseIviJsonRpc getInstance() {
        return instance;
    }

    public static void setInstance(BaseIviJsonRpc rpc) {
        instance = rpc;
    }

    private final JSONRPCHttpClient.ResponseHandler responseHandler = new JsonRpcResponseHandler();

    private final JSONRPCHttpClient.RequestHandler requestHandler = new JsonRpcRequestHandler();

    protected JSONRPCClient createClient(String baseUrl) {
        // Default timeout of 10000 ms.
        return createClientWithTimeout(baseUrl, 10000);
    }

    protected JSONRPCClient createClientWithTimeout(String baseUrl, int timeout) {
        String url = GeneralConstants.DevelopOptions.applyReplacements(baseUrl);
        JSONRPCClient jsonrpcClient = JSONRPCClient.create(url, JSONRPCParams.Versions.VERSION_2,
                requestHandler, responseHandler);
        // The one timeout value bounds both connecting and waiting for socket data.
        jsonrpcClient.setConnectionTimeout(timeout);
        jsonrpcClient.setSoTimeout(timeout);
        L.logDebug("JSONRPC url: ", url);
        return jsonrpcClient;
    }

    public static boolean useOrderApi = false; //allows to decide: which adv API we gonna use at this moment
    public static int advOrderVersion = 0; //adv order version, sent when useOrderApi is true

    public AdvList requestAdvList(RpcAdvContext rpcContext, IAdvDatabase advDatabase, int siteId, AdvBlockType advType, int timeout, String uuid, boolean fromEndOfMovie) throws JSONException, JSONRPCException, IOException {
        Assert.assertNotNull(advDatabase);
        // Zero or negative timeouts fall back to 10000 ms.
        if (timeout <= 0) timeout = 10000;
        JSONRPCClient jsonrpcClient = createClientWithTimeout(lightServerUrl, timeout);
        JSONArray obj;
        final String advBlockType = Adv.blockTypeName(advType);
        // The order API sends siteId, advOrderVersion, the app version in an extra object and the
        // block type; advDatabase and uuid are not sent on this branch.
        if (useOrderApi) {
            JSONObject extra = new JSONObject();
            extra.put("app_version", AppConfiguration.getOverrideOr(rpcContext.getIdForMode(fromEndOfMovie)));
            obj = jsonrpcClient.callJSONArray("da.adv.get_order", siteId, advOrderVersion, extra, advBlockType);

        } else {
            // The plain API sends a context JSON built from the ad database, uuid, mode id and
            // count key, which AdditionalAdvParameters then extends.
            JSONObject obj1 = rpcContext.buildJson(advDatabase, uuid,
                    AppConfiguration.getOverrideOr(rpcContext.getIdForMode(fromEndOfMovie)),
                    AppConfiguration.getConfigKey(rpcContext.getCountForMode(fromEndOfMovie)));
            AdditionalAdvParameters.INSTANCE.fillJson(obj1);
            obj = jsonrpcClient.callJSONArray("da.adv.get", siteId, obj1, advBlockType);
        }
        // A null answer becomes empty text with a null first element, so neither error test fires
        // and AdvList below receives a null array.
        final String ansver = obj == null ? "" : obj.toString();
        // optJSONObject returns null for an empty array or a first element that is not an object.
        final JSONObject first = obj == null ? null : obj.optJSONObject(0);
        final boolean hasError = first != null && first.has("error");

        // An error is recognised by the "{error" text prefix or by an "error" object as the first
        // array element. It is reported under da.adv.get in both branches, and null is returned.
        if (ansver.startsWith("{error") || hasError) {
            // Parses only the first element when it carries the error, otherwise the whole answer
            // text.
            ErrorObject errorObject = JacksonJsoner.fromJson(hasError ? first.toString() : ansver, ErrorObject.class);
            Requester.reportError(errorObject, "da.adv.get");
            return null;
        } else {
            L.logErrorText("Advertisement requested..");
            L.logErrorText(ansver);
            return new AdvList(advType, obj);
        }
    }

    private static class JsonRpcRequestHandler implements JSONRPCHttpClient.RequestHandler {
        @Override
        public void preprocess(HttpRequest httpRequest) {
            httpRequest.setHeader("User-Agent", AndroidConstants.USER_AGENT);
        }
    }

    private static class JsonRpcResponseHandler implements JSONRPCHttpClient.ResponseHandler {
        @Override
        public void handle(String url, HttpPost request, String json, HttpResponse response, String result, long timeStarted, long timeLoaded) {
            L.logDebug("Request was executed in ", timeLoaded, " milliseconds");
            // Each response becomes an AppLog: HTTP method as category, URL as label, request JSON
            // as action, status code as count, response text as value and load time as duration.
            final AppLog appLog = new AppLog();
            appLog.setTimestamp(timeStarted);
            appLog.setEvent("light_server");
            appLog.setCategory(request.getMethod());
            appLog.setLabel(url);
            appLog.setAction(json);
            appLog.setCount(response.getStatusLine().getStatusCode());
            appLog.setValue(result);
            appLog.setDuration(timeLoaded);
            AppLogger.getInstance().write(appLog);
        }
    }
}
