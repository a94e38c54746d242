/*
 * Wraps a native HLS player for live streams. It sets that player's process-wide settings,
 * remembers the URL and optional header of the next stream, and builds a fresh player instance on
 * each start. A copy of the device config, taken at construction, drives audio API, debug level,
 * live chunks, throttling, play mode and cache limits. The static send methods record playback
 * state in one atomic shared by every instance and repost state and fts events to listeners on the
 * main thread. Callers set the path and header, call start, and end with stop or destroy.
 */
package com.talnemex.tele2.player;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.sdkhls.BradburyPlayer;
import com.galbero.sdkhls.model.BradburyVideoInfo;
import com.galbero.sdkhls.model.ProxyAddress;
import com.galbero.tv.base.data.model.bradbury.DeviceConfig;
import com.galbero.tv.base.data.store.MemoryCacheSize;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.google.common.base.Strings;

import app.di.AppConstants;
import app.vod.control.SeekListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicInteger;

public class LivePlayer {
    private static final String LOG_DEBUG = LogUtil.tagFor(LivePlayer.class);
    private static final String VMX_STORE_DIR = "Vmx";

    /**
     * Shared by all instances, so the state read by isPlaying, isPause and isSeekable is the last
     * one reported by any player; it starts at 0.
     */
    private static AtomicInteger sCurrentState = new AtomicInteger(0);

    /**
     * A single static observer list: a listener added through any instance receives events from
     * every instance.
     */
    private static VideoPlayerObservable sPlayerObservable = new VideoPlayerObservable();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Static buffers handed to acquirePlayer and read back in decryptRtk; every instance passes
     * the same arrays.
     */
    private static byte[] playerKeyUrl = new byte[32768];
    private static byte[] playerIv = new byte[16];
    private static byte[] playerData = new byte[30080];

    private final Context mAppConext;
    private final int mCasType;
    private BradburyPlayer mPlayer = null;
    private String mCurrentUrl;
    private byte[] mCurrentHeader;
    private int mCurrentHeaderType;
    private boolean mPaused = false;

    private DeviceConfig mConfig;
    private boolean mCacheTrimmed = false;
    /**
     * Defaults are 50 MiB (52,428,800 bytes) and 2^30 − 1 (1,073,741,823) chunks; setCacheSize
     * overwrites both with the last requested values.
     */
    private int mCurrentCacheSize =  50*1024*1024;
    private int mCurrentChunkCount = 1024*1024*1024 - 1;

    /**
     * Config is applied before setupPlayer so that getDebugLevel there sees it. No instance exists
     * yet, so setAudioApi does nothing here and setCacheSize only stores its values.
     */
    public LivePlayer(Context context, String nativeDir, String iid, int casType, DeviceConfig config) {
        mAppConext = context.getApplicationContext();
        mCasType = casType;
        setDeviceConfig(config);
        setupPlayer(context, nativeDir, iid, casType);
    }

    /**
     * Builds the URL from the first urlSize bytes of the shared key buffer, using the platform
     * default charset, and returns the native call's result; urlSize must lie between 0 and the
     * buffer length (32768), or String construction throws.
     */
    public static int decryptRtk(int casType, int urlSize) {
        String rtspUrl = new String(playerKeyUrl, 0, urlSize);
        return BradburyPlayer.decryptRtk(playerData, casType, "AES-128-CBC", rtspUrl, playerIv);
    }

    public static void sendLogString(byte[] pData) {
        try {
            String log = new String(pData, "UTF-8");
            LogUtil.logDebug(LOG_DEBUG, log);
        } catch (UnsupportedEncodingException e) {
            LogUtil.logDebug(LOG_DEBUG, "invalid string received from sendLogString()");
        }
    }

    /**
     * States 0, 1, 2, 3, 5, 7, 8 and 500 are stored as given. State 9 is stored as 2. Any other
     * code, such as 6, 10 or 401, leaves the stored state unchanged but is still sent to
     * observers.
     */
    public static void sendOnStateChange(final int state) {
        switch (state) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 500:
            case 7:
            case 8:
                sCurrentState.set(state);
                break;
            case 9:
                // an unfrozen stream counts as playing again
                sCurrentState.set(2);
                break;
        }

