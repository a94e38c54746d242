/*
 * Stand-in for the native side of the HLS player com.galbero.sdkhls.BradburyPlayer: its JNI libraries
 * (libavutil ... libhlssdk2) are served by no registry. The project's BradburyPlayer.java is compiled as it
 * is; this Robolectric shadow (robolectric.properties "shadows") answers its native methods, and Robolectric
 * makes its System.loadLibrary calls no-ops. Natives not written here (audio, VR, render, directories, tracks)
 * do nothing, as a player that decodes no picture or sound. start() fetches the URL over HTTP (HLS playlists:
 * master -> chosen variant, EXTINF durations), keeps position and duration by the clock (a live stream's duration
 * grows from its start until it is stopped; a pause holds the position), answers pause / seek /
 * stop / bwMode / scale and the video-info JSON, and calls back the class named by its third argument
 * (LivePlayer) with sendOnStateChange(STATES code) and sendFts, as the native side does.
 */
package com.galbero.sdkhls;

import android.text.TextUtils;
import android.util.Log;

import com.galbero.sdkhls.BradburyPlayer.ERRORS;
import com.galbero.sdkhls.BradburyPlayer.SCALE;
import com.galbero.sdkhls.BradburyPlayer.STATES;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static com.galbero.sdkhls.BradburyPlayer.BW_MODE_AUTO;
import static com.galbero.sdkhls.BradburyPlayer.BW_MODE_FIRST;
import static com.galbero.sdkhls.BradburyPlayer.BW_MODE_MIN;

@Implements(BradburyPlayer.class)
public class ShadowBradburyPlayer {
    /** What the native library keeps: process-wide settings and the running players by handle. */
    private static final class NativeState {
        static final Map<String, String> headers = new LinkedHashMap<String, String>();
        static volatile int scaleMode = SCALE.NORMAL;
        static volatile int bwMode = BW_MODE_AUTO;
        static volatile int bwMax;
        static volatile int bwMin;
        static volatile int tcpTimeoutSec = 6;
        static final Map<Long, Session> sessions = new ConcurrentHashMap<Long, Session>();
        static final AtomicLong handles = new AtomicLong();
        static volatile Session current;
    }

    /** One started stream: what start() fetched and the clock it plays by. */
    private static final class Session {
        final long id;
        final String url;
        final String callbackClass;
        volatile boolean stopped;
        volatile boolean paused;
        volatile boolean loaded;
        volatile boolean vod;
        volatile boolean ended;
        volatile int durationMs;
        volatile int width;
        volatile int height;
        volatile int[] bitrates = new int[0];
        volatile int streamBw;
        volatile int chunkBw;
        final Map<Integer, String> tracks = new ConcurrentHashMap<Integer, String>();
        private long basePosition;
        private long resumedAt = -1;
        /** When a live stream began to play and when it was stopped: its duration grows by the clock in between. */
        private long startedAt = -1;
        private long stoppedAt = -1;

        Session(long id, String url, String callbackClass) {
            this.id = id;
            this.url = url;
            this.callbackClass = callbackClass;
        }

        synchronized int position() {
            long p = basePosition + (resumedAt < 0 ? 0 : System.currentTimeMillis() - resumedAt);
            if (vod && durationMs > 0 && p > durationMs) {
                p = durationMs;
            } else if (!vod && startedAt >= 0) {
                // a live stream is not ahead of its live edge
                p = Math.min(p, duration());
            }
            return (int) p;
        }

        synchronized void run(boolean running) {
            // a stopped stream stays stopped: its clock does not start again
            if (running && resumedAt < 0 && !stopped) {
                resumedAt = System.currentTimeMillis();
                if (startedAt < 0) {
                    startedAt = resumedAt;
                }
            } else if (!running && resumedAt >= 0) {
                basePosition = position();
                resumedAt = -1;
            }
        }

        /** A VOD's length; a live stream's is the time since it began to play, until it is stopped (a pause holds only the position). */
        synchronized int duration() {
            if (vod || startedAt < 0) {
                return durationMs;
            }
            return (int) ((stoppedAt < 0 ? System.currentTimeMillis() : stoppedAt) - startedAt);
        }

        synchronized void seek(int ms) {
            basePosition = Math.max(0, ms);
            if (resumedAt >= 0) {
                resumedAt = System.currentTimeMillis();
            }
            ended = false;
        }

