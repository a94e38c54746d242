// Stand-in for org.alexd.jsonrpc (android-json-rpc, customised; served by no registry): a JSON-RPC
// client. Requests are {"jsonrpc":"2.0","method":..,"params":[..],"id":..}; an answer with a
// non-null "error" member ends the call with JSONRPCException, else its "result" is returned.
package org.alexd.jsonrpc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class JSONRPCClient {
    private static final AtomicInteger ids = new AtomicInteger();

    protected int connectionTimeout = 15000;
    protected int soTimeout = 15000;

    public static JSONRPCClient create(String uri, JSONRPCParams.Versions version,
                                       JSONRPCHttpClient.RequestHandler requestHandler,
                                       JSONRPCHttpClient.ResponseHandler responseHandler) {
        return new JSONRPCHttpClient(uri, requestHandler, responseHandler);
    }

    /** A request object for the method with positional params (JSON-RPC 2.0). */
    public static JSONObject createJsonRequestObject(String method, Object... params) {
        try {
            final JSONObject request = new JSONObject();
            request.put("jsonrpc", "2.0");
            request.put("id", ids.incrementAndGet());
            request.put("method", method);
            final JSONArray array = new JSONArray();
            for (Object param : params) {
                array.put(param);
            }
            request.put("params", array);
            return request;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

    /** Sends the request, returns the whole answer; a non-null "error" member throws. */
    protected abstract JSONObject doJSONRequest(String request) throws JSONRPCException;

    protected Object doRequest(String method, Object... params) throws JSONRPCException {
        return doJSONRequest(createJsonRequestObject(method, params).toString()).opt("result");
    }

    public String callString(String method, Object... params) throws JSONRPCException {
        final Object result = doRequest(method, params);
        return result == null || result == JSONObject.NULL ? null : String.valueOf(result);
    }

    public JSONArray callJSONArray(String method, Object... params) throws JSONRPCException {
        final Object result = doRequest(method, params);
        return result instanceof JSONArray ? (JSONArray) result : null;
    }

    /** Sends a request object made beforehand (createJsonRequestObject) as it is; returns its result object. */
    public JSONObject callJSONObject(String request) throws JSONRPCException {
        final Object result = doJSONRequest(request).opt("result");
        return result instanceof JSONObject ? (JSONObject) result : null;
    }
}
