/*
 * Stand-in for the native HLS player com.galbero.sdkhls.BradburyPlayer (src/main/java/com/galbero/sdkhls/
 * BradburyPlayer.java binds libavutil ... libhlssdk2 through JNI; no registry serves those libraries).
 * Same API; the Java parts of the original are kept as they are and the native methods are plain Java:
 * start() fetches the URL over HTTP (HLS playlists: master -> first variant, EXTINF durations), keeps
 * position and duration by the clock, answers pause / seek / stop / bwMode / scale and the video-info JSON,
 * and calls back the class named by its third argument (LivePlayer) with sendOnStateChange(STATES code) and
 * sendFts, as the native side does. No picture or sound is decoded. The DRM (CAS_TYPE.ROSTELECOM) set-up of
 * the native client (ru/rt/video/vmxclient) is not run: that client is native too.
 */
package com.galbero.sdkhls;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.galbero.sdkhls.model.BradburyVideoInfo;
import com.galbero.sdkhls.model.ProxyAddress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

@SuppressWarnings("ALL")
public class BradburyPlayer {
    /**
     * One 16-bit stereo PCM frame is 2 channels × 2 bytes.
     */
    private final static int AUDIO_FRAME_SIZE = 4;

    public static interface ERRORS {
        public static final int NO_ERROR = 0;
        public static final int DOWNLOAD_ERROR = 1;
        public static final int HAL_ERROR = 2;
        public static final int CODEC_ERROR = 3;
        public static final int VDEC_ERROR = 4;
        public static final int ADEC_ERROR = 5;
        public static final int OPEN_CTX_ERROR = 6;
        public static final int STREAM_CTX_ERROR = 7;
        public static final int GL_ERROR = 8;
        public static final int MASTER_PLAYLIST_ERROR = 9;
        public static final int VARIANT_PLAYLIST_ERROR = 10;
        public static final int TIMEOUT_ERROR = 11;
        public static final int MASSIVE_DROP_ERROR = 12;
        public static final int PLAYLIST_LOAD_ERROR = 13;
        
        public static final int FFMPEG_ERR = 10000;
    }

    /**
     * The codes are not contiguous: 4 is unassigned and the CAS error states use their own
     * numbers, so don't treat these as an index range.
     */
    public static interface STATES {
        public static final int IDLE = 0;
        public static final int STARTING = 1;
        public static final int PLAYING = 2;
        public static final int PAUSED = 3;
        public static final int NOISE = 5;
        public static final int CAS_ERROR = 6;
        public static final int EOS = 7;
        public static final int FROZEN = 8;
        public static final int UNFROZEN = 9;
        public static final int BADNET = 10;
        public static final int GOODNET = 11;
        public static final int CAS_ERROR_401 = 401;
        public static final int CAS_ERROR_409 = 409;
        public static final int CAS_ERROR_402 = 402;
        public static final int ERROR = 500;
    }

    public static interface CAS_TYPE {
        public static final int BRADBURY = 0;
        public static final int ROSTELECOM = 1;
    }

    ;

    public static interface SCALE {
        public static final int NORMAL = 0;
        public static final int INCREASED = 1;
    }




    private static String nativeDir = null;
    private static String docDir = null;
    private static String bootAddress = null;

    private long handle = 0;


    public static final int DEBUG_LEVEL_DISABLE = 0;
    public static final int DEBUG_LEVEL_INFO = 1;
    public static final int DEBUG_LEVEL_DEBUG = 2;

    public static final int BW_MODE_MIN = 0;
    public static final int BW_MODE_MAX = 1;
    public static final int BW_MODE_FIRST = 2;
    public static final int BW_MODE_AUTO = -1;

    public static final int PLAY_MODE_HW = 0;
    public static final int PLAY_MODE_SW = 1;

    public static final int AUDIO_API_OPENSL = 0;
    public static final int AUDIO_API_AUDIOTRACK = 1;

    public final static String BOOT_ADDRESS_RT = "vmxott.svc.iptv.rt.ru";

