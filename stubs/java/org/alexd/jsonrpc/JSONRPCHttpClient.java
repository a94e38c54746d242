// Stand-in for org.alexd.jsonrpc (android-json-rpc, customised; served by no registry): JSON-RPC over
// HTTP POST. The hooks see the request as an Apache HttpPost (headers set there are sent) and the
// answer as an Apache HttpResponse; the transport itself is HttpURLConnection.
package org.alexd.jsonrpc;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicHttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class JSONRPCHttpClient extends JSONRPCClient {

    public interface RequestHandler {
        void preprocess(HttpRequest request);
    }

    public interface ResponseHandler {
        void handle(String url, HttpPost request, String json, HttpResponse response, String result, long timeStarted, long timeLoaded);
    }

    private final String serviceUri;
    private final RequestHandler requestHandler;
    private final ResponseHandler responseHandler;

    public JSONRPCHttpClient(String uri, RequestHandler requestHandler, ResponseHandler responseHandler) {
        this.serviceUri = uri;
        this.requestHandler = requestHandler;
        this.responseHandler = responseHandler;
    }

    @Override
    protected JSONObject doJSONRequest(String json) throws JSONRPCException {
        final HttpPost post = new HttpPost(serviceUri);
        post.setHeader("Content-Type", "application/json; charset=utf-8");
        if (requestHandler != null) {
            requestHandler.preprocess(post);
        }
        final long started = System.currentTimeMillis();
        final String answer;
        final int code;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serviceUri).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(soTimeout);
            connection.setDoOutput(true);
            for (Header header : post.getAllHeaders()) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            code = connection.getResponseCode();
            final InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            answer = in == null ? "" : read(in);
        } catch (IOException e) {
            throw new JSONRPCException("IO error: " + e.getMessage(), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (responseHandler != null) {
            final HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, "");
            responseHandler.handle(serviceUri, post, json, response, answer, started, System.currentTimeMillis() - started);
        }
        final JSONObject response;
        try {
            response = new JSONObject(answer);
        } catch (JSONException e) {
            throw new JSONRPCException("Invalid JSON response (HTTP " + code + "): " + answer, e);
        }
        final Object error = response.opt("error");
        if (error != null && error != JSONObject.NULL) {
            throw new JSONRPCException(error);
        }
        return response;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