        // Observers get the raw code (9 stays 9) on the main thread, after the stored state has
        // been updated.
        sMainHandler.post(() -> sPlayerObservable.notifyStateChanged(state));

        BradburyLogger.logDebug(LOG_DEBUG, " actual state event: " + state);
        BradburyLogger.logDebug(LOG_DEBUG, " state mPlayer changed state: " + sCurrentState);
    }

    /**
     * Fts values are only logged and forwarded to observers on the main thread; nothing is stored.
     */
    public static void sendFts(final long fts) {
        sMainHandler.post(() -> sPlayerObservable.notifyFtsReceived(fts));
        LogUtil.logDebug(LOG_DEBUG, " player fts: " + fts);
    }

    /**
     * False with no instance, and false while the shared state is 0 or 5. Any other shared state
     * allows seeking, even one left by another instance.
     */
    public boolean isSeekable() {
        return mPlayer != null && sCurrentState.get() != 5
                && sCurrentState.get() != 0;
    }

    /**
     * The token is set on the player class, not on the current instance, so it also applies to
     * players built later.
     */
    public void addToken(String token) {
        BradburyPlayer.setToken(token);
        BradburyLogger.logDebug(LOG_DEBUG, "addToken() called. Token added");
    }

    public boolean canSendStatistic() {
        return isPlaying();
    }

    public void scaleMode(int mode) {
        BradburyPlayer.setScaleMode(mode);
    }

    public void changeQuality(int maxBitrate, int bandwidth) {
        LogUtil.logDebug(LOG_DEBUG, "changeQuality maxBitrate = " + maxBitrate + " , bwMode = " + bandwidth);
        BradburyPlayer.bwMode(0, maxBitrate, bandwidth);
    }

    public void addVideoListener(SeekListener listener) {
        sPlayerObservable.registerObserver(listener);
    }

    public void removeVideoListener(SeekListener listener) {
        sPlayerObservable.unregisterObserver(listener);
    }

    /**
     * Releases the instance only; the shared state keeps its last value until a new event arrives.
     */
    public void stop() {
        BradburyLogger.logDebug(LOG_DEBUG, " stop called ");
        destroy();
    }

    public boolean isPlaying() {
        return mPlayer != null && sCurrentState.get() == 2;
    }

    /**
     * Returns 0 without an instance; otherwise the player class's static current size.
     */
    public int getCurHeight() {
        return mPlayer == null ? 0 : BradburyPlayer.getCurHeight();
    }

    public int getCurWidth() {
        return mPlayer == null ? 0 : BradburyPlayer.getCurWidth();
    }

    public int getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    /**
     * Reads only the shared state, so it can be true when this object has no instance.
     */
    public boolean isPause() {
        return sCurrentState.get() == 3;
    }

    /**
     * Sets class-wide player options. Headers are cleared first so that building another
     * LivePlayer does not pile up duplicate User-Agent and iid headers. A null iid is sent as an
     * empty value.
     */
    private void setupPlayer(Context context, String nativeDir, String iid, int casType) {
        String userAgent = DeviceUtils.getUserAgent();
        if(BradburyLogger.isDebugGradleBuildEnable()){
            BradburyLogger.logDebug(LOG_DEBUG, "setupPlayer() called with: iid = [" + iid + "] userAgent = [" + userAgent + "]");
        }

        BradburyPlayer.setDebugLevel(getDebugLevel());
        BradburyPlayer.clearHttpHeaders();
        BradburyPlayer.addHttpHeader("User-Agent", userAgent);
        BradburyPlayer.addHttpHeader("iid", Strings.nullToEmpty(iid));
        BradburyPlayer.setTimeoutConfig(6, 500);
        BradburyPlayer.copyAndSetCA(context.getApplicationContext());
        BradburyPlayer.setNativeDirectory(nativeDir);
        BradburyPlayer.setDocumentsDirectory(getDocumentsDirectory(context));
        // Only CAS type 1 sets a boot address; other types leave whatever was set before.
        if (casType == 1) {
            BradburyPlayer.setBootAddress("cas-boot.example");
        }

        // When the proxy flag is on, the system proxy is used if it has a non-empty address and a
        // port of 0 or more; otherwise the proxy is reset to an empty host and port 0.
        if (AppConstants.proxyEnabled) {
            ProxyAddress proxy = BradburyPlayer.getSystemProxy(context.getApplicationContext());
            if (!TextUtils.isEmpty(proxy.address) && proxy.port > -1) {
                BradburyPlayer.setProxy(proxy.address, proxy.port);
            } else {
                BradburyPlayer.setProxy("", 0);
            }
        }
    }

    /**
     * Prefers the app's external Documents directory and falls back to internal files when
     * external storage returns null. Appends a Vmx subfolder, creates it if missing, and returns a
     * path with a trailing slash, e.g. ".../files/Documents/Vmx/".
     */
    private String getDocumentsDirectory(Context context) {
        File fileToRead;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fileToRead = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        } else {
            fileToRead = context.getExternalFilesDir("Documents");
        }
        if (fileToRead == null) {
            fileToRead = context.getFilesDir();
        }
        fileToRead = new File(fileToRead, VMX_STORE_DIR);
        if (!fileToRead.exists()) {
            fileToRead.mkdir();
        }
        String absolutePath = fileToRead.getAbsolutePath();
        return absolutePath + "/";
    }

    public BradburyVideoInfo getBradburyVideoInfo() {
        return mPlayer != null ? mPlayer.getInfo() : null;
    }

    public String getVideoInfo() {
        return mPlayer != null ? mPlayer.getVideoInfo() : null;
    }

    public String getChangedVideoInfo() {
        return mPlayer != null ? mPlayer.getChangedVideoInfo() : null;
    }

    public void requestFts() {
        mPlayer.requestFts();
    }

    /**
     * Formats a code as "[code]: NAME", e.g. 2 gives "[2]: PLAYING" and 503 gives "[503]: ERROR:
     * CODEC_ERROR". Codes from 514 to 599 end with "ERROR: " and no name. 0xDEAD and 10500 get
     * fixed text, and any other code, e.g. 42, gives "[42]: UNKNOWN_STATUS (42) ".
     */
    public String stateToStr(int state) {
        String status = "[" + state + "]: ";
        switch (state) {
            case 0:
                status += "IDLE";
                break;
            case 2:
                status += "PLAYING";
                break;
            case 3:
                status += "PAUSED";
                break;
            case 1:
                status += "STARTING";
                break;
            case 8:
                status += "FROZEN";
                break;
            case 9:
                status += "UNFROZEN";
                break;
            case 7:
                status += "EOS";
                break;
            case 5:
                status += "NOISE";
                break;
            case 6:
                status += "CAS_ERROR";
                break;
            case 10:
                status += "BADNET";
                break;
            case 11:
                status += "GOODNET";
                break;
            case 401:
                status += "CAS_ERROR_401";
                break;
            case 402:
                status += "CAS_ERROR_402";
                break;
            case 409:
                status += "CAS_ERROR_409";
                break;
            case 0xDEAD:
                status = "[0xDEAD]: UNDEFINED";
                break;
            default:
                if (state >= 500 && state < 600) {
                    int errCode = state - 500;
                    status += "ERROR: ";
                    switch (errCode) {
                        case 0:
                            status += "NO_ERROR";
                            break;
                        case 1:
                            status += "DOWNLOAD_ERROR";
                            break;
                        case 2:
                            status += "HAL_ERROR";
                            break;
                        case 3:
                            status += "CODEC_ERROR";
                            break;
                        case 4:
                            status += "VDEC_ERROR";
                            break;
                        case 5:
                            status += "ADEC_ERROR";
                            break;
                        case 6:
                            status += "OPEN_CTX_ERROR";
                            break;
                        case 7:
                            status += "STREAM_CTX_ERROR";
                            break;
                        case 8:
                            status += "GL_ERROR";
                            break;
                        case 9:
                            status += "MASTER_PLAYLIST_ERROR";
                            break;
                        case 10:
                            status += "VARIANT_PLAYLIST_ERROR";
                            break;
                        case 11:
                            status += "TIMEOUT_ERROR";
                            break;
                        case 12:
                            status += "MASSIVE_DROP_ERROR";
                            break;
                        case 13:
                            status += "PLAYLIST_LOAD_ERROR";
                            break;
                        case 10000:
                            status += "FFMPEG_ERR";
                            break;
                    }
                } else if (state == 10500) {
                    status = "[" + state + "]: ERROR: FFMPEG_ERR";
                } else {
                    status = "[" + state + "]: UNKNOWN_STATUS (" + state + ") ";
                }
                break;
        }
        return status;
    }

    /**
     * Always destroys the previous instance first, so each LivePlayer drives at most one. With no
     * path set it only stops. The long argument is cast to int and passed as acquirePlayer's
     * second value.
     */
    public void start(long url) {
        int playMode = getPlayMode();
        BradburyLogger.logDebug(LOG_DEBUG, " start mCurrentUrl: " + mCurrentUrl + " playMode: " + playMode);
        destroy();
        if (mCurrentUrl != null) {
            mPaused = false;
            mPlayer = new BradburyPlayer();

            // A stored header is prepared before acquisition, and the audio API is set on the new
            // instance before acquirePlayer.
            if (mCurrentHeader != null) {
                BradburyPlayer.preparePlay(mCurrentHeader, mCurrentHeaderType);
            }
            mPlayer.initAudioAPI(getAudioApiLevel());
            mPlayer.acquirePlayer(mCurrentUrl, (int) url, "com/talnemex/tele2/player/LivePlayer", playerKeyUrl, playerData, playerIv, mCasType, playMode);
            mCacheTrimmed = false;
            // The trimmed flag is reset and the last stored cache limits are reapplied, including
            // values set while no instance existed.
            setCacheSize(false, mCurrentCacheSize, mCurrentChunkCount);
        }        
    }

    public void setVideoPath(String url) {
        mCurrentUrl = url;
    }

    /**
     * The header stays stored and is reused by every later start until replaced.
     */
    public void setHeader(int type, byte[] header) {
        mCurrentHeaderType = type;
        mCurrentHeader = header;
    }

    private void setAudioApi(){
        if(mPlayer != null) {
            mPlayer.initAudioAPI(getAudioApiLevel());
        }
    }

    /**
     * Only "0" or "1" from the config is used. A missing, empty, non-digit or other numeric value
     * such as "2" gives 0; isDigitsOnly rejects a sign, so "-1" is also 0.
     */
    private int getAudioApiLevel(){
        int enableResult = 0;
        if(mConfig != null) {
            final String audioApiString = mConfig.getAudioApi();

            if(!TextUtils.isEmpty(audioApiString) && TextUtils.isDigitsOnly(audioApiString)) {
                enableResult = Integer.parseInt(audioApiString);
            }
        }

        if(!(enableResult == 1 || enableResult == 0)){
            enableResult = 0;
        }
        return enableResult;
    }

    private void setLivePlaybackChunks() {
        if(mConfig != null && mConfig.getLivePlaybackChunks() != null) {
            BradburyPlayer.setLivePlaybackChunks(mConfig.getLivePlaybackChunks());
        }
    }

    /**
     * Starts from the app default, overridden by a digit-only config value. Anything outside 0–2,
     * including an out-of-range default, becomes 0.
     */
    private int getDebugLevel(){
        int level = AppConstants.defaultDebugLevel;
        if(mConfig != null) {
            final String debugLevelString = mConfig.getDebugLevel();

            if(!TextUtils.isEmpty(debugLevelString) && TextUtils.isDigitsOnly(debugLevelString)) {
                level = Integer.parseInt(debugLevelString);
            }
        }

        if(!(level == 0|| level == 1|| level == 2)){
            level = 0;
        }

        return level;
    }

    private void setLogDebug(){
        BradburyPlayer.setDebugLevel(getDebugLevel());
    }

    private void setThrottling(){
        // Enabled only when a config exists and its throttling value is positive.
        BradburyPlayer.setThrottlingEnabled(mConfig != null && mConfig.getThrottlingEnabled() > 0);
    }

    /**
     * A null config keeps the current mConfig, which is null when called from the constructor. The
     * memory-cache limits are applied whether or not a config was given.
     */
    private void setDeviceConfig(final DeviceConfig config){
        if (config != null) {
            mConfig = new DeviceConfig(config);

            setAudioApi();
            setLogDebug();
            setLivePlaybackChunks();
            setThrottling();
            BradburyLogger.logDebug(LOG_DEBUG, "Set device config "+config);
        }

        MemoryCacheSize memoryCacheSize = MemoryCacheSize.getInstance();
        setCacheSize(false,
                (int)memoryCacheSize.getCacheSize(),
                memoryCacheSize.getMaxCacheSize());

    }

    /**
     * Requested values are stored first so that the next start can reapply them. With no instance
     * nothing else happens.
     */
    private void setCacheSize(boolean trim, int bytes, int chunks){
        mCurrentCacheSize = bytes;
        mCurrentChunkCount = chunks;
        if(mPlayer == null){
            return;
        }
        // A trim ignores the given values and applies a fixed 50 MiB and 9-chunk limit, then marks
        // the cache trimmed.
        if (trim == true){
            mPlayer.setCacheSize(50*1024*1024, 9);
            mCacheTrimmed = true;
            return;
        }
        // Leaving the trimmed state first sends (0, 0) to the instance, then the full limits
        // below.
        if (mCacheTrimmed == true){
            mPlayer.setCacheSize(0, 0);
            mCacheTrimmed = false;
        }
        Integer cacheSize = null;
        if(mConfig != null){
            cacheSize = mConfig.getCacheSize();
        }
        if (cacheSize == null){
            cacheSize = 50*1024*1024;
        }
        Integer chunkCount = null;
        if(mConfig != null){
            chunkCount = mConfig.getChunkCount();
        }
        if (chunkCount == null){
            chunkCount = 1024*1024*1024 - 1;
        }
        // Takes the larger of the config value (default 50 MiB or 2^30 − 1 chunks) and the
        // request. With no config cache size, 80 MiB requested gives 80 MiB, but 10 MiB gives 50
        // MiB.
        mPlayer.setCacheSize(Math.max(cacheSize, bytes), Math.max(chunkCount, chunks));
    }

    private void setMaxBitrate(DeviceConfig config) {
        // A max bitrate of 0 leaves the bandwidth settings untouched.
        if (config.getMaxBitrate() == 0) {
            return;
        }
        BradburyPlayer.bwMode(0, config.getMaxBitrate(), 0);
    }

    /**
     * Like the audio API, only "0" or "1" is accepted and everything else falls back to 0; the
     * result is read at each start.
     */
    private int getPlayMode() {
        String value;
        int playMode = 0;
        if (mConfig != null) {
            value = mConfig.getPlayMode();
            if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                playMode = Integer.parseInt(value);
            }
        }
        if (playMode != 0 && playMode != 1) {
            playMode = 0;
        }
        return playMode;
    }

    /**
     * Does nothing without an instance.
     */
    public void seekTo(int msec) {
        if (mPlayer != null) {
            mPlayer.seekTo(msec);
            BradburyLogger.logDebug(LOG_DEBUG, "seek to "+msec);
        }
    }

    public void updateCacheSize(boolean trim, int bytes, int chunks){
        setCacheSize(trim, bytes, chunks);
    }

    /**
     * Stores togglePause's result as the paused flag. With no instance it returns false and
     * reports nothing. Otherwise it reports 3 or 2 through sendOnStateChange, so the shared state
     * and observers update at once.
     */
    public boolean pause() {
        mPaused = mPlayer != null && mPlayer.togglePause();
        if (mPlayer != null) {
            sendOnStateChange(mPaused ? 3 : 2);
        }
        return mPaused;
    }

    public int getScaleMode() {
        return BradburyPlayer.getScaleMode();
    }

    public int getState() {
        return sCurrentState.get();
    }

    public boolean isPlayingOrPause() {
        return isPlaying() || isPause();
    }

    /**
     * Stops before releasing, then drops the reference so getters return defaults and the next
     * start builds a new instance. Calling it again is a no-op.
     */
    public void destroy() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.releasePlayer();
            mPlayer = null;
        }
    }

}