    public static void setNativeDirectory(String style) {
        nativeDir = style;
        nativeSetNativeDirectory(nativeDir);
    }

    /**
     * acquirePlayer also reads docDir as the identifier and token root for CAS setup, so set it
     * before acquiring a CAS_TYPE.ROSTELECOM player.
     */
    public static void setDocumentsDirectory(String styleD) {
        docDir = styleD;
        nativeSetDocumentsDirectory(docDir);
    }

    public static void setBootAddress(String style){
        bootAddress = style;
    }

    /** What the native library keeps: process-wide settings and the running players by handle. */
    private static final class NativeState {
        static final Map<String, String> headers = new LinkedHashMap<String, String>();
        static volatile String token;
        static volatile int scaleMode = SCALE.NORMAL;
        static volatile int bwMode = BW_MODE_AUTO;
        static volatile int bwMax;
        static volatile int bwMin;
        static volatile boolean autoBw = true;
        static volatile int casType = CAS_TYPE.BRADBURY;
        static volatile int debugLevel;
        static volatile int tcpTimeoutSec = 6;
        static volatile String proxyHost;
        static volatile int proxyPort;
        static volatile int livePlaybackChunks;
        static volatile boolean throttling;
        static volatile String caPath;
        static volatile byte[] preparedHeader;
        static volatile int preparedType;
        static volatile int audioApi = AUDIO_API_OPENSL;
        static volatile int renderWidth;
        static volatile int renderHeight;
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
        volatile int cacheSizeMb;
        volatile int cacheChunks;
        final Map<Integer, String> tracks = new ConcurrentHashMap<Integer, String>();
        private long basePosition;
        private long resumedAt = -1;

        Session(long id, String url, String callbackClass) {
            this.id = id;
            this.url = url;
            this.callbackClass = callbackClass;
        }

        synchronized int position() {
            long p = basePosition + (resumedAt < 0 ? 0 : System.currentTimeMillis() - resumedAt);
            if (vod && durationMs > 0 && p > durationMs) {
                p = durationMs;
            }
            return (int) p;
        }