        /** Calls the Java side back as the native library does: static methods of the named class. */
        void callback(String method, Class<?> type, Object value) {
            if (callbackClass == null) {
                return;
            }
            try {
                Class<?> c = Class.forName(callbackClass.replace('/', '.'), true, BradburyPlayer.class.getClassLoader());
                c.getMethod(method, type).invoke(null, value);
            } catch (Exception e) {
                Log.e("BradburyPlayer", "callback " + callbackClass + "." + method + " failed: " + e);
            }
        }

        void state(int state) {
            callback("sendOnStateChange", int.class, state);
        }
    }

    @Implementation
    protected static void setTimeoutConfig(int tcp, int rw) {
        NativeState.tcpTimeoutSec = tcp;
    }

    @Implementation
    protected static void clearHttpHeaders() {
        synchronized (NativeState.headers) {
            NativeState.headers.clear();
        }
    }

    @Implementation
    protected static void addHttpHeader(String name, String value) {
        synchronized (NativeState.headers) {
            NativeState.headers.put(name, value);
        }
    }

    @Implementation
    protected static void setScaleMode(int mode) {
        NativeState.scaleMode = mode;
    }

    @Implementation
    protected static int getScaleMode() {
        return NativeState.scaleMode;
    }

    /** mode BW_MODE_*; max caps the stream bandwidth (0 = none), min is its floor. */
    @Implementation
    protected static void bwMode(int mode, int max, int min) {
        NativeState.bwMode = mode;
        NativeState.bwMax = max;
        NativeState.bwMin = min;
        Session s = NativeState.current;
        if (s != null && s.loaded) {
            s.streamBw = pickBandwidth(s.bitrates);
        }
    }

    @Implementation
    protected static int getCurWidth() {
        Session s = NativeState.current;
        return s != null && s.loaded && !s.stopped ? s.width : 0;
    }

    @Implementation
    protected static int getCurHeight() {
        Session s = NativeState.current;
        return s != null && s.loaded && !s.stopped ? s.height : 0;
    }

