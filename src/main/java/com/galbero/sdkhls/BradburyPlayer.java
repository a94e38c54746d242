/*
 * Wraps a native streaming playback engine: static methods configure the native library globally,
 * while each instance owns a native handle that acquirePlayer gets from start and that every
 * per-instance native call forwards until releasePlayer frees it. Before starting, acquirePlayer
 * sets the CAS type and, for type 1, runs a client setup once per process. Audio goes either to
 * native output or to one static AudioThread that pulls PCM from its bound player through
 * pumpAudio and writes it to an AudioTrack. Video details come back from native code as JSON text
 * that getInfo turns into a BradburyVideoInfo.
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

import ru.rt.video.vmxclient.viewrightwebclient.exception.ViewRightWebClientException;
import ru.rt.video.vmxclient.viewrightwebclient.exception.VmxException;
import ru.rt.video.vmxclient.viewrightwebclient.wrap.ViewRightWebClientWrap;

/**
 * Instance methods are thin pass-throughs of handle, so if any is called before acquirePlayer it
 * passes 0 to native code.
 */
@SuppressWarnings("ALL")
public class BradburyPlayer {
    /**
     * Bytes per 16-bit stereo PCM frame (2 channels × 2 bytes), the format initAudio opens its
     * AudioTrack with.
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

    /**
     * Values for setCasType; acquirePlayer does the extra CAS client setup only for type 1.
     */
    public static interface CAS_TYPE {
        public static final int BRADBURY = 0;
        public static final int ROSTELECOM = 1;
    }

    ;

    public static interface SCALE {
        public static final int NORMAL = 0;
        public static final int INCREASED = 1;
    }




    /**
     * setNativeDirectory and setDocumentsDirectory store these and also push them to native code;
     * docDir is read again by acquirePlayer for the type 1 setup, where it is still null if
     * setDocumentsDirectory was never called.
     */
    private static String nativeDir = null;
    private static String docDir = null;
    private static String bootAddress = null;

    /**
     * Native player handle returned by start; 0 until acquirePlayer has run.
     */
    private long handle = 0;

    static {
        // Runs once when the class is initialized, before any native method below can be bound;
        // each name maps to lib<name>.so, and if one is missing an UnsatisfiedLinkError stops the
        // class from initializing.
        System.loadLibrary("avutil");
        System.loadLibrary("avcodec");
        System.loadLibrary("avformat");
        System.loadLibrary("avfilter");
        System.loadLibrary("swscale");
        System.loadLibrary("swresample");
        System.loadLibrary("hlssdk2");
    }

    public static final int DEBUG_LEVEL_DISABLE = 0;
    public static final int DEBUG_LEVEL_INFO = 1;
    public static final int DEBUG_LEVEL_DEBUG = 2;

    public static final int BW_MODE_MIN = 0;
    public static final int BW_MODE_MAX = 1;
    public static final int BW_MODE_FIRST = 2;
    public static final int BW_MODE_AUTO = -1;

    public static final int PLAY_MODE_HW = 0;
    public static final int PLAY_MODE_SW = 1;

    /**
     * The values initAudioAPI accepts; setAudioAPI is then called with 1 for the AudioTrack path
     * and 0 for native output.
     */
    public static final int AUDIO_API_OPENSL = 0;
    public static final int AUDIO_API_AUDIOTRACK = 1;

    /**
     * Fixed CAS boot host used by acquirePlayer; being final, setBootAddress cannot change it.
     */
    public final static String BOOT_ADDRESS_RT = "vmxott.svc.iptv.rt.ru";

    public static void setNativeDirectory(String style) {
        nativeDir = style;
        nativeSetNativeDirectory(nativeDir);
    }

    public static void setDocumentsDirectory(String styleD) {
        docDir = styleD;
        nativeSetDocumentsDirectory(docDir);
    }

    /**
     * Only stores the value; unlike the two setters above it makes no native call.
     */
    public static void setBootAddress(String style){
        bootAddress = style;
    }

    public static native void setTimeoutConfig(int tcp, int rw);

    public static native void setThrottlingEnabled(boolean enabled);


    public static native void setAudioNormalize(int normalize);

    public static native void setProxy(String address, int port);

    public static native void setLivePlaybackChunks(int chunks);

