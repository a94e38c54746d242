/*
 * Stand-in for the smart-TV side of the second-screen link: the "ss" socket server ("<ss url>/v1/apps")
 * together with one TV behind it, since no TV is here. It speaks the app's JSON events
 * ({event, header{uid, iid, token}, body{content, service, act, curTime, duration, ...}}): a phone's
 * "connect" is recorded; a "play" event with no action asks for the TV's state; a "play" event with
 * act "play" or "pause" starts or pauses the TV (with content it switches to that content, with curTime
 * it moves the position by that many seconds; a provider or type it keeps and reports). Each "play" event is answered with the TV's state as a
 * "play" event from the TV's iid, and once a second, as a TV does, the TV reports that state (its position moving on
 * while it plays) to the phone last heard. Every received event name is kept in order in {@link #received}.
 */
package com.galbero.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SmartTvPeer extends WebSocketServer implements AutoCloseable {
    private final String iid;
    private String content;
    private String service;
    private String provider;
    private String type;
    /** The episode the TV plays (a serial's SeasonNumber and EpisodeNumber as the phone sends them); null for others. */
    private JsonElement season, episode;
    private final int durationMs;
    private int positionMs;
    private String act = "play";
    private WebSocket phone;
    private JsonObject phoneHeader;
    private final java.util.Timer reports = new java.util.Timer("smart-tv-reports", true);
    /** Received events as "event" or "event:act". */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    /** A TV with the given iid, already playing the content of the service (its provider and type) at position 0. */
    public SmartTvPeer(int port, String iid, String content, String service, String provider, String type, int durationMs) throws InterruptedException {
        super(new InetSocketAddress("127.0.0.1", port));
        this.iid = iid;
        this.content = content;
        this.service = service;
        this.provider = provider;
        this.type = type;
        this.durationMs = durationMs;
        setReuseAddr(true);
        start();
        synchronized (this) {
            while (!started) wait(5000);
        }
        reports.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                report();
            }
        }, 1000, 1000);
    }

    private boolean started;

    /** The content the TV plays. */
    public synchronized String playing() {
        return content;
    }

    @Override
    public synchronized void onStart() {
        started = true;
        notifyAll();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        JsonObject event = new JsonParser().parse(message).getAsJsonObject();
        String name = event.get("event").getAsString();
        JsonObject body = event.has("body") && event.get("body").isJsonObject() ? event.getAsJsonObject("body") : new JsonObject();
        String action = body.has("act") ? body.get("act").getAsString() : null;
        received.add(action == null ? name : name + ":" + action);
        if (!"play".equals(name)) {
            return;
        }
        if (action != null) {
            act = action;
            if (body.has("content")) content = body.get("content").getAsString();
            if (body.has("service")) service = body.get("service").getAsString();
            if (body.has("provider")) provider = body.get("provider").getAsString();
            if (body.has("type")) type = body.get("type").getAsString();
            if (body.has("content")) {
                season = body.get("SeasonNumber");
                episode = body.get("EpisodeNumber");
            }
            if (body.has("curTime")) {
                positionMs = Math.max(0, Math.min(durationMs, positionMs + body.get("curTime").getAsInt() * 1000));
            }
        }
        JsonObject header = event.getAsJsonObject("header").deepCopy();
        header.addProperty("iid", iid);
        phone = conn;
        phoneHeader = header;
        conn.send(stateEvent(header).toString());
    }

    /** The TV's state as a "play" event from the TV under the phone's header. */
    private JsonObject stateEvent(JsonObject header) {
        JsonObject state = new JsonObject();
        state.addProperty("content", content);
        state.addProperty("service", service);
        if (provider != null) state.addProperty("provider", provider);
        if (type != null) state.addProperty("type", type);
        if (season != null) state.add("SeasonNumber", season);
        if (episode != null) state.add("EpisodeNumber", episode);
        state.addProperty("act", act);
        state.addProperty("curTime", positionMs);
        state.addProperty("duration", durationMs);
        JsonObject reply = new JsonObject();
        reply.addProperty("event", "play");
        reply.add("header", header);
        reply.add("body", state);
        return reply;
    }

    /** Once a second, as a TV does, the playing position moves on and the state goes to the phone last heard. */
    private synchronized void report() {
        if (phone == null || !phone.isOpen()) return;
        if ("play".equals(act)) positionMs = Math.min(durationMs, positionMs + 1000);
        phone.send(stateEvent(phoneHeader).toString());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        received.add("closed");
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void close() throws Exception {
        reports.cancel();
        stop(1000);
    }
}