    /**
     * Takes a downloaded file ("file://path") and gives the header that preparePlay needs to play it:
     * here the file's first block (up to 1 KB), or null when the file cannot be read.
     */
    @Implementation
    protected static byte[] processDownload(String request) {
        String path = request != null && request.startsWith("file://") ? request.substring(7) : request;
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            byte[] buf = new byte[1024];
            int n = in.read(buf);
            return n <= 0 ? new byte[0] : Arrays.copyOf(buf, n);
        } catch (IOException e) {
            Log.e("BradburyPlayer", "processDownload " + e.getMessage());
            return null;
        }
    }

    @Implementation
    protected boolean nativeTogglePause(long handle) {
        Session s = NativeState.sessions.get(handle);
        if (s == null || s.stopped) {
            return false;
        }
        s.paused = !s.paused;
        s.run(!s.paused && s.loaded);
        return s.paused;
    }

    @Implementation
    protected void nativeSeekTo(long handle, int time) {
        Session s = NativeState.sessions.get(handle);
        if (s != null) {
            s.seek(time);
        }
    }

    @Implementation
    protected void nativeStop(long handle) {
        Session s = NativeState.sessions.get(handle);
        if (s != null && !s.stopped) {
            synchronized (s) {
                s.stopped = true;
                s.stoppedAt = System.currentTimeMillis();
                s.run(false);
            }
            s.state(STATES.IDLE);
        }
    }

    @Implementation
    protected int nativeGetDuration(long handle) {
        Session s = NativeState.sessions.get(handle);
        return s == null ? 0 : s.duration();
    }

    @Implementation
    protected int nativeGetCurrentPosition(long handle) {
        Session s = NativeState.sessions.get(handle);
        return s == null ? 0 : s.position();
    }

    @Implementation
    protected byte[] nativeGetVideoInfo(long handle) {
        Session s = NativeState.sessions.get(handle);
        if (s == null || !s.loaded) {
            return new byte[0];
        }
        try {
            JSONObject json = new JSONObject();
            json.put("width", s.width);
            json.put("height", s.height);
            json.put("networkBw", s.streamBw);
            json.put("fps", 25);
            json.put("isVod", s.vod ? 1 : 0);
            json.put("streamBw", s.streamBw);
            json.put("chunkBw", s.chunkBw);
            int buffered = 0;
            if (!s.stopped) {
                // The whole stream counts as fetched: up to 10 s ahead of the position.
                buffered = s.vod ? Math.max(0, Math.min(10000, s.durationMs - s.position())) : 10000;
            }
            json.put("buffered", buffered);
            JSONArray bitrates = new JSONArray();
            for (int b : s.bitrates) {
                bitrates.put(b);
            }
            json.put("bitrates", bitrates);
            JSONObject audio = new JSONObject();
            for (Map.Entry<Integer, String> e : s.tracks.entrySet()) {
                audio.put(e.getValue(), e.getKey());
            }
            json.put("audiotracks", audio);
            json.put("subtitletracks", new JSONObject());
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return new byte[0];
        }
    }

    @Implementation
    protected byte[] nativeGetChangedVideoInfo(long handle) {
        return nativeGetVideoInfo(handle);
    }

    /** Answers with sendFts: the play point as seconds of wall-clock time. */
    @Implementation
    protected void nativeRequestFts(long handle) {
        Session s = NativeState.sessions.get(handle);
        if (s != null && !s.stopped) {
            long fts = s.vod ? s.position() / 1000L : System.currentTimeMillis() / 1000L;
            s.callback("sendFts", long.class, fts);
        }
    }

    /**
     * Starts a player: casUrl names the Java class (slash form) whose static sendOnStateChange(int) and
     * sendFts(long) get the callbacks. The stream is fetched on a thread of its own: STARTING, then
     * PLAYING once the playlist (or file) is read, EOS at the end of a VOD; a fetch that fails gives
     * ERROR + MASTER_PLAYLIST_ERROR (or VARIANT_PLAYLIST_ERROR), HTTP 401/402/409 the CAS_ERROR states.
     */
    @Implementation
    protected static long start(final String url, int mode, String casUrl, byte[] widevineURL,
                              byte[] token, byte[] playbackType, int os_version) {
        final Session s = new Session(NativeState.handles.incrementAndGet(), url, casUrl);
        NativeState.sessions.put(s.id, s);
        NativeState.current = s;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                play(s);
            }
        }, "BradburyPlayer-" + s.id);
        t.setDaemon(true);
        t.start();
        return s.id;
    }

    private static void play(Session s) {
        s.state(STATES.STARTING);
        try {
            load(s);
        } catch (PlayerError e) {
            Log.e("BradburyPlayer", "start " + s.url + ": " + e.getMessage());
            if (!s.stopped) {
                s.state(e.state);
            }
            return;
        }
        if (s.stopped) {
            return;
        }
        s.loaded = true;
        s.run(!s.paused);
        if (s.stopped) {
            return;
        }
        s.state(STATES.PLAYING);
        try {
            while (!s.stopped) {
                Thread.sleep(200);
                if (s.vod && s.durationMs > 0 && !s.ended && s.position() >= s.durationMs) {
                    s.ended = true;
                    s.run(false);
                    s.state(STATES.EOS);
                }
            }
        } catch (InterruptedException ignored) {
        }
    }

    private static final class PlayerError extends Exception {
        final int state;

        PlayerError(int state, String message) {
            super(message);
            this.state = state;
        }
    }

    private static void load(Session s) throws PlayerError {
        if (TextUtils.isEmpty(s.url)) {
            throw new PlayerError(STATES.ERROR + ERRORS.MASTER_PLAYLIST_ERROR, "no url");
        }
        String body = fetch(s.url, STATES.ERROR + ERRORS.MASTER_PLAYLIST_ERROR);
        if (!body.startsWith("#EXTM3U")) {
            // A plain media file (downloaded content): played from its start, length unknown.
            s.vod = true;
            s.width = 1280;
            s.height = 720;
            return;
        }
        List<int[]> variants = new ArrayList<int[]>();
        List<String> variantUris = new ArrayList<String>();
        String[] lines = body.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                int bw = intAttr(line, "BANDWIDTH", 0);
                int w = 0, h = 0;
                String res = attr(line, "RESOLUTION");
                if (res != null && res.contains("x")) {
                    w = Integer.parseInt(res.substring(0, res.indexOf('x')).trim());
                    h = Integer.parseInt(res.substring(res.indexOf('x') + 1).trim());
                }
                for (int k = i + 1; k < lines.length; k++) {
                    String uri = lines[k].trim();
                    if (!uri.isEmpty() && !uri.startsWith("#")) {
                        variants.add(new int[]{bw, w, h});
                        variantUris.add(uri);
                        i = k;
                        break;
                    }
                }
            } else if (line.startsWith("#EXT-X-MEDIA:") && "AUDIO".equals(attr(line, "TYPE"))) {
                String name = attr(line, "LANGUAGE");
                if (name == null) {
                    name = attr(line, "NAME");
                }
                s.tracks.put(s.tracks.size(), name == null ? "und" : name);
            }
        }
        String media = body;
        if (!variants.isEmpty()) {
            int[] bitrates = new int[variants.size()];
            for (int i = 0; i < bitrates.length; i++) {
                bitrates[i] = variants.get(i)[0];
            }
            s.bitrates = bitrates;
            s.streamBw = pickBandwidth(bitrates);
            int chosen = 0;
            for (int i = 0; i < bitrates.length; i++) {
                if (bitrates[i] == s.streamBw) {
                    chosen = i;
                }
            }
            s.width = variants.get(chosen)[1];
            s.height = variants.get(chosen)[2];
            media = fetch(URI.create(s.url).resolve(variantUris.get(chosen)).toString(),
                    STATES.ERROR + ERRORS.VARIANT_PLAYLIST_ERROR);
        }
        if (s.width <= 0 || s.height <= 0) {
            s.width = 1280;
            s.height = 720;
        }
        double seconds = 0;
        int chunks = 0;
        boolean endList = false;
        for (String raw : media.split("\r?\n")) {
            String line = raw.trim();
            if (line.startsWith("#EXTINF:")) {
                String v = line.substring(8);
                int comma = v.indexOf(',');
                seconds += Double.parseDouble((comma < 0 ? v : v.substring(0, comma)).trim());
                chunks++;
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                endList = true;
            }
        }
        s.vod = endList;
        s.durationMs = endList ? (int) Math.round(seconds * 1000) : 0;
        s.chunkBw = chunks > 0 ? s.streamBw : 0;
    }

    /** The stream bandwidth for the bwMode set: the highest bitrate within [min, max] (max 0 = none). */
    private static int pickBandwidth(int[] bitrates) {
        if (bitrates.length == 0) {
            return 0;
        }
        int[] sorted = bitrates.clone();
        Arrays.sort(sorted);
        if (NativeState.bwMode == BW_MODE_MIN) {
            return sorted[0];
        }
        if (NativeState.bwMode == BW_MODE_FIRST) {
            return bitrates[0];
        }
        int max = NativeState.bwMax;
        int pick = sorted[0];
        for (int b : sorted) {
            if ((max <= 0 || b <= max) && b >= NativeState.bwMin) {
                pick = b;
            }
        }
        return pick;
    }

    private static String attr(String line, String name) {
        int i = line.indexOf(name + "=");
        if (i < 0) {
            return null;
        }
        int start = i + name.length() + 1;
        if (start < line.length() && line.charAt(start) == '"') {
            int end = line.indexOf('"', start + 1);
            return end < 0 ? line.substring(start + 1) : line.substring(start + 1, end);
        }
        int end = line.indexOf(',', start);
        return end < 0 ? line.substring(start) : line.substring(start, end);
    }

    private static int intAttr(String line, String name, int fallback) {
        String v = attr(line, name);
        try {
            return v == null ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String fetch(String url, int errorState) throws PlayerError {
        try {
            if (url.startsWith("file://") || url.startsWith("/")) {
                String path = url.startsWith("file://") ? url.substring(7) : url;
                try (InputStream in = new FileInputStream(path)) {
                    byte[] head = new byte[4096];
                    int n = in.read(head);
                    return n <= 0 ? "" : new String(head, 0, n, StandardCharsets.ISO_8859_1);
                }
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(Math.max(1, NativeState.tcpTimeoutSec) * 1000);
            c.setReadTimeout(15000);
            synchronized (NativeState.headers) {
                for (Map.Entry<String, String> e : NativeState.headers.entrySet()) {
                    c.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            int code = c.getResponseCode();
            if (code == 401) {
                throw new PlayerError(STATES.CAS_ERROR_401, "HTTP 401");
            } else if (code == 402) {
                throw new PlayerError(STATES.CAS_ERROR_402, "HTTP 402");
            } else if (code == 409) {
                throw new PlayerError(STATES.CAS_ERROR_409, "HTTP 409");
            } else if (code / 100 != 2) {
                throw new PlayerError(errorState, "HTTP " + code);
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1 && out.size() < (1 << 20)) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                c.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            throw new PlayerError(errorState, String.valueOf(e));
        }
    }

    @Implementation
    protected static void release(long handle) {
        Session s = NativeState.sessions.remove(handle);
        if (s != null) {
            s.stopped = true;
            if (NativeState.current == s) {
                NativeState.current = null;
            }
        }
    }
}