    public static native void setDebugLevel(int level);

    public static native void clearHttpHeaders();

    public static native void addHttpHeader(String name, String value);

    public static native void setScaleMode(int mode);

    public static native int getScaleMode();

    public static native void setSubScale(int x, int y);

    public static native void bwMode(int mode, int max, int min);

    public static native void setAutoBw(boolean require);

    public static native void setToken(String token);

    public static native void setCorrectionSpeed(int speed);

    public static native void setBwReserve(int percent);

    public static native void setCasType(int type);

    public static native void renderInit(int width, int height);

    /**
     * Рендер
     */
    public static native void render();

    public static native void setVrMode(boolean vr, boolean sbs);

    public static native void setVrCamera(float horizontal, float vertical, float screenZ);

    public static native int getCurWidth();

    public static native int getCurHeight();

    public static native byte[] processDownload(String request);
    public static native void preparePlay(byte[] manifest,int DnaType);


    private static native void nativeSetNativeDirectory(String s);

    private static native void nativeSetDocumentsDirectory(String s);

    private native boolean nativeTogglePause(long handle);

    private native void nativeSeekTo(long handle, int time);

    private native void nativeStop(long handle);

    private native int nativeGetDuration(long handle);

    private native int nativeGetCurrentPosition(long handle);

    private native byte[] nativeGetVideoInfo(long handle);

    private native byte[] nativeGetChangedVideoInfo(long handle);

    private native void nativeRequestFts(long handle);

    private native void nativeSetTrack(long handle, int media_type, String track);

    private static native long start(String url, int mode, String casUrl, byte[] widevineURL,
                                     byte[] token, byte[] playbackType, int os_version);

    private static native void release(long handle);

    private static native void setAudioAPI(int type, int sample_rate);

    private native void audioCallback(long handle, byte[] buffer);

    public native void nativeSetCacheSize(long handle, int sizeMb, int chunks);

    /**
     * The device's native output rate for the music stream, used both to open the AudioTrack and
     * as the rate handed to setAudioAPI, so both paths agree.
     */
    public static final int audioSampleRate() {
        return AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
    }

    /**
     * Opens a streaming 16-bit stereo AudioTrack with a 512-byte buffer (128 frames of
     * AUDIO_FRAME_SIZE) and starts the shared AudioThread on it. If the track fails to initialize,
     * it is released and false lets initAudioAPI fall back to native output.
     */
    private static boolean initAudio(BradburyPlayer player) {
        final int sample_rate = audioSampleRate();

        final AudioTrack audio_track = new AudioTrack(AudioManager.STREAM_MUSIC,
                sample_rate, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT,
                512, AudioTrack.MODE_STREAM);

        if (audio_track.getState() != AudioTrack.STATE_INITIALIZED) {
            audio_track.release();
            return false;
        }

        // Switches native code to the Java callback path before the thread starts pulling buffers.
        setAudioAPI(1, sample_rate);
        // audio_thread is static, so one thread serves every instance and is bound to the
        // player that last called initAudioAPI.
        audio_thread = new AudioThread(player, audio_track, 512);
        audio_thread.start();

        return true;
    }

    /**
     * Native bytes are decoded with the platform default charset, UTF-8 on Android, as in
     * getVideoInfo.
     */
    public String getChangedVideoInfo() {
        return new String(nativeGetChangedVideoInfo(handle));
    }

    public int getCurrentPosition() {
        return nativeGetCurrentPosition(handle);
    }

    public int getDuration() {
        return nativeGetDuration(handle);
    }

    /**
     * Refreshes the app-private copy of the cacert.pem asset in the data directory and hands its
     * path to native code. An old copy is deleted first so a changed asset is picked up, and
     * setCAPath runs only if the copy succeeded. A null context or a missing asset only logs and
     * returns.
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
     * Streams the asset to filePath in 1 KB chunks; any exception is logged and gives false, so
     * copyAndSetCA then skips setCAPath.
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
     * list("") covers only the top level of the assets folder, so a file in a subfolder counts as
     * absent; an IOException also gives false.
     */
    private static boolean FileExistInAssets(String fileName, Context context) {
        try {
            return Arrays.asList(context.getResources().getAssets().list("")).contains(fileName);
        } catch (IOException e) {
            Log.e("BradburyPlayer", "FileExistInAssets" + e.getMessage());
        }
        return false;
    }

