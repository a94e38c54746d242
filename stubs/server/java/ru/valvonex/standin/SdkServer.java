// Stand-in for the video SDK's servers (mobile API, JSON-RPC "light" server, VAST, statistics, media): see the class comment.
package ru.valvonex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the SDK's servers (the mobile API under /mobileapi/, the JSON-RPC 2.0 "light" server under
 * /light/, the VAST ad server under /mad/vast/, the statistics logger and media files), which cannot be had
 * here. It answers on 127.0.0.1 on a free port from the data files in stubs/server/data, in the envelopes
 * the SDK parses ({"result": ...} / {"error": {...}}), and keeps the state the SDK changes (statistics
 * events, the requests it saw). The SDK reaches it through
 * GeneralConstants.DevelopOptions.replacementRules, see {@link #replacementRules()}.
 */
public final class SdkServer implements AutoCloseable {

    private final HttpServer server;
    private final File dataDir;
    /** Every request seen, as "METHOD /path?query". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Statistics and logger events received (query or body of each). */
    public final List<String> statistics = Collections.synchronizedList(new ArrayList<>());
    /** Media files answered with 200, by path. */
    public final List<String> served = Collections.synchronizedList(new ArrayList<>());
    /** Content ids a test marks bought (test-only state): the billing routes answer an eternal purchase of them. */
    public final Set<String> paidContent = Collections.synchronizedSet(new HashSet<>());

    public SdkServer() throws IOException {
        this(findDataDir());
    }

    public SdkServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private static File findDataDir() {
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            final File data = new File(dir, "stubs/server/data");
            if (data.isDirectory()) return data;
        }
        throw new IllegalStateException("stubs/server/data not found");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Rules for GeneralConstants.DevelopOptions.replacementRules: every SDK host goes to this server. */
    public String replacementRules() {
        return "^https?://[^/]+/%%" + baseUrl();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            final String path = ex.getRequestURI().getPath();
            final String rawQuery = ex.getRequestURI().getRawQuery();
            final byte[] body = ex.getRequestBody().readAllBytes();
            requests.add(ex.getRequestMethod() + " " + path + (rawQuery == null || rawQuery.isEmpty() ? "" : "?" + rawQuery));
            final Map<String, String> params = parseQuery(rawQuery);
            if ("POST".equals(ex.getRequestMethod()) && body.length > 0 && !path.startsWith("/light")) {
                params.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            }
            if (path.startsWith("/mobileapi/")) {
                mobileApi(ex, path.substring("/mobileapi/".length()), params, body);
            } else if (path.startsWith("/light")) {
                jsonRpc(ex, new String(body, StandardCharsets.UTF_8));
            } else if (path.startsWith("/mad/vast")) {
                // no ad for any content: an empty VAST document
                send(ex, 200, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"2.0\"></VAST>");
            } else if (path.startsWith("/media/")) {
                final File file = new File(new File(dataDir, "media"), new File(path).getName());
                if (file.isFile()) {
                    sendBytes(ex, 200, path.endsWith(".mpd") ? "application/dash+xml" : "video/mp4", Files.readAllBytes(file.toPath()));
                    served.add(path);
                } else {
                    send(ex, 404, "text/plain", "not found");
                }
            } else if (path.startsWith("/logger")) {
                statistics.add(rawQuery != null ? rawQuery : new String(body, StandardCharsets.UTF_8));
                send(ex, 200, "text/plain", "ok");
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            send(ex, 500, "application/json", "{\"error\": {\"code\": 500, \"message\": " + JSONObject.quote(String.valueOf(e)) + "}}");
        } finally {
            ex.close();
        }
    }

    private void mobileApi(HttpExchange ex, String method, Map<String, String> params, byte[] body) throws Exception {
        // strip the version suffix: "videoinfo/v7/" -> "videoinfo"
        final String name = method.replaceAll("/v\\d+/?.*$", "").replaceAll("/$", "");
        Object result;
        switch (name) {
            case "geocheck/whoami":
                result = readJson("whoami.json");
                break;
            case "appversioninfo":
                result = readJson("appversioninfo.json");
                break;
            case "timestamp":
                result = String.valueOf(System.currentTimeMillis() / 1000);
                break;
            case "user/info":
                result = sessionUser(params.get("session"));
                break;
            case "videoinfo":
                result = readJson("content/" + safeId(params.get("id")) + ".json");
                break;
            case "video/get":
            case "additional/video/get":
                result = readJson("descriptor/" + safeId(params.get("id")) + ".json");
                break;
            case "watchhistory":
                result = Boolean.TRUE;
                break;
            case "billing":
                // billing/vN/...: nothing is bought here, no purchases, nothing paid, unless a test marked the content paid
                final JSONArray purchases = new JSONArray();
                if (paidContent.contains(params.get("id"))) {
                    purchases.put(new JSONObject().put("id", 1).put("object_id", Integer.parseInt(params.get("id")))
                            .put("object_type", "content").put("ownership_type", "eternal").put("downloadable", true));
                }
                result = new JSONObject().put("purchases", purchases);
                break;
            default:
                if (name.startsWith("log/") || name.contains("statistic")) {
                    statistics.add(params.toString());
                    result = Boolean.TRUE;
                } else {
                    result = null;
                }
        }
        if (result == null) {
            send(ex, 200, "application/json", new JSONObject().put("error", notFound()).toString());
        } else {
            send(ex, 200, "application/json", new JSONObject().put("result", result).toString());
        }
    }

    /** JSON-RPC 2.0: {"method", "params", "id"} -> {"jsonrpc", "result"|"error", "id"}. */
    private void jsonRpc(HttpExchange ex, String body) throws Exception {
        final JSONObject request = new JSONObject(body);
        final String method = request.optString("method");
        final JSONObject response = new JSONObject().put("jsonrpc", "2.0").put("id", request.opt("id"));
        Object result = null;
        if ("da.timestamp.get".equals(method)) {
            result = String.valueOf(System.currentTimeMillis() / 1000);
        } else if ("da.content.watched".equals(method)) {
            statistics.add(body);
            result = Boolean.TRUE;
        } else if ("da.content.download".equals(method)) {
            // the download answer of the content asked (the first param), from its file
            result = readJson("rpc/da.content.download/" + safeId(String.valueOf(request.getJSONArray("params").opt(0))) + ".json");
        } else if (method.matches("[a-z_.]+")) {
            result = readJson("rpc/" + method + ".json");
        }
        if (result != null) {
            response.put("result", result);
        } else if (method.startsWith("da.adv.")) {
            // the stand-in has no ad for any content
            response.put("result", new JSONArray());
        } else if ("da.content.download".equals(method)) {
            // a content this server does not hold
            response.put("error", notFound());
        } else {
            response.put("error", error(-32601, "Method not found: " + method));
        }
        send(ex, 200, "application/json", response.toString());
    }

    /** Number of each user (the ivi API's user id) this server has answered for, from 1. */
    private final Map<String, Integer> userNumbers = new LinkedHashMap<>();

    /**
     * The user of a session the ivi API issued (the main stand-in's, asked by its user/info at the port of
     * "app.server.port"): user.json with that user's number as its ids; null (not found) for a session it did not issue.
     */
    private synchronized Object sessionUser(String session) throws Exception {
        final String port = System.getProperty("app.server.port");
        if (session == null || port == null) return null;
        final JSONObject reply;
        try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + port + "/mobileapi/user/info/v5/?session="
                + java.net.URLEncoder.encode(session, StandardCharsets.UTF_8)).openStream()) {
            reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
        if (!reply.has("result")) return null;
        final int number = userNumbers.computeIfAbsent(reply.getJSONObject("result").getString("id"), k -> userNumbers.size() + 1);
        return ((JSONObject) readJson("user.json")).put("id", number).put("master_uid", number).put("uid", String.valueOf(number));
    }

    private JSONObject notFound() throws Exception {
        return ((JSONObject) readJson("errors.json")).getJSONObject("not_found");
    }

    private static JSONObject error(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("message", message).put("user_message", message);
    }

    private static String safeId(String id) {
        return id != null && id.matches("\\d+") ? id : "-";
    }

    /** The parsed file, with {BASE} in strings replaced by this server's address; null if there is none. */
    private Object readJson(String name) throws IOException, JSONException {
        final File file = new File(dataDir, name);
        if (!file.isFile()) return null;
        final String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{BASE}", baseUrl());
        return new JSONTokener(text).nextValue();
    }

    private static Map<String, String> parseQuery(String query) {
        final Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return map;
        for (String pair : query.split("&")) {
            final int eq = pair.indexOf('=');
            final String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        sendBytes(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
