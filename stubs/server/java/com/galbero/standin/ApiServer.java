// Stand-in for the app's main REST API and the providers' APIs it names (no such server can be had here): see the class comment.
package com.galbero.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's main REST API (the "Bradbury" backend named by ServerUrls: screens, app, live,
 * favorites, logs ...), which cannot be had here. It listens on 127.0.0.1 on the build's port, answers in the
 * envelope the app parses ({"result": ...} or {"error": {"message", "code"}}), serves the read-only answers
 * from the data files in stubs/server/data/api and keeps the state the app changes: users, registered
 * devices (by the "iid" header), e-mail and push settings, favourites, issued SMS codes, received log uploads.
 *
 * Sign-in: POST v1/user/request-password.json {"MSISDN"} issues a 4-digit code (printed on stdout as
 * "SMS to <msisdn>: <code>" and readable with GET /standin/sms/<msisdn>); POST v3/user/register-device.json
 * {"MSISDN","code","title"} checks it and registers the device under its "iid" header (or a new IID it issues). A device on
 * the carrier's network (field networkMsisdn) has its number detected (GET v1/user/msisdn.json) and signs in without a
 * code (POST v3/user/register-device/msisdn.json). Errors follow the request: 401 for a wrong
 * code or an unknown device, 409 for an e-mail another user holds, 429 for a fourth code request within a
 * minute, 404 for a device the user does not own, 451 for a channel the data files mark "Blocked", 402 for
 * a service purchase or a partner film's (v1/purchase/ivi.json; billing answers unpaid; services come from services.json, less those the account holds, the content each covers from service_contents.json). DELETE v1/purchase/service.json turns a paid service off. GET v2/message/<uid>.json gives
 * the message messages.json addresses to that user's number (none: an empty result).
 * Every URL name of the version reply points here with the path "name/"; that first segment is dropped
 * before routing. The obverix provider's dictionaries (v1/genres, v1/countries, v1/age-categories) and
 * items (v1/item/<id>), catalogue pages (v1/items.json, sorted by "sort") and season episodes
 * (v1/item/<id>/season/<n>) come from the obverix_*.json data files.
 *
 * The ivi catalogue API (URL name "ivi", and its absolute paths under /mobileapi/) answers from the ivi_*.json
 * data files: a device registers (token), fetches a challenge, posts its solution (the stand-in's challenge: the
 * "count" smallest numbers n whose SHA-256 of seed + n starts with "size" zero bits, comma-joined) and then logs
 * in with the verimatrix id the challenge issued (or a main-API user's VerimatrixId) for a session; calls naming
 * an unknown session get error 118. Catalogue, collections, categories, countries, video and compilation info,
 * episodes filter and page (from/to inclusive, "fields") the data files; billing answers unpaid.
 */
public final class ApiServer implements AutoCloseable {

    public static final String[] URL_NAMES = {"screens", "app", "live", "favorites", "wanga", "obverix", "ss",
            "apissserver", "search", "views", "sharing", "app_auth", "logs", "start", "start_auth", "start_proxy", "ivi"};

    /** The API's times (DateFormats' yyyy-MM-dd'T'HH:mm:ssXXX): OffsetDateTime.toString() leaves out a whole minute's :00 seconds. */
    private static final java.time.format.DateTimeFormatter DATE_TIME = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");

    private final HttpServer server;
    private final File dataDir;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    /** What the version reply says (a test raises them to ask for an update): the oldest app version still served, the latest. */
    public volatile int minimumClientVersion, currentClientVersion;
    /** Set by a test: the service may not be offered where this device is; the menu is refused with 451 (Unavailable For Legal Reasons). */
    public volatile boolean unavailableForLegalReasons;
    /** Set by a test: the server offers its cross-promo (cross_promo.json) to signed-in users; otherwise it has none (an empty list). */
    public volatile boolean crossPromo;
    /** Every request seen, as "METHOD /path". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Feedback received (v1/feedback.json), each as "email: message". */
    public final List<String> feedback = Collections.synchronizedList(new ArrayList<>());
    /** Bodies of log uploads received on the "logs" URL. */
    public final List<String> logUploads = Collections.synchronizedList(new ArrayList<>());

    /** The number the carrier's network reports for this device (v1/user/msisdn.json); null: not on its network. */
    public volatile String networkMsisdn;
    /** Service ids whose purchase succeeds; billing answers unpaid for all others (tests may add ids). */
    public final java.util.Set<Integer> paid = Collections.synchronizedSet(new java.util.LinkedHashSet<>());
    /** Host and port of the smart TVs' "ss" socket (a SmartTvPeer) that the version reply names; null: this server. */
    public volatile String ssHost;
    /** iids of the devices that are smart TVs: v1/stvs/<uid> lists those of the asking device's account. */
    private final java.util.Set<String> smartTvs = Collections.synchronizedSet(new java.util.LinkedHashSet<>());
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, List<Long>> smsRequests = new LinkedHashMap<>();
    /** msisdn -> user object (UserInfo fields). */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** iid -> device object {IID, DeviceName, RegistrationDate, MSISDN}. */
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** iid -> the settings that device has changed (v1/app/device-info.json). */
    private final Map<String, JsonObject> deviceSettings = new LinkedHashMap<>();
    /** iid -> issued CAS token. */
    private final Map<String, String> casTokens = new LinkedHashMap<>();
    private int nextUserId = 1;
    private int nextFavoriteId = 1;

    public ApiServer() throws IOException {
        this(findDataDir());
    }

    public ApiServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        // The app's default URLs (app.core.AppBuildConfig) name the port that the build fixed: listen there.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                app.core.AppBuildConfig.SERVER_PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private static File findDataDir() {
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File data = new File(dir, "stubs/server/data/api");
            if (data.isDirectory()) return data;
        }
        throw new IllegalStateException("stubs/server/data/api not found");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL of one URL name, ending in "/". */
    public String url(String name) {
        return "http://127.0.0.1:" + port() + "/" + name + "/";
    }

    /** A copy of the account of this number (UserInfo fields: Email, Push, PushToken ...), or null. */
    public synchronized JsonObject user(String msisdn) {
        return users.containsKey(msisdn) ? users.get(msisdn).deepCopy() : null;
    }

    /** A smart TV signed in to the account of this number (as a TV signs in): a device of that account. */
    public synchronized void addSmartTv(String msisdn, String iid, String title) {
        JsonObject device = new JsonObject();
        device.addProperty("IID", iid);
        device.addProperty("DeviceName", title);
        device.addProperty("RegistrationDate", System.currentTimeMillis() / 1000);
        device.addProperty("MSISDN", msisdn);
        devices.put(iid, device);
        smartTvs.add(iid);
    }

    /** The last SMS code issued to this number, or null. */
    public synchronized String smsCode(String msisdn) {
        return smsCodes.get(msisdn);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            requests.add(method + " " + path);
            byte[] body = readAll(ex.getRequestBody());
            String rel = path.startsWith("/") ? path.substring(1) : path;
            for (String name : URL_NAMES) {
                if (rel.startsWith(name + "/")) {
                    if (name.equals("logs")) {
                        logUploads.add(new String(body, StandardCharsets.UTF_8));
                        send(ex, 200, "{\"result\":true}");
                        return;
                    }
                    rel = rel.substring(name.length() + 1);
                    if (name.equals("ivi")) {
                        ivi(ex, method, rel, body);
                        return;
                    }
                    break;
                }
            }
            // The ivi API's absolute paths (/mobileapi/...) sit beside its base URL.
            if (rel.startsWith("mobileapi/")) {
                ivi(ex, method, rel.substring("mobileapi/".length()), body);
                return;
            }
            if (rel.startsWith("api/")) rel = rel.substring(4);
            route(ex, method, rel, body);
        } catch (RuntimeException e) {
            send(ex, 500, error(e.toString(), 500));
        }
    }

    private synchronized void route(HttpExchange ex, String method, String p, byte[] body) throws IOException {
        String iid = ex.getRequestHeaders().getFirst("iid");
        Matcher m;
        if (p.startsWith("standin/sms/")) {
            String code = smsCodes.get(p.substring("standin/sms/".length()));
            send(ex, code == null ? 404 : 200, code == null ? "" : code);
        } else if ((m = Pattern.compile("v2/app/version/([^/]+)\\.json").matcher(p)).matches()) {
            JsonArray urls = new JsonArray();
            for (String name : URL_NAMES) {
                JsonObject u = new JsonObject();
                u.addProperty("name", name);
                // the second screen's "ss" is a web socket
                u.addProperty("protocol", name.equals("ss") ? "ws" : "http");
                u.addProperty("host", name.equals("ss") && ssHost != null ? ssHost : "127.0.0.1:" + port());
                u.addProperty("path", name + "/");
                urls.add(u);
            }
            JsonObject r = new JsonObject();
            r.add("ApiUrls", urls);
            r.addProperty("MinimumClientVersion", minimumClientVersion);
            r.addProperty("CurrentClientVersion", currentClientVersion);
            ok(ex, r);
        } else if (p.matches("v1/config/[^/]+")) {
            ok(ex, file("config.json"));
        } else if (p.matches("v10/menu/[^/]+\\.json")) {
            if (unavailableForLegalReasons) send(ex, 451, error("Unavailable for legal reasons", 451));
            else ok(ex, file("menu.json"));
        } else if (p.matches("v3/start/[^/]+\\.json")) {
            ok(ex, file("start_pages.json"));
        } else if (p.matches("v1/popup/[^/]+\\.json")) {
            // the popups offered when a purchase is cancelled (CancelPopupDialog): popup.json
            ok(ex, file("popup.json"));
        } else if (p.equals("v1/service/cross-promo")) {
            ok(ex, crossPromo ? file("cross_promo.json") : new JsonArray());
        } else if ((m = Pattern.compile("v13/screens/[^/]+/([^/]+)\\.json").matcher(p)).matches()) {
            JsonElement screen = file("screen_" + m.group(1) + ".json");
            if (screen == null) send(ex, 404, error("Screen not found", 404));
            else ok(ex, screen);
        } else if (p.equals("v1/app/device-info.json")) {
            JsonArray configs = file("device-info.json").getAsJsonArray();
            JsonObject own = deviceSettings.computeIfAbsent(String.valueOf(iid), k -> new JsonObject());
            if (method.equals("POST")) {
                // a device setting ({"name", "value"}: the logging switch's "sendlog") kept for this device
                JsonObject setting = json(body);
                own.add(str(setting, "name"), setting.get("value"));
                ok(ex, new JsonPrimitive(true));
            } else {
                own.entrySet().forEach(e -> configs.get(0).getAsJsonObject().add(e.getKey(), e.getValue()));
                ok(ex, configs);
            }
        } else if ((m = Pattern.compile("v1/(genres|countries|age-categories)\\.json").matcher(p)).matches()) {
            ok(ex, file("obverix_" + m.group(1) + ".json"));
        } else if ((m = Pattern.compile("v1/item/(\\d+)\\.json").matcher(p)).matches()) {
            JsonObject item = byId(file("obverix_items.json"), Integer.parseInt(m.group(1)));
            if (item == null) send(ex, 404, error("Item not found", 404));
            else ok(ex, onThisServer(item, "PlayUrl"));
        } else if (p.equals("v1/items.json")) {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            ok(ex, obverixItems(q));
        } else if ((m = Pattern.compile("v1/item/(\\d+)/season/(-?\\d+)\\.json").matcher(p)).matches()) {
            JsonArray episodes = new JsonArray();
            for (JsonElement e : file("obverix_episodes.json").getAsJsonArray()) {
                JsonObject episode = e.getAsJsonObject();
                if (str(episode, "VodId").equals(m.group(1)) && str(episode, "SeasonNumber").equals(m.group(2))) episodes.add(onThisServer(episode, "PlayUrl"));
            }
            ok(ex, episodes);
        } else if ((m = Pattern.compile("play/(\\d+)/(-?\\d+)/(\\d+)").matcher(p)).matches()) {
            // an episode's play URL: its streams (bare), for the account whose ObverixToken the "token" query gives
            String token = query(ex.getRequestURI().getRawQuery()).get("token");
            if (token == null || users.values().stream().noneMatch(u -> token.equals(str(u, "ObverixToken")))) {
                send(ex, 401, error("Unknown obverix token", 401));
                return;
            }
            JsonObject episode = null;
            for (JsonElement e : file("obverix_episodes.json").getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "VodId").equals(m.group(1)) && str(o, "SeasonNumber").equals(m.group(2)) && str(o, "Number").equals(m.group(3))) episode = o;
            }
            if (episode == null) {
                send(ex, 404, error("Episode not found", 404));
                return;
            }
            String stream = str(onThisServer(episode, "Stream"), "Stream");
            JsonObject hls = new JsonObject();
            hls.addProperty("sd", stream);
            JsonObject downloads = new JsonObject();
            downloads.add("hls", hls);
            JsonObject video = new JsonObject();
            video.addProperty("hls", stream);
            video.add("downloads", downloads);
            // the duration is the playlist's: the sum of its segments' EXTINF seconds
            float seconds = 0;
            for (String line : Files.readAllLines(new File(new File(dataDir.getParentFile(), "media"), str(episode, "Stream").replaceAll(".*/", "")).toPath()))
                if (line.startsWith("#EXTINF:")) seconds += Float.parseFloat(line.substring(8, line.indexOf(',')));
            JsonObject info = new JsonObject();
            info.addProperty("duration", seconds);
            JsonObject streams = new JsonObject();
            streams.add("video", video);
            streams.add("episode", info);
            send(ex, 200, gson.toJson(streams));
        } else if (p.equals("v6/live.json")) {
            JsonArray list = providerChannels(query(ex.getRequestURI().getRawQuery()).get("provider"));
            ok(ex, list);
        } else if ((m = Pattern.compile("v1/live/(\\d+)\\.json").matcher(p)).matches()) {
            JsonObject channel = channel(Integer.parseInt(m.group(1)));
            if (channel == null) send(ex, 404, error("Channel not found", 404));
            else if (channel.has("Blocked") && channel.get("Blocked").getAsBoolean())
                send(ex, 451, error("Unavailable for legal reasons", 451));
            else ok(ex, channel);
        } else if (p.equals("v1/cas/token.json")) {
            casToken(ex, iid);
        } else if ((m = Pattern.compile("media/([^/]+)").matcher(p)).matches()) {
            media(ex, m.group(1));
        } else if (p.equals("v2/epg/screen.json")) {
            epgScreen(ex, query(ex.getRequestURI().getRawQuery()));
        } else if ((m = Pattern.compile("v2/recommend/epg/(\\d+)\\.json").matcher(p)).matches()) {
            // recommended programmes, the same for any cohort: the one on now of each channel of the asked provider
            long now = System.currentTimeMillis() / 1000;
            StringBuilder ids = new StringBuilder();
            for (JsonElement e : providerChannels(query(ex.getRequestURI().getRawQuery()).get("provider"))) ids.append(',').append(e.getAsJsonObject().get("Id"));
            ok(ex, epg(ids.length() == 0 ? "" : ids.substring(1), String.valueOf(now), String.valueOf(now + 1)));
        } else if (p.equals("v2/epg.json")) {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            ok(ex, epg(q.get("live"), q.get("from"), q.get("to")));
        } else if (p.equals("v1/user/request-password.json") && method.equals("POST")) {
            String msisdn = json(body).get("MSISDN").getAsString();
            long now = System.currentTimeMillis();
            List<Long> times = smsRequests.computeIfAbsent(msisdn, k -> new ArrayList<>());
            times.removeIf(t -> now - t > 60_000);
            if (times.size() >= 3) {
                send(ex, 429, error("Too many requests", 429));
                return;
            }
            times.add(now);
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(msisdn, code);
            System.out.println("SMS to " + msisdn + ": " + code);
            ok(ex, new com.google.gson.JsonPrimitive(true));
        } else if (p.equals("v3/user/register-device.json") && method.equals("POST")) {
            JsonObject req = json(body);
            String msisdn = str(req, "MSISDN");
            String code = str(req, "code");
            if (msisdn == null || code == null || !code.equals(smsCodes.get(msisdn))) {
                send(ex, 401, error("Wrong code", 401));
                return;
            }
            // A first sign-in has no install id yet: the server issues it (UserInfo.IID).
            if (iid == null) iid = "iid-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            smsCodes.remove(msisdn);
            JsonObject user = users.computeIfAbsent(msisdn, k -> newUser(k));
            JsonObject device = new JsonObject();
            device.addProperty("IID", iid);
            device.addProperty("DeviceName", str(req, "title"));
            device.addProperty("RegistrationDate", System.currentTimeMillis() / 1000);
            device.addProperty("MSISDN", msisdn);
            devices.put(iid, device);
            ok(ex, userInfo(user, device));
        } else if (p.equals("v1/user/msisdn.json")) {
            if (networkMsisdn == null) {
                send(ex, 404, error("Number not detected", 404));
                return;
            }
            JsonObject r = new JsonObject();
            r.addProperty("MSISDN", networkMsisdn);
            ok(ex, r);
        } else if (p.equals("v3/user/register-device/msisdn.json") && method.equals("POST")) {
            // Sign-in with the number the network reports: no code, the device is registered to that number.
            if (networkMsisdn == null) {
                send(ex, 401, error("Number not detected", 401));
                return;
            }
            if (iid == null) iid = "iid-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            JsonObject user = users.computeIfAbsent(networkMsisdn, k -> newUser(k));
            JsonObject device = new JsonObject();
            device.addProperty("IID", iid);
            device.addProperty("DeviceName", str(json(body), "title"));
            device.addProperty("RegistrationDate", System.currentTimeMillis() / 1000);
            device.addProperty("MSISDN", networkMsisdn);
            devices.put(iid, device);
            ok(ex, userInfo(user, device));
        } else if (p.equals("v1/user/adult-pincode.json") && method.equals("POST")) {
            // PIN setup and lock: the posted PIN becomes the user's adult PIN ("0" locks adult access)
            JsonObject device = iid == null ? null : devices.get(iid);
            if (device == null) {
                send(ex, 401, error("Unauthorized", 401));
                return;
            }
            users.get(device.get("MSISDN").getAsString()).addProperty("PinCode", str(json(body), "pincode"));
            ok(ex, new JsonObject());
        } else if (p.equals("v1/user/age-confirm") && method.equals("POST")) {
            // age confirmation before the first adult PIN is set
            JsonObject device = iid == null ? null : devices.get(iid);
            if (device == null) {
                send(ex, 401, error("Unauthorized", 401));
                return;
            }
            users.get(device.get("MSISDN").getAsString()).addProperty("AgeConfirmed", true);
            ok(ex, new JsonPrimitive(true));
        } else if (p.equals("v3/user/info.json")) {
            JsonObject device = iid == null ? null : devices.get(iid);
            if (device == null) {
                send(ex, 401, error("Unauthorized", 401));
                return;
            }
            JsonObject user = users.get(device.get("MSISDN").getAsString());
            if (method.equals("PUT")) {
                Map<String, String> form = query(new String(body, StandardCharsets.UTF_8));
                String email = form.get("email");
                if (email != null) {
                    for (JsonObject other : users.values()) {
                        if (other != user && email.equalsIgnoreCase(str(other, "Email"))) {
                            send(ex, 409, error("E-mail is already in use", 409));
                            return;
                        }
                    }
                    user.addProperty("Email", email);
                }
                if (form.get("push") != null)
                    user.addProperty("Push", form.get("push").equals("1") || form.get("push").equals("true"));
                if (form.get("push_token") != null) user.addProperty("PushToken", form.get("push_token"));
            }
            ok(ex, userInfo(user, device));
        } else if (p.equals("v1/feedback.json") && method.equals("POST")) {
            // the feedback form's e-mail and message, kept as sent
            Map<String, String> form = query(new String(body, StandardCharsets.UTF_8));
            feedback.add(form.get("email") + ": " + form.get("message"));
            ok(ex, new JsonPrimitive(true));
        } else if (p.equals("v1/user/devices.json")) {
            JsonObject device = iid == null ? null : devices.get(iid);
            if (device == null) {
                send(ex, 401, error("Unauthorized", 401));
                return;
            }
            JsonArray list = new JsonArray();
            for (JsonObject d : devices.values()) {
                if (d.get("MSISDN").equals(device.get("MSISDN"))) list.add(d);
            }
            ok(ex, list);
        } else if ((m = Pattern.compile("v1/user/device/([^/]+)\\.json").matcher(p)).matches()) {
            JsonObject own = iid == null ? null : devices.get(iid);
            JsonObject target = devices.get(m.group(1));
            if (own == null) {
                send(ex, 401, error("Unauthorized", 401));
            } else if (target == null || !target.get("MSISDN").equals(own.get("MSISDN"))) {
                send(ex, 404, error("Device not found", 404));
            } else if (method.equals("DELETE")) {
                devices.remove(m.group(1));
                ok(ex, new com.google.gson.JsonPrimitive(true));
            } else {
                target.addProperty("DeviceName", query(new String(body, StandardCharsets.UTF_8)).get("deviceName"));
                ok(ex, null);
            }
        } else if ((m = Pattern.compile("v2/favorite/([^/]+)/([^/]+?)(?:/([^/]+))?\\.json").matcher(p)).matches()) {
            favorite(ex, method, m.group(1), m.group(2), m.group(3));
        } else if (p.equals("v1/search.json")) {
            search(ex, query(ex.getRequestURI().getRawQuery()));
        } else if ((m = Pattern.compile("v2/message/([^/]+)\\.json").matcher(p)).matches() && method.equals("GET")) {
            ok(ex, message(m.group(1)));
        } else if (p.startsWith("mobile/")) {
            startApi(ex, p, query(ex.getRequestURI().getRawQuery()).getOrDefault("apikey", ex.getRequestHeaders().getFirst("Api-Key")));
        } else if (p.equals("auth/login/partner") && method.equals("POST")) {
            startLogin(ex, ex.getRequestHeaders().getFirst("Api-Key"), body);
        } else if (p.equals("v8/services.json")) {
            // the services on offer: those the account holds (its indents, v3/indents.json) are not offered again
            JsonArray offered = new JsonArray();
            JsonObject own = subscriptions(iid);
            for (JsonElement e : file("services.json").getAsJsonArray()) {
                int serviceId = e.getAsJsonObject().get("Id").getAsInt();
                if (!paid.contains(serviceId) && (own == null || !own.has(String.valueOf(serviceId)))) offered.add(e);
            }
            ok(ex, offered);
        } else if (p.startsWith("v1/stvs/")) {
            // the smart TVs of the asking device's account, each free to take a phone's content
            JsonObject own = devices.get(iid != null ? iid : p.substring("v1/stvs/".length()));
            JsonArray list = new JsonArray();
            for (String tv : smartTvs) {
                if (own != null && devices.get(tv).get("MSISDN").equals(own.get("MSISDN"))) {
                    JsonObject status = new JsonObject();
                    status.addProperty("iid", tv);
                    status.addProperty("status", "free");
                    list.add(status);
                }
            }
            send(ex, 200, gson.toJson(list));
        } else if ((m = Pattern.compile("v1/watch/([^/]+)").matcher(p)).matches() || (m = Pattern.compile("v2/watch/([^/]+)(?:/([^/]+))?").matcher(p)).matches()) {
            watch(ex, method, m.group(1), m.groupCount() > 1 ? m.group(2) : null, body);
        } else if (p.equals("v1/service/contents.json")) {
            // which content each service covers (a service's "START": {"Status": true} covers the start catalogue)
            ok(ex, file("service_contents.json"));
        } else if (p.equals("v3/indents.json")) {
            JsonArray list = new JsonArray();
            // the paid services and the account's own subscriptions (accounts.json "Subscriptions": service id -> status)
            java.util.Set<String> ids = new java.util.LinkedHashSet<>();
            for (int serviceId : paid) ids.add(String.valueOf(serviceId));
            JsonObject own = subscriptions(iid);
            if (own != null) ids.addAll(own.keySet());
            for (String serviceId : ids) list.add(indent(Integer.parseInt(serviceId), iid));
            ok(ex, list);
        } else if ((m = Pattern.compile("v1/indent/(\\d+)\\.json").matcher(p)).matches()) {
            ok(ex, indent(Integer.parseInt(m.group(1)), iid));
        } else if ((p.equals("v1/purchase/service.json") || p.equals("v1/purchase/refresh.json")) && method.equals("POST")) {
            // Billing stand-in: the account is never charged, so a purchase, or a suspended service's refresh (its
            // Resume), is refused as unpaid unless a test has marked the service paid.
            int serviceId = Integer.parseInt(query(new String(body, StandardCharsets.UTF_8)).get("serviceId"));
            if (paid.contains(serviceId)) ok(ex, indent(serviceId, iid));
            else send(ex, 402, error("Not enough money on the account", 402));
        } else if (p.equals("v1/purchase/service.json") && method.equals("DELETE")) {
            // Turning a service off: it leaves the paid ones, and its subscription comes back "Off".
            int serviceId = Integer.parseInt(query(new String(body, StandardCharsets.UTF_8)).get("serviceId"));
            paid.remove(serviceId);
            if (subscriptions(iid) != null) subscriptions(iid).remove(String.valueOf(serviceId));
            ok(ex, indent(serviceId, iid));
        } else if (p.equals("v1/purchase/ivi.json") && method.equals("POST")) {
            // Billing stand-in for a partner film's purchase or rent: the account is never charged. The app reads
            // this refusal's body as its Error (RetrofitUtils.parseErrorBody): message and code at the top.
            JsonObject refusal = new JsonObject();
            refusal.addProperty("message", "Not enough money on the account");
            refusal.addProperty("code", 402);
            send(ex, 402, gson.toJson(refusal));
        } else {
            send(ex, 404, error("Not found: " + p, 404));
        }
    }

    /** ivi: verimatrix ids that solved a challenge (or belong to a user), sessions, pending challenges. */
    private final java.util.Set<String> iviTokens = new java.util.HashSet<>(), iviVerimatrixIds = new java.util.HashSet<>();
    private final Map<String, String> iviSessions = new LinkedHashMap<>();
    private final Map<String, JsonObject> iviChallenges = new LinkedHashMap<>();
    /** ivi: ratings users gave, by "verimatrix id/content id". */
    public final Map<String, Integer> iviRatings = Collections.synchronizedMap(new LinkedHashMap<>());

    private synchronized void ivi(HttpExchange ex, String method, String p, byte[] body) throws IOException {
        Map<String, String> q = query(method.equals("POST") && !p.startsWith("user/register/devid")
                ? new String(body, StandardCharsets.UTF_8) : ex.getRequestURI().getRawQuery());
        String session = q.get("session");
        boolean needsSession = p.startsWith("categories/") || p.startsWith("countries/") || p.startsWith("user/info/")
                || p.startsWith("billing/") || p.contains("/user/rate/");
        if ((session != null || needsSession) && !iviSessions.containsKey(session)) {
            send(ex, 200, error("Session is invalid", 118));
        } else if (p.equals("user/register/devid/v5/") && method.equals("POST")) {
            String token = "ivi-token-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            iviTokens.add(token);
            JsonObject r = new JsonObject();
            r.addProperty("token", token);
            ok(ex, r);
        } else if (p.equals("user/register/verimatrix/challenge/v5/") && method.equals("GET")) {
            if (!iviTokens.contains(q.get("verimatrix_id"))) {
                send(ex, 401, error("Unknown device token", 401));
                return;
            }
            JsonObject task = new JsonObject();
            task.addProperty("verimatrix_id", "ivi-vmx-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
            task.addProperty("seed", Long.toHexString(random.nextLong()));
            task.addProperty("sign", Long.toHexString(random.nextLong()));
            task.addProperty("size", 8);
            task.addProperty("count", 3);
            task.addProperty("xored", 0);
            task.addProperty("valid_thru", System.currentTimeMillis() / 1000 + 600);
            iviChallenges.put(task.get("verimatrix_id").getAsString(), task);
            ok(ex, task);
        } else if (p.equals("user/register/verimatrix/challenge/v5/")) {
            JsonObject task = iviChallenges.get(q.get("verimatrix_id"));
            if (task == null || !str(task, "seed").equals(q.get("seed")) || !str(task, "sign").equals(q.get("sign"))
                    || task.get("valid_thru").getAsLong() < System.currentTimeMillis() / 1000
                    || !iviSolved(str(task, "seed"), task.get("size").getAsInt(), task.get("count").getAsInt(),
                    q.get("collisions"))) {
                send(ex, 403, error("Challenge not solved", 403));
                return;
            }
            iviChallenges.remove(q.get("verimatrix_id"));
            iviVerimatrixIds.add(q.get("verimatrix_id"));
            JsonObject r = new JsonObject();
            r.addProperty("session", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
            ok(ex, r);
        } else if (p.equals("user/login/verimatrix/v5/")) {
            String verimatrixId = q.get("verimatrix");
            boolean known = iviVerimatrixIds.contains(verimatrixId);
            for (JsonObject u : users.values()) known |= u.get("VerimatrixId").getAsString().equals(verimatrixId);
            if (!known) {
                send(ex, 401, error("Unknown verimatrix id", 401));
                return;
            }
            session = "ivi-session-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            iviSessions.put(session, verimatrixId);
            ok(ex, iviLogin(session));
        } else if (p.equals("user/info/v5/")) {
            ok(ex, iviLogin(session));
        } else if (p.equals("categories/v5/")) {
            ok(ex, file("ivi_categories.json"));
        } else if (p.equals("countries/v5/")) {
            ok(ex, file("ivi_countries.json"));
        } else if (p.matches("catalogue/v[57]/")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : file("ivi_videos.json").getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                if (!item.has("compilation") && iviMatches(item, q)) list.add(item);
            }
            ok(ex, iviPage(list, q));
        } else if (p.equals("collections/v5/")) {
            // the collections that hold a film the query's filter takes
            JsonArray list = new JsonArray();
            for (JsonElement e : file("ivi_collections.json").getAsJsonArray())
                if (iviCollection(e.getAsJsonObject(), q).size() > 0) list.add(e);
            ok(ex, iviPage(list, q));
        } else if (p.equals("collection/catalog/v5/")) {
            JsonObject collection = byId(file("ivi_collections.json"), "id", Integer.parseInt(q.get("id")));
            ok(ex, iviPage(collection == null ? new JsonArray() : iviCollection(collection, q), q));
        } else if (p.equals("videoinfo/v5/") || p.equals("compilationinfo/v5/")) {
            JsonObject item = byId(file("ivi_videos.json"), "id", Integer.parseInt(q.get("id")));
            if (item == null || item.has("kind") && (item.get("kind").getAsInt() == 2) != p.startsWith("compilation"))
                send(ex, 404, error("Content not found", 404));
            else ok(ex, iviFields(item, q.get("fields")));
        } else if (p.equals("videofromcompilation/v5/")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : file("ivi_videos.json").getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                if (item.has("compilation") && q.get("id").equals(str(item, "compilation"))
                        && (q.get("season") == null || q.get("season").equals(str(item, "season")))) list.add(item);
            }
            ok(ex, iviPage(list, q));
        } else if (p.matches("(video|compilation)/user/rate/v5/")) {
            // A user's own rating (1..10) of a film or serial, kept per session owner: POST sets it, GET reads it (0: none).
            String key = iviSessions.get(session) + "/" + q.get("id");
            if (method.equals("POST")) {
                iviRatings.put(key, Integer.parseInt(q.get("rate")));
                ok(ex, new com.google.gson.JsonPrimitive("ok"));
            } else {
                ok(ex, new com.google.gson.JsonPrimitive(iviRatings.getOrDefault(key, 0)));
            }
        } else if (p.equals("billing/v1/purchase/content/options/")) {
            // Billing stand-in: nothing is ever bought (no purchases); a priced item offers what its paid types sell
            // (TVOD a rent at "rent_price", EST a purchase at "price"), in SD and, where it has HD, in HD; another its subscription.
            JsonObject item = byId(file("ivi_videos.json"), "id", Integer.parseInt(q.get("id")));
            JsonObject billing = new JsonObject();
            billing.add("purchases", new JsonArray());
            JsonArray options = new JsonArray();
            JsonObject price = new JsonObject();
            for (JsonElement paidType : item != null && item.has("price") ? item.getAsJsonArray("content_paid_types") : new JsonArray()) {
                boolean rent = paidType.getAsString().equals("TVOD");
                if (!rent && !paidType.getAsString().equals("EST")) continue;
                JsonElement amount = item.get(rent && item.has("rent_price") ? "rent_price" : "price");
                for (String quality : item.get("hd_available").getAsBoolean() ? new String[]{"SD", "HD"} : new String[]{"SD"}) {
                    JsonObject params = new JsonObject();
                    params.add("_price", amount);
                    params.addProperty("app_version", Integer.parseInt(q.get("app_version")));
                    params.addProperty("_ownership_type", rent ? "temporal" : "eternal");
                    params.add("_object_id", item.get("id"));
                    params.addProperty("_quality", quality);
                    JsonObject payment = new JsonObject();
                    payment.add("purchase_params", params);
                    JsonObject option = new JsonObject();
                    option.add("downloadable", item.get("allow_download"));
                    option.add("payment_options", new JsonArray());
                    option.getAsJsonArray("payment_options").add(payment);
                    options.add(option);
                }
                if (!price.has("min") || amount.getAsDouble() < price.get("min").getAsDouble()) price.add("min", amount);
                if (!price.has("max") || amount.getAsDouble() > price.get("max").getAsDouble()) price.add("max", amount);
            }
            if (price.has("min")) {
                JsonObject ranges = new JsonObject();
                ranges.add("price", price);
                billing.add("price_ranges", ranges);
            } else if (item != null) {
                // a subscription's film (AVOD/SVOD): its subscription, bought through the app's services, no price here
                JsonObject option = new JsonObject();
                option.add("downloadable", item.get("allow_download"));
                options.add(option);
            }
            billing.add("purchase_options", options);
            ok(ex, billing);
        } else {
            send(ex, 404, error("Not found: " + p, 404));
        }
    }

    private JsonObject iviLogin(String session) {
        JsonObject r = new JsonObject();
        r.addProperty("id", iviSessions.get(session));
        r.addProperty("session", session);
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        r.addProperty("expiration", format.format(new java.util.Date(System.currentTimeMillis() + 30L * 86_400_000L)));
        return r;
    }

    /** Whether "collisions" lists "count" distinct numbers whose SHA-256 of seed + number starts with "bits" zero bits. */
    private static boolean iviSolved(String seed, int bits, int count, String collisions) {
        if (collisions == null || collisions.isEmpty()) return false;
        java.util.Set<String> seen = new java.util.HashSet<>();
        try {
            java.security.MessageDigest sha = java.security.MessageDigest.getInstance("SHA-256");
            for (String n : collisions.split(",")) {
                byte[] hash = sha.digest((seed + Integer.parseInt(n)).getBytes(StandardCharsets.UTF_8));
                if (!seen.add(n) || new java.math.BigInteger(1, hash).bitLength() > 256 - bits) return false;
            }
        } catch (java.security.NoSuchAlgorithmException | NumberFormatException e) {
            return false;
        }
        return seen.size() == count;
    }

    /** An item matches the query's "category" (one of its genres is in it), "genre" (any one given), "type" (film or serial) and "paid_type". */
    private boolean iviMatches(JsonObject item, Map<String, String> q) throws IOException {
        JsonArray genres = item.has("genres") ? item.getAsJsonArray("genres") : new JsonArray();
        if (q.get("genre") != null && java.util.Arrays.stream(q.get("genre").split(","))
                .noneMatch(genre -> genres.contains(new JsonPrimitive(Integer.parseInt(genre))))) return false;
        if (q.get("type") != null && !q.get("type").equals(item.get("kind").getAsInt() == 2 ? "serial" : "film")) return false;
        if (q.get("paid_type") != null && !item.getAsJsonArray("content_paid_types")
                .contains(new com.google.gson.JsonPrimitive(q.get("paid_type")))) return false;
        if (q.get("category") == null) return true;
        for (JsonElement category : file("ivi_categories.json").getAsJsonArray()) {
            if (!q.get("category").equals(str(category.getAsJsonObject(), "id"))) continue;
            for (JsonElement genre : category.getAsJsonObject().getAsJsonArray("genres"))
                if (genres.contains(genre.getAsJsonObject().get("id"))) return true;
        }
        return false;
    }

    /** A collection's films that the query's filter takes (iviMatches). */
    private JsonArray iviCollection(JsonObject collection, Map<String, String> q) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement id : collection.getAsJsonArray("items")) {
            JsonObject item = byId(file("ivi_videos.json"), "id", id.getAsInt());
            if (iviMatches(item, q)) list.add(item);
        }
        return list;
    }

    /** Items "from" to "to" (inclusive) of a list, each cut to the query's "fields". */
    private static JsonArray iviPage(JsonArray list, Map<String, String> q) {
        int from = q.get("from") == null ? 0 : Integer.parseInt(q.get("from"));
        int to = q.get("to") == null ? list.size() - 1 : Integer.parseInt(q.get("to"));
        JsonArray page = new JsonArray();
        for (int i = from; i <= to && i < list.size(); i++) page.add(iviFields(list.get(i).getAsJsonObject(), q.get("fields")));
        return page;
    }

    private static JsonObject iviFields(JsonObject item, String fields) {
        if (fields == null || fields.isEmpty()) return item;
        JsonObject cut = new JsonObject();
        for (String field : fields.split(",")) if (item.has(field)) cut.add(field, item.get(field));
        return cut;
    }

    /** Favourites of a user (by UID) and type: GET lists them, POST .../{id} adds one, DELETE .../{id} removes it. */
    private void favorite(HttpExchange ex, String method, String uid, String type, String id) throws IOException {
        JsonObject user = null;
        for (JsonObject u : users.values()) if (uid.equals(str(u, "UID"))) user = u;
        if (user == null) {
            send(ex, 401, error("Unauthorized", 401));
            return;
        }
        if (!user.has("Favorites")) user.add("Favorites", likedBefore(user));
        JsonArray favorites = user.getAsJsonArray("Favorites");
        JsonObject found = null;
        for (JsonElement e : favorites) {
            JsonObject f = e.getAsJsonObject();
            if (type.equals(str(f, "EntityType")) && id != null && id.equals(str(f, "EntityId"))) found = f;
        }
        if (id == null) {
            JsonArray list = new JsonArray();
            for (JsonElement e : favorites) if (type.equals(str(e.getAsJsonObject(), "EntityType"))) list.add(e);
            ok(ex, list);
        } else if (method.equals("DELETE")) {
            favorites.remove(found);
            ok(ex, new com.google.gson.JsonPrimitive(found != null));
        } else {
            if (found == null) {
                found = new JsonObject();
                found.addProperty("Id", nextFavoriteId++);
                found.addProperty("EntityId", id);
                found.addProperty("EntityType", type);
                found.addProperty("Date", String.valueOf(System.currentTimeMillis() / 1000));
                found.add("AppVersions", new JsonArray());
                favorites.add(found);
            }
            ok(ex, found);
        }
    }

    /** Watch sessions: session id -> the position it reports (an entry of its user's "Watched"). */
    private final Map<String, JsonObject> watchSessions = new LinkedHashMap<>();

    /**
     * Saved positions (views API) of a user (by UID), oldest first, starting from the account's "Watched"
     * (accounts.json): GET v1/watch/<uid> lists them, POST v2/watch/<uid> saves one (replacing that content's
     * earlier one) and opens a session, PUT v2/watch/<uid>/<session> moves the session's position on.
     */
    private void watch(HttpExchange ex, String method, String uid, String session, byte[] body) throws IOException {
        JsonObject user = null;
        for (JsonObject u : users.values()) if (uid.equals(str(u, "UID"))) user = u;
        if (user == null) {
            send(ex, 401, error("Unauthorized", 401));
            return;
        }
        if (!user.has("Watched")) user.add("Watched", new JsonArray());
        JsonArray watched = user.getAsJsonArray("Watched");
        if (method.equals("GET")) {
            ok(ex, watched);
        } else if (session == null) {
            JsonObject position = json(body);
            for (int i = watched.size() - 1; i >= 0; i--) {
                JsonObject other = watched.get(i).getAsJsonObject();
                if (java.util.Objects.equals(str(other, "ContentId"), str(position, "ContentId"))
                        && java.util.Objects.equals(str(other, "SerialId"), str(position, "SerialId"))) watched.remove(i);
            }
            watched.add(position);
            String id = "watch-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            watchSessions.put(id, position);
            JsonObject r = new JsonObject();
            r.addProperty("Session", id);
            ok(ex, r);
        } else if (watchSessions.containsKey(session)) {
            json(body).entrySet().forEach(e -> watchSessions.get(session).add(e.getKey(), e.getValue()));
            ok(ex, new JsonPrimitive("ok"));
        } else {
            send(ex, 404, error("Session not found", 404));
        }
    }

    /** What the user of this account had liked before (favorites.json names each one's owner by MSISDN). */
    private JsonArray likedBefore(JsonObject user) throws IOException {
        JsonArray favorites = new JsonArray();
        for (JsonElement e : file("favorites.json").getAsJsonArray()) {
            JsonObject favorite = e.getAsJsonObject().deepCopy();
            if (!str(user, "MSISDN").equals(str(favorite, "MSISDN"))) continue;
            favorite.remove("MSISDN");
            favorite.addProperty("Id", nextFavoriteId++);
            favorite.add("AppVersions", new JsonArray());
            favorites.add(favorite);
        }
        return favorites;
    }

    /** The message waiting for the user of this UID (messages.json names each one's receiver by MSISDN), or null. */
    private JsonElement message(String uid) throws IOException {
        for (JsonObject user : users.values()) {
            if (!uid.equals(str(user, "UID"))) continue;
            for (JsonElement e : file("messages.json").getAsJsonArray()) {
                if (str(user, "MSISDN").equals(str(e.getAsJsonObject(), "MSISDN"))) return e;
            }
        }
        return null;
    }

    /**
     * Search across providers (URL name search): the groups of search_index.json with the items whose name contains
     * the query "q", ignoring case; groups with nothing found are left out. The "type" sent (the menu section searched
     * from) does not narrow it.
     */
    private void search(HttpExchange ex, Map<String, String> q) throws IOException {
        String text = q.getOrDefault("q", "").trim().toLowerCase();
        JsonArray found = new JsonArray();
        for (JsonElement e : file("search_index.json").getAsJsonArray()) {
            JsonObject group = e.getAsJsonObject();
            JsonArray content = new JsonArray();
            for (JsonElement item : group.getAsJsonArray("Content")) {
                if (!text.isEmpty() && str(item.getAsJsonObject(), "Name").toLowerCase().contains(text)) content.add(item);
            }
            if (content.size() == 0) continue;
            JsonObject hit = group.deepCopy();
            hit.add("Content", content);
            found.add(hit);
        }
        ok(ex, found);
    }

    /**
     * The start provider's catalogue API (URL names start, start_proxy): sets, lists and items by their path, from
     * start_mobile.json, answered bare (no envelope) as that API does; a request without the API key is refused.
     */
    private void startApi(HttpExchange ex, String path, String apiKey) throws IOException {
        JsonElement answer = file("start_mobile.json").getAsJsonObject().get(path.replaceAll("/+$", ""));
        if (apiKey == null || apiKey.isEmpty()) send(ex, 401, "{\"error\":\"apikey required\"}");
        else if (answer == null) send(ex, 404, "{\"error\":\"not found\"}");
        else send(ex, 200, gson.toJson(answer));
    }

    /**
     * The start provider's partner login (URL names start_proxy, start_auth): a body with the device's user_id and the
     * Api-Key header give that device's authentication token, answered bare.
     */
    private void startLogin(HttpExchange ex, String apiKey, byte[] body) throws IOException {
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (apiKey == null || apiKey.isEmpty() || !request.has("user_id")) {
            send(ex, 401, "{\"error\":\"apikey and user_id required\"}");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("authentication_token", "start-" + Integer.toHexString(request.get("user_id").getAsString().hashCode()));
        send(ex, 200, gson.toJson(answer));
    }

    /** One page ("page" from 1, "limit") of the obverix items, ordered by "sort" (title, date = newest first, rating) or as listed. */
    private JsonArray obverixItems(Map<String, String> q) throws IOException {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : file("obverix_items.json").getAsJsonArray()) items.add(e.getAsJsonObject());
        String sort = q.getOrDefault("sort", "");
        if (sort.equals("title")) items.sort((a, b) -> str(a, "Title").compareTo(str(b, "Title")));
        else if (sort.equals("date")) items.sort((a, b) -> str(b, "Years").compareTo(str(a, "Years")));
        else if (sort.equals("rating")) items.sort((a, b) -> Double.compare(Double.parseDouble(str(b, "KpRating")), Double.parseDouble(str(a, "KpRating"))));
        int limit = Integer.parseInt(q.getOrDefault("limit", "20"));
        int from = (Integer.parseInt(q.getOrDefault("page", "1")) - 1) * limit;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + limit, items.size()); i++) page.add(items.get(i));
        return page;
    }

    /** The subscriptions of the account of this device (service id -> status), or null. */
    private JsonObject subscriptions(String iid) {
        JsonObject device = iid == null ? null : devices.get(iid);
        JsonObject user = device == null ? null : users.get(device.get("MSISDN").getAsString());
        return user != null && user.has("Subscriptions") ? user.getAsJsonObject("Subscriptions") : null;
    }

    /** The subscription (indent) of a service: "On" when paid, else the status the account keeps for it, else "Off". */
    private JsonObject indent(int serviceId, String iid) throws IOException {
        // it names the service's providers (the channels' and items' service codes), title, price and group as the service does
        JsonObject service = byId(file("services.json"), serviceId);
        JsonObject indent = service == null ? new JsonObject() : service.deepCopy();
        if (service != null) indent.add("ServiceGroup", indent.remove("Group"));
        indent.addProperty("Id", serviceId);
        indent.addProperty("ServiceId", serviceId);
        JsonObject own = subscriptions(iid);
        indent.addProperty("Status", paid.contains(serviceId) ? "On"
                : own != null && own.has(String.valueOf(serviceId)) ? str(own, String.valueOf(serviceId)) : "Off");
        if (paid.contains(serviceId)) {
            // a paid month from now, in the form Indent.getEndAtDate parses (DateFormats.DATE_FORMAT)
            java.time.OffsetDateTime now = java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC);
            indent.addProperty("StartAt", DATE_TIME.format(now));
            indent.addProperty("EndAt", DATE_TIME.format(now.plusDays(30)));
        }
        indent.add("AppVersions", new JsonArray());
        return indent;
    }

    private JsonObject newUser(String msisdn) {
        JsonObject user = new JsonObject();
        int id = nextUserId++;
        user.addProperty("ID", id);
        user.addProperty("UID", "uid-" + id);
        user.addProperty("MSISDN", msisdn);
        user.addProperty("Email", "");
        user.addProperty("Push", false);
        // ISO 8601 with the zone offset, the form UserInfo.getRegisteredDate parses (DateFormats.REGISTRATION_DATE)
        user.addProperty("RegistrationDate", DATE_TIME.format(java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC)));
        user.addProperty("VerimatrixId", "vmx-" + id);
        user.addProperty("Cohort", 1);
        user.addProperty("RequestAppRating", false);
        // a new account has no adult PIN yet: the first adult access confirms the age and sets one
        user.addProperty("PinCode", "");
        user.addProperty("PinCodeAttempts", 3);
        // the account's token at the obverix provider (its episodes' play URLs take it)
        user.addProperty("ObverixToken", "obverix-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        // accounts the server already holds (accounts.json, by number) keep their settings, e.g. an adult PIN
        try {
            JsonElement existing = file("accounts.json").getAsJsonObject().get(msisdn);
            if (existing != null) existing.getAsJsonObject().entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return user;
    }

    private JsonObject userInfo(JsonObject user, JsonObject device) {
        JsonObject info = user.deepCopy();
        info.addProperty("IID", device.get("IID").getAsString());
        info.add("DeviceName", device.get("DeviceName"));
        return info;
    }

    private static JsonObject byId(JsonElement list, int id) {
        return byId(list, "Id", id);
    }

    private static JsonObject byId(JsonElement list, String key, int id) {
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject channel(int id) throws IOException {
        for (JsonElement e : channels()) {
            if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The item with its URL of this key ("/media/...") on this server. */
    private JsonObject onThisServer(JsonObject item, String key) {
        String url = str(item, key);
        if (url != null && url.startsWith("/")) item.addProperty(key, "http://127.0.0.1:" + port() + url);
        return item;
    }

    /** The channels of live.json, their stream URLs ("/media/...") on this server. */
    private JsonArray channels() throws IOException {
        JsonArray channels = file("live.json").getAsJsonArray();
        for (JsonElement e : channels) {
            for (String key : new String[]{"LiveUrl", "NonFreeLiveUrl", "NdvrUrl"}) {
                String url = str(e.getAsJsonObject(), key);
                if (url != null && url.startsWith("/")) e.getAsJsonObject().addProperty(key, "http://127.0.0.1:" + port() + url);
            }
        }
        return channels;
    }

    /** The CAS token of a registered device (by its "iid" header), valid for an hour (the Expires header); 401 for others. */
    private void casToken(HttpExchange ex, String iid) throws IOException {
        if (iid == null || !devices.containsKey(iid)) {
            send(ex, 401, error("Unauthorized", 401));
            return;
        }
        String token = casTokens.computeIfAbsent(iid, k -> Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        ex.getResponseHeaders().set("Expires", java.time.format.DateTimeFormatter.RFC_1123_DATE_TIME
                .format(java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).plusHours(1)));
        ok(ex, new com.google.gson.JsonPrimitive(token));
    }

    /** A file of stubs/server/data/media: the live channels' HLS playlists and their segments, the data's pictures. */
    private void media(HttpExchange ex, String name) throws IOException {
        File f = new File(new File(dataDir.getParentFile(), "media"), name);
        if (!f.isFile()) {
            send(ex, 404, error("Not found: " + name, 404));
            return;
        }
        byte[] bytes = Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl"
                : name.endsWith(".png") ? "image/png" : "video/mp4");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /**
     * The guide screen: the programmes of a channel ("liveId"; every channel without it) as a list or, asked
     * "from" a time (epoch seconds) with "past"/"future" counts, as channel id -> the programme on at "from"
     * with that many before and after it.
     */
    private void epgScreen(HttpExchange ex, Map<String, String> q) throws IOException {
        if (q.get("past") == null && q.get("future") == null) {
            ok(ex, epg(q.get("liveId"), null, null));
            return;
        }
        long from = q.get("from") != null ? Long.parseLong(q.get("from")) : System.currentTimeMillis() / 1000;
        long hour = from - from % 3600;
        int past = q.get("past") != null ? Integer.parseInt(q.get("past")) : 0;
        int future = q.get("future") != null ? Integer.parseInt(q.get("future")) : 0;
        JsonObject byChannel = new JsonObject();
        for (JsonElement e : epg(q.get("liveId"), String.valueOf(hour - past * 3600L), String.valueOf(hour + (future + 1) * 3600L))) {
            String channelId = e.getAsJsonObject().get("LiveId").getAsString();
            if (!byChannel.has(channelId)) byChannel.add(channelId, new JsonArray());
            byChannel.getAsJsonArray(channelId).add(e);
        }
        ok(ex, byChannel);
    }

    /**
     * The channels of the asked provider: those whose "Provider" names it, or, for a provider no channel names (bbl,
     * also where none is asked), the channels that name none.
     */
    private JsonArray providerChannels(String provider) throws IOException {
        String asked = provider == null ? "bbl" : provider;
        java.util.Set<String> named = new java.util.HashSet<>();
        for (JsonElement e : channels()) named.add(str(e.getAsJsonObject(), "Provider"));
        JsonArray list = new JsonArray();
        for (JsonElement e : channels()) {
            String own = str(e.getAsJsonObject(), "Provider");
            if (named.contains(asked) ? asked.equals(own) : own == null) list.add(e);
        }
        return list;
    }

    /** One-hour programmes of every channel (or of the "live" ids given) from "from" to "to" (epoch seconds). */
    private JsonArray epg(String live, String from, String to) throws IOException {
        JsonArray titles = file("epg_titles.json").getAsJsonArray();
        long now = System.currentTimeMillis() / 1000;
        long start = from != null ? Long.parseLong(from) : now - 3 * 3600;
        long end = to != null ? Long.parseLong(to) : now + 3 * 3600;
        JsonArray items = new JsonArray();
        for (JsonElement e : file("live.json").getAsJsonArray()) {
            int channelId = e.getAsJsonObject().get("Id").getAsInt();
            if (live != null && !(',' + live + ',').contains("," + channelId + ",")) continue;
            for (long t = start - start % 3600; t < end; t += 3600) {
                JsonObject item = new JsonObject();
                item.addProperty("Id", channelId * 1_000_000L + t / 3600 % 1_000_000L);
                item.addProperty("LiveId", channelId);
                item.addProperty("ProgramId", t / 3600);
                // a programme has the same title whatever range it is asked in
                item.addProperty("Title", titles.get((int) ((t / 3600 + channelId) % titles.size())).getAsString());
                item.addProperty("StartAt", t);
                item.addProperty("EndAt", t + 3600);
                item.addProperty("EntityType", "epg");
                items.add(item);
            }
        }
        return items;
    }

    /** The parsed data file, with {BASE} in it replaced by this server's address (its pictures under /media/). */
    private JsonElement file(String name) throws IOException {
        File f = new File(dataDir, name);
        if (!f.isFile()) return null;
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)
                .replace("{BASE}", "http://127.0.0.1:" + port()));
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            // a repeated key (the filters' genre=101&genre=201) keeps every value, comma-joined
            map.merge(k, v, (a, b) -> a + "," + b);
        }
        return map;
    }

    private void ok(HttpExchange ex, JsonElement result) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.add("result", result);
        send(ex, 200, gson.toJson(envelope));
    }

    private String error(String message, int code) {
        JsonObject err = new JsonObject();
        err.addProperty("message", message);
        err.addProperty("code", code);
        JsonObject envelope = new JsonObject();
        envelope.add("error", err);
        return gson.toJson(envelope);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
        ex.close();
    }
}