    private static native void setCAPath(String capath);

    /**
     * An empty string or malformed JSON gives null. Missing numeric keys become 0 through optInt,
     * and isVod is stored as the stream type; e.g. {"width":1280,"height":720} yields width 1280,
     * height 720 and every other number 0.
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
                // Bitrates are set only when the array exists; e.g. [800000,1500000] becomes
                // int[]{800000,1500000}.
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
     * Inverts a name-to-id JSON object into a SparseArray keyed by id, e.g. {"eng":1,"rus":2}
     * gives 1→"eng", 2→"rus"; an absent key gives null. Values that are negative or not numbers
     * (optInt falls back to -1) are skipped, and if two names share an id the one iterated last
     * wins.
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
     * For AUDIO_API_AUDIOTRACK it reuses the shared thread or creates one; when creation fails, or
     * any other type is asked for, native output (0) is selected. Every path returns true, so the
     * result does not show which output was chosen.
     */
    public boolean initAudioAPI(int type) {
        // Rebinding first lets a second player take over the running thread instead of opening
        // another AudioTrack.
        if (type == AUDIO_API_AUDIOTRACK && audio_thread != null)
            audio_thread.handle = this;
        if (type == AUDIO_API_AUDIOTRACK && (audio_thread != null || initAudio(this)))
            return true;

        setAudioAPI(0, audioSampleRate());
        return true;
    }

    /**
     * Called by AudioThread with its whole buffer, which is then written to the AudioTrack as is,
     * so the native callback must fill it for this handle.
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
     * Shared by all instances and only ever assigned in initAudio, so while it is set initAudioAPI
     * keeps reusing it; releasePlayer of its bound player stops and clears it.
     */
    private static AudioThread audio_thread;

    /**
     * Feeds the AudioTrack from the bound player: each time the previous 512 bytes have been fully
     * written it asks the player to refill the buffer, then writes it, possibly over several
     * partial writes. The pause and stop flags are guarded by the thread's own monitor.
     */
    private static class AudioThread extends Thread {
        private final AudioTrack audio_track;
        private final int buf_size;
        /**
         * Volatile because initAudioAPI can rebind it from another thread while run reads it on
         * every refill.
         */
        private volatile BradburyPlayer handle;
        private boolean is_paused = false;
        private boolean is_stopped = false;

        /**
         * Notifying also wakes a paused thread, so run leaves its wait, breaks out and releases
         * the track.
         */
        void stopAudio() {
            synchronized (this) {
                is_stopped = true;
                notifyAll();
            }
        }

        AudioThread(BradburyPlayer handle, AudioTrack audio_track, int buf_size) {
            super("AudioThread");
            this.audio_track = audio_track;
            this.buf_size = buf_size;

            this.handle = handle;

            // Daemon, so the audio loop never keeps the JVM from exiting.
            setPriority(Thread.MAX_PRIORITY);
            setDaemon(true);
        }

        /**
         * run checks this flag before each refill and write, so it stops feeding and waits;
         * resumeAudio clears it, wakes the loop and restarts the track.
         */
        public void pauseAudio() {
            synchronized (this) {
                is_paused = true;
            }
            audio_track.pause();
        }

        public void resumeAudio() {
            synchronized (this) {
                is_paused = false;
                notifyAll();
            }
            audio_track.play();
        }

        @Override
        public void run() {
            final int buf_size = this.buf_size;
            final byte[] buffer = new byte[buf_size];
            // With offset 0 and a zeroed buffer, the first write sends 512 bytes of silence before
            // the first refill.
            int offset = 0;

            audio_track.play();

            try {
                for (; ; ) {
                    synchronized (this) {
                        while (is_paused && !is_stopped) {
                            wait();
                        }
                        if (is_stopped) {
                            break;
                        }

                        // The refill happens inside the lock, so stopAudio or pauseAudio cannot
                        // take effect halfway through a pumpAudio call.
                        if (offset == buf_size) {
                            handle.pumpAudio(buffer);
                            offset = 0;
                        }
                    }

                    // A negative result ends the loop; a short write, e.g. 200 of 512 bytes,
                    // sleeps 100 ms, moves offset to 200 and writes the remaining 312 bytes next
                    // time.
                    int len = audio_track.write(buffer, offset, buf_size - offset);
                    if (len < 0) {
                        break;
                    }

                    if (len != buf_size - offset)
                        sleep(100);

                    offset += len;
                }
            } catch (InterruptedException e) {
                Log.e(toString(), "Audio thread interrupted", e);
            } finally {
                // The track is released on every exit: stop, write error or interruption.
                audio_track.release();
            }
        }
    }

