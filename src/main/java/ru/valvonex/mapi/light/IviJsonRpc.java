/*
 * Makes signed light-server calls for content download and watch reports. A caller's request JSON
 * is serialised once. buildRequestUrl then gets a server timestamp, takes a Blowfish CMAC of the
 * timestamp plus that JSON, and opens a client whose URL carries app_version, ts and sign; the
 * same JSON string is sent through it. The timestamp cache is two static fields shared by all
 * instances, with an 8 minute lifetime and separate from VideoDescriptorRetriever's cache.
 * requestVideoFull parses the answer with VideoFullJsonParser and writes its watchId back into the
 * RpcContext.
 */
package ru.valvonex.mapi.light;

import android.text.TextUtils;

import java.io.IOException;

import org.alexd.jsonrpc.JSONRPCClient;
import org.alexd.jsonrpc.JSONRPCException;
import org.json.JSONObject;

import ru.valvonex.constants.AppConfiguration;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.tools.BlowfishCmac;
import ru.valvonex.tools.RequestSignatureKeys;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.HexUtils;

public class IviJsonRpc extends BaseIviJsonRpc {
    private static String cachedTimestamp = "";
    private static long timestampExpiry = 0;

    private static String signPayload(String timeStamp, final String json, final RequestSignatureKeys signatureKeys) {
        Assert.assertNotNull(json);
        // Timestamp and JSON are joined without a separator, so "T" and "{}" sign "T{}".
        String payloadData = timeStamp + json;
        final byte[] sign = BlowfishCmac.computeCmac(payloadData.getBytes(), signatureKeys);
        return HexUtils.toHexString(sign);
    }

    private VideoFull requestVideoFull(String method, RpcContext rpcContext, int id, boolean fromEndOfMovie,
                                       boolean forceAllowAdvDownload, String contentId, RequestSignatureKeys signatureKeys) throws Exception {
        // With fromEndOfMovie set, the id is repeatId and the config key uses repeatCount;
        // otherwise the id is getIdForMode(false) and the key uses plainCount.
        int moviefuckinid = fromEndOfMovie ? rpcContext.repeatId : rpcContext.getIdForMode(fromEndOfMovie);
        JSONObject obj1 = rpcContext.buildBaseJson(contentId, moviefuckinid, fromEndOfMovie ? AppConfiguration.getConfigKey(rpcContext.repeatCount) : AppConfiguration.getConfigKey(rpcContext.plainCount), forceAllowAdvDownload);

        // Built once because this exact text is both signed in buildRequestUrl and sent by
        // callJSONObject below.
        String req = JSONRPCClient.createJsonRequestObject(method, id, obj1).toString();

        JSONRPCClient jrpc = buildRequestUrl(lightServerUrl, moviefuckinid, req, signatureKeys);

        L.logDebugWithTag("JSONRPC", "Request: ", req);

        JSONObject result = jrpc.callJSONObject(req);
        final VideoFullJsonParser parser = new VideoFullJsonParser(method);
        parser.setResult(result);
        final VideoFull files = parser.parse();
        // A null result leaves the context's previous watchId in place.
        if (files != null) {
            rpcContext.watchId = files.watchId;
        }
        return files;
    }

    private String getRequestTimestamp() throws JSONRPCException {
        // Refetches when the cache is empty or expired; a null answer counts as empty, so the next
        // call fetches again.
        if (TextUtils.isEmpty(cachedTimestamp) || (timestampExpiry < System.currentTimeMillis())) {
            JSONRPCClient client = createClient(lightServerUrl);
            L.logDebugWithTag("JSONRPC", "Request: ", "da.timestamp.get");
            // Fetched through a plain client with the default 10000 ms timeout.
            cachedTimestamp = client.callString("da.timestamp.get");

            Assert.assertNotNull(cachedTimestamp);

            L.logDebugWithTag("JSONRPC", "Answer: ", cachedTimestamp);
            timestampExpiry = System.currentTimeMillis() + 480000L;
        }
        return cachedTimestamp;
    }

    public VideoFull downloadContent(RpcContext rpcContext, int id, String contentId, RequestSignatureKeys signatureKeys) throws Exception {
        // fromEndOfMovie and forceAllowAdvDownload are both fixed to false here.
        return requestVideoFull("da.content.download", rpcContext, id, false, false, contentId, signatureKeys);
    }

    public void reportWatched(RpcContext context, JSONObject additionalData, long time, boolean fromEndOfMovie, RequestSignatureKeys signatureKeys) throws JSONRPCException, IOException {
        int moviefuckinid = fromEndOfMovie ? context.repeatId : context.getIdForMode(fromEndOfMovie);

        // time takes the position that holds the request id in requestVideoFull.
        JSONObject json = JSONRPCClient.createJsonRequestObject("da.content.watched", time, additionalData);
        JSONRPCClient jrpc = buildRequestUrl(lightServerUrl, moviefuckinid, json.toString(), signatureKeys);

        L.logDebugWithTag("JSONRPC", "Request: ", json);
        JSONObject obj = jrpc.callJSONObject(json.toString());
        L.logDebugWithTag("JSONRPC", "Answer: ", obj);
        // Any non-null answer is passed to reportError as an ErrorObject, whether or not it holds
        // an error key.
        if (obj != null) {
            Requester.reportError(JacksonJsoner.fromJson(obj.toString(), ErrorObject.class), "da.content.watched");
        }
    }


    protected JSONRPCClient buildRequestUrl(String baseUrl, int appVersion, String requestJsonData, RequestSignatureKeys signatureKeys) throws JSONRPCException {
        String url = GeneralConstants.DevelopOptions.applyReplacements(baseUrl);
        JSONRPCClient jrpc = null;
        // With keys present, the URL becomes for example base + "?app_version=5&ts=T&sign=ab12".
        // Missing keys throw an Error rather than an Exception, so catch (Exception) blocks do not
        // catch it.
        if (signatureKeys != null) {
            String ts = getRequestTimestamp();
            String sign = signPayload(ts, requestJsonData, signatureKeys);
            jrpc = createClient(url + "?app_version=" + appVersion + "&ts=" + ts + "&sign=" + sign.toLowerCase());
        } else {
            L.logDebugWithTag("JSONRPC", "Keys not found");
            throw new Error("where is the key?");
        }
        return jrpc;
    }
}