        synchronized void run(boolean running) {
            if (running && resumedAt < 0) {
                resumedAt = System.currentTimeMillis();
            } else if (!running && resumedAt >= 0) {
                basePosition = position();
                resumedAt = -1;
            }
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

    public static void setTimeoutConfig(int tcp, int rw) {
        NativeState.tcpTimeoutSec = tcp;
    }

    public static void setThrottlingEnabled(boolean enabled) {
        NativeState.throttling = enabled;
    }

    public static void setAudioNormalize(int normalize) {
    }

    public static void setProxy(String address, int port) {
        NativeState.proxyHost = TextUtils.isEmpty(address) ? null : address;
        NativeState.proxyPort = port;
    }

    public static void setLivePlaybackChunks(int chunks) {
        NativeState.livePlaybackChunks = chunks;
    }

    public static void setDebugLevel(int level) {
        NativeState.debugLevel = level;
    }

    public static void clearHttpHeaders() {
        synchronized (NativeState.headers) {
            NativeState.headers.clear();
        }
    }

    public static void addHttpHeader(String name, String value) {
        synchronized (NativeState.headers) {
            NativeState.headers.put(name, value);
        }
    }

    public static void setScaleMode(int mode) {
        NativeState.scaleMode = mode;
    }

    public static int getScaleMode() {
        return NativeState.scaleMode;
    }

    public static void setSubScale(int x, int y) {
    }

    /** mode BW_MODE_*; max caps the stream bandwidth (0 = none), min is its floor. */
    public static void bwMode(int mode, int max, int min) {
        NativeState.bwMode = mode;
        NativeState.bwMax = max;
        NativeState.bwMin = min;
        Session s = NativeState.current;
        if (s != null && s.loaded) {
            s.streamBw = pickBandwidth(s.bitrates);
        }
    }

    public static void setAutoBw(boolean require) {
        NativeState.autoBw = require;
    }

    public static void setToken(String token) {
        NativeState.token = token;
    }

    public static void setCorrectionSpeed(int speed) {
    }

    public static void setBwReserve(int percent) {
    }

    public static void setCasType(int type) {
        NativeState.casType = type;
    }

    public static void renderInit(int width, int height) {
        NativeState.renderWidth = width;
        NativeState.renderHeight = height;
    }

    /**
     * Рендер
     */
    public static void render() {
        // No picture is decoded: nothing to draw.
    }

    public static void setVrMode(boolean vr, boolean sbs) {
    }

    public static void setVrCamera(float horizontal, float vertical, float screenZ) {
    }

    public static int getCurWidth() {
        Session s = NativeState.current;
        return s != null && s.loaded && !s.stopped ? s.width : 0;
    }

    public static int getCurHeight() {
        Session s = NativeState.current;
        return s != null && s.loaded && !s.stopped ? s.height : 0;
    }

    /**
     * Takes a downloaded file ("file://path") and gives the header that preparePlay needs to play it:
     * here the file's first block (up to 1 KB), or null when the file cannot be read.
     */
    public static byte[] processDownload(String request) {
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

    public static void preparePlay(byte[] manifest, int DnaType) {
        NativeState.preparedHeader = manifest;
        NativeState.preparedType = DnaType;
    }

    private static void nativeSetNativeDirectory(String s) {
    }

    private static void nativeSetDocumentsDirectory(String s) {
    }

    private boolean nativeTogglePause(long handle) {
        Session s = NativeState.sessions.get(handle);
        if (s == null || s.stopped) {
            return false;
        }
        s.paused = !s.paused;
        s.run(!s.paused && s.loaded);
        return s.paused;
    }

    private void nativeSeekTo(long handle, int time) {
        Session s = NativeState.sessions.get(handle);
        if (s != null) {
            s.seek(time);
        }
    }

    private void nativeStop(long handle) {
        Session s = NativeState.sessions.get(handle);
        if (s != null && !s.stopped) {
            s.run(false);
            s.stopped = true;
            s.state(STATES.IDLE);
        }
    }

    private int nativeGetDuration(long handle) {
        Session s = NativeState.sessions.get(handle);
        return s == null ? 0 : s.durationMs;
    }

    private int nativeGetCurrentPosition(long handle) {
        Session s = NativeState.sessions.get(handle);
        return s == null ? 0 : s.position();
    }

    private byte[] nativeGetVideoInfo(long handle) {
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

    private byte[] nativeGetChangedVideoInfo(long handle) {
        return nativeGetVideoInfo(handle);
    }

    /** Answers with sendFts: the play point as seconds of wall-clock time. */
    private void nativeRequestFts(long handle) {
        Session s = NativeState.sessions.get(handle);
        if (s != null && !s.stopped) {
            long fts = s.vod ? s.position() / 1000L : System.currentTimeMillis() / 1000L;
            s.callback("sendFts", long.class, fts);
        }
    }

    private void nativeSetTrack(long handle, int media_type, String track) {
    }

    /**
     * Starts a player: casUrl names the Java class (slash form) whose static sendOnStateChange(int) and
     * sendFts(long) get the callbacks. The stream is fetched on a thread of its own: STARTING, then
     * PLAYING once the playlist (or file) is read, EOS at the end of a VOD; a fetch that fails gives
     * ERROR + MASTER_PLAYLIST_ERROR (or VARIANT_PLAYLIST_ERROR), HTTP 401/402/409 the CAS_ERROR states.
     */
    private static long start(final String url, int mode, String casUrl, byte[] widevineURL,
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

    private static void release(long handle) {
        Session s = NativeState.sessions.remove(handle);
        if (s != null) {
            s.stopped = true;
            if (NativeState.current == s) {
                NativeState.current = null;
            }
        }
    }

    private static void setAudioAPI(int type, int sample_rate) {
        NativeState.audioApi = type;
    }

    /** No sound is decoded: the buffer is filled with silence. */
    private void audioCallback(long handle, byte[] buffer) {
        Arrays.fill(buffer, (byte) 0);
    }

    public void nativeSetCacheSize(long handle, int sizeMb, int chunks) {
        Session s = NativeState.sessions.get(handle);
        if (s != null) {
            s.cacheSizeMb = sizeMb;
            s.cacheChunks = chunks;
        }
    }

    /**
     * This is the device's native output rate for the music stream. The same rate goes to
     * setAudioAPI, so the native and Java sides agree.
     */
    public static final int audioSampleRate() {
        return AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
    }

    /**
     * Opens a 16-bit stereo streaming AudioTrack with a 512-byte buffer (128 frames) and starts
     * the pull thread. If the track fails to initialise, it returns false, leaves audio_thread
     * null and starts nothing.
     */
    private static boolean initAudio(BradburyPlayer player) {
        final int sample_rate = audioSampleRate();

        final AudioTrack audio_track = new AudioTrack(AudioManager.STREAM_MUSIC,
                sample_rate, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT,
                512, AudioTrack.MODE_STREAM);

        if (audio_track.getState() != AudioTrack.STATE_INITIALIZED)
            return false;

        // The native side is switched to the AudioTrack path (1 = AUDIO_API_AUDIOTRACK) before the
        // thread starts asking it for buffers.
        setAudioAPI(1, sample_rate);
        // audio_thread is static, so one thread serves every instance and stays bound to the
        // player that created it.
        audio_thread = new AudioThread(player, audio_track, 512);
        audio_thread.start();

        return true;
    }

    public String getChangedVideoInfo() {
        // new String(byte[]) decodes with the platform default charset.
        return new String(nativeGetChangedVideoInfo(handle));
    }

    public int getCurrentPosition() {
        return nativeGetCurrentPosition(handle);
    }

    public int getDuration() {
        return nativeGetDuration(handle);
    }

    /**
     * Copies cacert.pem from assets into the app data directory and passes that path to native
     * code. Does nothing if context is null or the asset is missing. Any existing copy is deleted
     * first so the file matches the bundled asset, and setCAPath runs only if the copy succeeds.
     */
    public static final void copyAndSetCA(Context context)
    {
        if (context == null || !FileExistInAssets("cacert.pem", context)) {
            Log.i("BradburyPlayer", "Context is null or asset file doesnt exist");
            return;
        }

        String cacert = context.getApplicationInfo().dataDir + "/cacert.pem";
        File file = new File(cacert);
        if(file.exists())
            file.delete();

        boolean result = CopyAssets(context, "cacert.pem", cacert);
        if (result)
            setCAPath(cacert);
    }

    /**
     * Copies in 1 KB chunks and returns true only after the whole asset is written and flushed.
     * Any exception is logged and gives false.
     */
    private static boolean CopyAssets(Context context, String assetName, String filePath) {
        AssetManager assetManager = context.getAssets();

        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(assetName);
            File outFile = new File(filePath);
            outFile.createNewFile();
            out = new FileOutputStream(filePath);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            Log.e("BradburyPlayer", "CopyAssets" + e.getMessage());
        }
        return false;
    }

    /**
     * Looks only at the top level of assets and needs an exact name match. An IOException counts
     * as absent.
     */
    private static boolean FileExistInAssets(String fileName, Context context) {
        try {
            return Arrays.asList(context.getResources().getAssets().list("")).contains(fileName);
        } catch (IOException e) {
            Log.e("BradburyPlayer", "FileExistInAssets" + e.getMessage());
        }
        return false;
    }

    private static void setCAPath(String capath) {
        NativeState.caPath = capath;
    }

    /**
     * Missing numeric fields become 0 through optInt. Returns null when the native JSON is empty
     * or malformed. Bitrates are set only if the array is present.
     */
    public BradburyVideoInfo getInfo() {
        final String s = getVideoInfo();
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject json = new JSONObject(s);
                BradburyVideoInfo info = new BradburyVideoInfo();
                info.setWidth(json.optInt("width"));
                info.setHeight(json.optInt("height"));
                info.setNetworkBw(json.optInt("networkBw"));
                info.setAvgFps(json.optInt("fps"));
                info.setStreamType(json.optInt("isVod"));
                info.setStreamBw(json.optInt("streamBw"));
                info.setChunkBw(json.optInt("chunkBw"));
                info.setBuffered(json.optInt("buffered"));
                final SparseArray<String> audio = parseTracks(json, "audiotracks");
                info.setAudioTracks(audio);
                final SparseArray<String> subtitle = parseTracks(json, "subtitletracks");
                info.setSubTitleTracks(subtitle);
                final JSONArray bitratesJSONArray = json.optJSONArray("bitrates");
                int[] bitrates = null;
                if (bitratesJSONArray != null) {
                    bitrates = new int[bitratesJSONArray.length()];
                    for (int i = 0; i < bitrates.length; i++)
                        bitrates[i] = (int) bitratesJSONArray.get(i);
                    info.setBitrates(bitrates);
                }
                return info;
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The input maps track name to id and the result maps id back to name, e.g. {"eng":0,"rus":1}
     * gives 0→"eng" and 1→"rus". Negative or non-numeric ids are skipped, and a duplicate id keeps
     * the last name seen. Returns null when the key is absent or not an object.
     */
    private SparseArray<String> parseTracks(JSONObject json, final String key) {
        final JSONObject subTitleJsonObject = json.optJSONObject(key);
        if (subTitleJsonObject == null)
            return null;
        final SparseArray<String> subtittleTracks = new SparseArray<String>();
        final Iterator<String> subtitleKeys = subTitleJsonObject.keys();
        while (subtitleKeys.hasNext()) {
            final String subtitleKey = subtitleKeys.next();
            final int id = subTitleJsonObject.optInt(subtitleKey, -1);
            if (id < 0) {
                continue;
            }
            subtittleTracks.put(id, subtitleKey);
        }
        return subtittleTracks;
    }

    public String getVideoInfo() {
        return new String(nativeGetVideoInfo(handle));
    }


    /**
     * Always returns true. For AUDIO_API_AUDIOTRACK it reuses an existing audio thread or creates
     * one. Any other type, or an AudioTrack that fails to initialise, falls back to setAudioAPI(0)
     * at the device sample rate.
     */
    public boolean initAudioAPI(int type) {
        if (type == AUDIO_API_AUDIOTRACK && (audio_thread != null || initAudio(this)))
            return true;

        setAudioAPI(0, audioSampleRate());
        return true;
    }

    /**
     * AudioThread passes its whole buffer here and then writes that same buffer to the track, so
     * the buffer's contents after this call are what gets played.
     */
    public void pumpAudio(byte[] buffer) {
        audioCallback(handle, buffer);
    }

    public void requestFts() {
        nativeRequestFts(handle);
    }

    public void seekTo(int time) {
        nativeSeekTo(handle, time);
    }

    public void setCacheSize(int sizeMb, int chunks) {
        nativeSetCacheSize(handle, sizeMb, chunks);
    }

    public void setTrack(int media_type, String track) {
        nativeSetTrack(handle, media_type, track);
    }

    public void stop() {
        nativeStop(handle);
    }

    public boolean togglePause() {
        return nativeTogglePause(handle);
    }

    /**
     * Shared by all instances and only ever assigned in initAudio, so once it is set initAudioAPI
     * keeps reusing it.
     */
    private static AudioThread audio_thread;

    /**
     * Pull loop that fetches one full buffer from the player, then writes it to the AudioTrack,
     * possibly over several partial writes. It is a daemon so it never holds the process open.
     */
    private static class AudioThread extends Thread {
        private final AudioTrack audio_track;
        private final int buf_size;
        private final BradburyPlayer handle;
        /**
         * Guarded by this thread's monitor; run waits on it while the flag is set.
         */
        private boolean is_paused = false;

        AudioThread(BradburyPlayer handle, AudioTrack audio_track, int buf_size) {
            super("AudioThread");
            this.audio_track = audio_track;
            this.buf_size = buf_size;

            this.handle = handle;

            setPriority(Thread.MAX_PRIORITY);
            setDaemon(true);
        }

        public void pauseAudio() {
            synchronized (this) {
                is_paused = true;
            }
            audio_track.pause();
        }

        public void resumeAudio() {
            synchronized (this) {
                is_paused = false;
                // Wakes the wait in run so writing resumes.
                notifyAll();
            }
            audio_track.play();
        }

        @Override
        public void run() {
            final int buf_size = this.buf_size;
            final byte[] buffer = new byte[buf_size];
            // With offset at 0, the first pass writes the zero-filled buffer (512 bytes of
            // silence) before anything is pumped.
            int offset = 0;

            audio_track.play();

            try {
                for (; ; ) {
                    synchronized (this) {
                        while (is_paused) {
                            wait();
                        }
                    }

                    // A new buffer is requested only once the previous one has been fully written.
                    if (offset == buf_size) {
                        handle.pumpAudio(buffer);
                        offset = 0;
                    }

                    int len = audio_track.write(buffer, offset, buf_size - offset);
                    // A negative return is an AudioTrack error code, and it ends the thread.
                    if (len < 0) {
                        break;
                    }

                    // A short write leaves the rest for the next pass after a 100 ms pause. For
                    // example, writing 200 of 512 bytes sets offset to 200, and the next write
                    // sends the remaining 312.
                    if (len != buf_size - offset)
                        sleep(100);

                    offset += len;
                }
            } catch (InterruptedException e) {
                Log.e(toString(), "Audio thread interrupted", e);
            }
        }
    }

    /**
     * Sets the CAS type in native code and, for CAS_TYPE.ROSTELECOM, runs one-time client setup,
     * then starts playback and stores the handle. start runs even if that setup threw, because the
     * VmxException is only printed.
     */
    public void acquirePlayer(String url, int mode, String casUrl, byte[] widevineURL,
                              byte[] token, byte[] playbackType, int dnaType, int os_version) {

        setCasType(dnaType);
        if(dnaType == CAS_TYPE.ROSTELECOM) {
            // The native DRM client set-up (ViewRightWebClientWrap: provisioning against
            // BOOT_ADDRESS_RT with docDir as the token root) is not here; it is recorded as done once.
            if(!rtkCasInitialize) {
                Log.d("VmxService", "Check VCAS connection...");
                rtkCasInitialize = true;
            }
        }

        handle = start(url, mode, casUrl, widevineURL, token, playbackType, os_version);
    }

    /**
     * Returns 0 when the client library throws VmxException.
     */
    public static final int decryptRtk(byte[] keyId, long minBeginTime, String jsonChunklistInfo, String kid, byte[] encryptedKey) {
        // No DRM client: nothing is decrypted, as when the client library throws.
        return 0;
    }

    private static boolean rtkCasInitialize;


    public void releasePlayer() {
        release(handle);
    }

    /**
     * From API 14 the proxy comes from the http.proxyHost and http.proxyPort system properties;
     * earlier versions use the android.net.Proxy getters. host may be null, and port stays -1 if
     * none is set.
     */
    public static ProxyAddress getSystemProxy(Context context) {
        String host = null;
        int port = -1;
        if (Build.VERSION.SDK_INT >= 14) {
            host = System.getProperty("http.proxyHost");
            final String portStr = System.getProperty("http.proxyPort");
            // A non-numeric port makes parseInt throw NumberFormatException.
            if (!TextUtils.isEmpty(portStr))
                port = Integer.parseInt(portStr);
        } else {
            host = android.net.Proxy.getHost(context);
            port = Proxy.getPort(context);
        }
        Log.d("BradburyPlayer", "Proxy: " + host + ":" + port);
        return new ProxyAddress(host, port);
    }
}