    /**
     * A VmxException during CAS setup is only printed: playback still starts and rtkCasInitialize
     * stays false, so the next call retries the setup.
     */
    public void acquirePlayer(String url, int mode, String casUrl, byte[] widevineURL,
                              byte[] token, byte[] playbackType, int dnaType, int os_version) {

        setCasType(dnaType);
        if(dnaType == CAS_TYPE.ROSTELECOM) {
            try {
                // The static flag makes the setup run once per process for all players, and it is
                // set only after every step has passed.
                if(!rtkCasInitialize) {
                    ViewRightWebClientWrap.a.setLogging(false);
                    ViewRightWebClientWrap.a.initializeCommonResources();
                    ViewRightWebClientWrap.a.verifyHandshake();

                    // docDir serves both as the unique identifier and as the root passed to the
                    // handler settings and the provisioning check.
                    final String token_root = docDir;
                    ViewRightWebClientWrap.a.setUniqueIdentifier(token_root);
                    ViewRightWebClientWrap.a.setVCASCommunicationHandlerSettings(
                            BOOT_ADDRESS_RT,
                            token_root,
                            "Rostelecom");

                    // Provisioning runs only when this check fails; if it throws with ex.a() equal
                    // to 15 the setup logs and carries on, and any other value rethrows.
                    if (!ViewRightWebClientWrap.a.isDeviceProvisioned(BOOT_ADDRESS_RT,
                            token_root, "Rostelecom")) {
                        Log.d("VmxService", "Device is not provisioned, provision device...");
                        try {
                            ViewRightWebClientWrap.a.connectAndProvisionDevice();
                        } catch (ViewRightWebClientException ex) {
                            if (ex.a() == 15) {
                                Log.d("VmxService", "(code: 15), Store file does not exist. Ignore...");
                            } else {
                                throw ex;
                            }
                        }
                    }

                    Log.d("VmxService", "Check VCAS connection...");
                    ViewRightWebClientWrap.a.checkVCASConnection();
                    ViewRightWebClientWrap.a.setOfflineMode(false);
                    rtkCasInitialize = true;
                }
            } catch(VmxException ex) {
                ex.printStackTrace();
            }
        }

        // start gets os_version but not dnaType, which has already reached native code through
        // setCasType.
        handle = start(url, mode, casUrl, widevineURL, token, playbackType, os_version);
    }

    /**
     * Static delegate to the CAS wrapper; returns 0 when it throws VmxException.
     */
    public static final int decryptRtk(byte[] keyId, long minBeginTime, String jsonChunklistInfo, String kid, byte[] encryptedKey) {
        try {
            return ViewRightWebClientWrap.a.decryptHLS(keyId, minBeginTime, jsonChunklistInfo, kid, encryptedKey);
        } catch (VmxException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private static boolean rtkCasInitialize;


    /**
     * Stops and clears the shared AudioThread only while it is bound to this player, so releasing
     * one player does not silence another that took the thread over; then the native handle is
     * freed.
     */
    public void releasePlayer() {
        if (audio_thread != null && audio_thread.handle == this) {
            audio_thread.stopAudio();
            audio_thread = null;
        }
        release(handle);
    }

    /**
     * On API 14 and later it reads the JVM properties http.proxyHost and http.proxyPort; older
     * releases ask android.net.Proxy. With no proxy the host is null and the port -1, a host
     * without a port gives (host, -1), and a non-numeric port property throws
     * NumberFormatException.
     */
    public static ProxyAddress getSystemProxy(Context context) {
        String host = null;
        int port = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            host = System.getProperty("http.proxyHost");
            final String portStr = System.getProperty("http.proxyPort");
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
