/*
 * Wraps ExoPlayer in the base surfaced-media adapter lifecycle. canInitPlayer builds the DRM
 * session manager, renderers, load control, track selector and the player. openPlayer then picks a
 * data source and prepares a format-specific media source. Offline paths read the persistent
 * encrypted cache or an encrypted local file; online URLs read through an LRU cache backed by the
 * network. Surface changes reach the video renderer as player messages, and a scheduled watcher
 * reports buffering on the player thread. onPlaybackReset hands back whichever cache was taken and
 * releases the player, after which isReleased reports true.
 */
package ru.valvonex.player.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaDrm;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;
import com.google.android.exoplayer2.drm.MediaDrmCallbackException;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.DummyDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.logging.L;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.BaseDash;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.Hls;
import ru.valvonex.models.format.HlsAes;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.error.CommonDrmError;
import ru.valvonex.player.error.EmptyLicenseKeyException;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.PlaybackProblems;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.secure.CryptTools;
import ru.valvonex.utils.Analytics;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ExceptionsUtils;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

/**
 * Most player-facing methods assert that player is set, so they rely on canInitPlayer having run
 * and onPlaybackReset not yet having cleared it. License traffic goes through the two
 * MediaDrmCallback classes below, and their failures are wrapped by drmFailure.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ExoPlayerAdapter extends BaseSurfacedMediaAdapter {
    public static final String TAG = ExoPlayerAdapter.class.getSimpleName();

    /**
     * Volatile because it is read from watcher, pool and listener threads. Methods copy it into a
     * local before use, since onPlaybackReset may null it in between; isReleased is defined by
     * this field being null.
     */
    public volatile ExoPlayer player;
    /**
     * Last surface handed to the video renderer; setSurface compares against it to skip repeat
     * messages.
     */
    private volatile Surface surface;
    /**
     * Persistent-cache path recorded by createDataSourceFactory, so that releaseCacheKey can hand
     * the same cache back on reset.
     */
    private volatile String cacheKey;
    /**
     * Created in canInitPlayer before the renderers, which take it as their event listener;
     * openPlayer registers it on the player and media source.
     */
    private ExoPlayerInnerListener innerListener;
    /**
     * Request body sent with provisioning POSTs, which carry their payload in the URL instead.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];
    public Renderer videoRenderer;
    public Renderer audioRenderer;
    /**
     * Passed unchanged to WorkaroundMediaCodecVideoRenderer.
     */
    private final String[] decoderNames;
    /**
     * Null when the format names no supported DRM scheme; createMediaSource then substitutes
     * DrmSessionManager.DUMMY.
     */
    private DefaultDrmSessionManager drmSessionManager;
    /**
     * Entries with non-empty values are appended as query parameters to license request URLs;
     * entries with empty values are skipped.
     */
    private final Map<String, String> drmHeaders;
    private final boolean preferAudioLanguage;
    /**
     * Supplies the transfer listener for online upstream reads and the bandwidth meter given to
     * the player.
     */
    private final LimitedBandwidthMeter bandwidthMeter;
    /**
     * These four public fields are only read here, to fill getDiagnostics.
     */
    public String videoDecoderName;
    public String audioDecoderName;
    public boolean videoEnabled;
    public boolean audioEnabled;

    /**
     * Starts as true, so releaseCache does nothing until openPlayer marks the online video cache
     * as taken. getAndSet(true) ensures releaseLruCache runs at most once per take, even if
     * reset runs twice.
     */
    private final AtomicBoolean cacheReleased = new AtomicBoolean(true);
    /**
     * Source of both the online LRU cache and the per-path persistent caches, and of their release
     * calls.
     */
    private final VideoCacheProvider videoCacheProvider;

    /**
     * опрашивает буфер каждые 500 мс
     */
    private final Runnable bufferingWatcher = new Runnable() {
        // Runs under lock and does nothing once released, before preparation, or without a video
        // URL. Offline paths always report 100 percent, since the whole file is local.
        @Override
        public void run() {
            synchronized (lock) {
                if (!isReleased() && prepared && player != null) {
                    final VideoUrl videoUrl = getVideoUrl();
                    if (videoUrl != null) {
                        onBufferingUpdate(videoUrl.isPath() ? 100 : player.getBufferedPercentage());
                    }
                }
            }
        }
    };

    /**
     * Replaced on each startBufferingWatcher call and cleared on reset; at most the latest
     * instance is tracked.
     */
    private ScheduledExecutorService watcherExecutor = null;

    public ExoPlayerAdapter(Context context, String[] videoDecoderName, Map<String, String> drmHeaders,
                            LimitedBandwidthMeter bandwidthMeter, boolean preferAudioLanguage, boolean observeSizeChanges,
                            VideoCacheProvider videoCacheProvider) {
        super(context, observeSizeChanges);
        this.decoderNames = videoDecoderName;
        this.videoCacheProvider = videoCacheProvider;
        // Only records the call; all constructor arguments are stored as given and nothing is
        // built until canInitPlayer.
        L.logLevel5();
        this.drmHeaders = drmHeaders;
        this.preferAudioLanguage = preferAudioLanguage;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    protected void resumePlayer() {
        L.logLevel5();
        // Passes -1 to the base start routine.
        startPlayerAt(-1);
    }

    @Override
    protected void stopPlayer() {
        L.logLevel5();
        // Stopping keeps the player instance; full release happens only in onPlaybackReset.
        Assert.assertNotNull(player);
        player.stop();
    }

    @Override
    protected int getPlayerPosition() {
        final Player player = this.player; // локальная копия: поле может обнулиться из другого потока
        Assert.assertNotNull(player);
        // Returns 0 when the player is already gone. The long position is narrowed to int
        // milliseconds.
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    @Override
    protected void releaseResources() {
        // Reset runs first, so the player, watcher and cache are released before the base class
        // frees its own resources.
        onPlaybackReset();
        super.releaseResources();
    }

    @Override
    protected void onPlaybackReset() {
        L.logLevel5(player);
        // держим старые player, innerListener и watcherExecutor в локальных переменных, чтобы ниже их освободить
        final Player player = this.player;
        final ExoPlayerInnerListener innerListener = this.innerListener;
        final ExecutorService exoWatcherExecutor = this.watcherExecutor;
        // Which cache to return depends on the URL kind. A local path held a persistent cache
        // keyed by cacheKey; a network URL took the shared LRU cache, which releaseCache returns
        // at most once.
        VideoUrl videoUrl = getVideoUrl();
        if (videoUrl != null) {
            if (videoUrl.isPath()) {
                releaseCacheKey();
            } else {
                releaseCache();
            }
        }
        // Fields are cleared before the old objects are released, so isReleased turns true at once
        // and any watcher tick still queued exits early.
        this.player = null;
        this.innerListener = null;
        this.videoRenderer = null;
        this.audioRenderer = null;
        this.drmSessionManager = null;
        this.watcherExecutor = null;
        this.surface = null;
        if (exoWatcherExecutor != null) {
            // shutdownNow also interrupts a tick in progress, unlike the plain shutdown used when
            // the watcher is restarted.
            exoWatcherExecutor.shutdownNow();
        }
        if (player != null) {
            setSurface(null);
            // The listener is removed before release and detached afterwards, using the copies
            // taken at the top.
            player.removeListener(innerListener);
            player.release();
        }
        if (innerListener != null) {
            innerListener.detach();
        }
    }

    private void setSurface(Surface surface) {
        L.logLevel6(this.surface, surface, player, videoRenderer);
        final ExoPlayer player = this.player;
        final Renderer videoRenderer = this.videoRenderer;
        // No-op when the surface is unchanged or when no player or video renderer exists;
        // this.surface is only updated when a message is really sent.
        if (this.surface != surface && player != null && videoRenderer != null) {
            this.surface = surface;
            final PlayerMessage message = player.createMessage(videoRenderer);
            message.setType(Renderer.MSG_SET_VIDEO_OUTPUT); // сообщение отправляется всегда, даже если surface == null
            message.setPayload(surface);
            message.send();
            if (surface == null) {
                // ожидание доставки сообщения выполняется отложенно
                ThreadUtils.runOnSlowPool(() -> { try { message.blockUntilDelivered(); } catch (InterruptedException ignored) { } });
            }
            if (surface != null) {
                // сикаем на 1 миллисекунду назад от текущей позиции
                final long startPosition = player.getCurrentPosition();
                // A position of 0 is left alone so the seek never goes negative. For example, at
                // 12000 ms the player seeks to 11999 ms.
                if (startPosition > 0) {
                    player.seekTo(startPosition - 1);
                }
            }
        }
    }

    @Override
    protected void bindSurface(PlayerView playerView) {
        L.logLevel5(playerView);
        // A null view detaches the surface.
        setSurface(playerView == null ? null : playerView.getSurface());
    }

    private DefaultDrmSessionManager createDrmSessionManager(String format, Map<String, String> headers) throws UnsupportedDrmException {
        // Only the two recognised scheme names produce a callback and a UUID; any other format
        // returns null and plays without a DRM session manager.
        final boolean isWidevine = MediaFormat.isWidevineName(format);
        final UUID drmSchemeUuid;
        MediaDrmCallback drmCallback = null;
        if (isWidevine) {
            drmCallback = new DashWidevineDrmCallback(headers);
            drmSchemeUuid = com.google.android.exoplayer2.C.WIDEVINE_UUID;
        } else if (MediaFormat.isPlayreadyName(format)) {
            drmCallback = new DashPlayreadyDrmCallback(headers);
            drmSchemeUuid = com.google.android.exoplayer2.C.PLAYREADY_UUID;
        } else {
            drmSchemeUuid = null;
        }
        DefaultDrmSessionManager drmSessionManager = null;
        if (drmSchemeUuid != null) {
            // The support check needs MediaDrm, so it only runs on API 18 and above; older devices
            // go straight to building the manager.
            if ((Build.VERSION.SDK_INT >= 18) && !MediaDrm.isCryptoSchemeSupported(drmSchemeUuid)) {
                throw new UnsupportedDrmException(1);
            } else {
                final DefaultDrmSessionManager.Builder builder = new DefaultDrmSessionManager.Builder();
                builder.setUuidAndExoMediaDrmProvider(drmSchemeUuid, FrameworkMediaDrm.DEFAULT_PROVIDER);
                // The manager uses the framework MediaDrm provider and sends license traffic
                // through the chosen callback.
                drmSessionManager = builder.build(drmCallback);
            }
        }
        return drmSessionManager;
    }

    private MediaSource createMediaSource(VideoUrl videoUrl, Uri uri, ExoPlayerListener listener, final DataSource.Factory dataSourceFactory) {
        final ContentFormat format = ContentFormat.find(videoUrl.format);
        final String formatLowerCase = videoUrl.format.toLowerCase();
        final String audioLanguage = videoUrl.language != null ? videoUrl.language : "default";
        final String key;
        // The key ties cached data to content rather than to the URL when a content id exists. For
        // example, id 42, format "MP4" and no language give "42mp4default"; an id of 0 or below
        // uses the raw URL.
        final int mediaId = getContentId();
        if (mediaId <= 0) {
            key = videoUrl.url;
        } else {
            key = String.valueOf(mediaId) + formatLowerCase + audioLanguage;
        }
        L.logLevel5(format, audioLanguage, videoUrl, dataSourceFactory);
        final MediaSource src;
        final boolean isOffline = videoUrl.isPath();
        // Every branch receives a manager, so formats without DRM get DrmSessionManager.DUMMY
        // instead of null.
        DrmSessionManager drmSessionManager = this.drmSessionManager != null ? this.drmSessionManager : DrmSessionManager.DUMMY;
        if (format instanceof Hls || format instanceof HlsAes) {
            final HlsMediaSource.Factory hssFactory = new HlsMediaSource.Factory(dataSourceFactory);
            hssFactory.setDrmSessionManager(drmSessionManager);
            // The policy value 3 is the minimum retry count for failed loads; the same value is
            // used in all three branches. HLS gets no cache key or tag.
            hssFactory.setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3));
            src = hssFactory.createMediaSource(uri);
        } else if (format instanceof BaseDash) {
            final DefaultDashChunkSource.Factory chunkSourceFactory =
                    new DefaultDashChunkSource.Factory(dataSourceFactory);
            // Online manifests bypass the cache data source, so each manifest load goes to the
            // network; offline manifests come from the same factory as the media.
            final DataSource.Factory manifestDataSourceFactory = isOffline ?
                    dataSourceFactory :
                    // non-caching DS for manifest
                    new com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory("MovieAndroid");
            final DashMediaSource.Factory dashFactory = new DashMediaSource.Factory(
                    chunkSourceFactory, manifestDataSourceFactory);
            dashFactory.setDrmSessionManager(drmSessionManager);
            final DashManifestParser dashManifestParser = new DashManifestParser();
            dashFactory.setManifestParser(dashManifestParser);
            // custom cache key for online playback only
            dashFactory.setTag(isOffline ? null : key);
            dashFactory.setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3));
            // 30 seconds of live delay, with false leaving any delay suggested by the manifest in
            // force.
            dashFactory.setLivePresentationDelayMs(30000L, false);
            src = dashFactory.createMediaSource(uri);
        } else {
            final ProgressiveMediaSource.Factory mp4Factory = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory());
            mp4Factory.setDrmSessionManager(drmSessionManager);
            // custom cache key for online playback only
            mp4Factory.setCustomCacheKey(isOffline ? null : key);
            mp4Factory.setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3));
            src = mp4Factory.createMediaSource(uri);
        }
        // Media and DRM events are both delivered through handler to the same listener.
        src.addEventListener(handler, listener);
        // 2.14: DRM session events come through the media source (the 2.11 manager took the listener)
        src.addDrmEventListener(handler, listener);
        return src;
    }

    private DataSource.Factory createDataSourceFactory(Context context, VideoUrl videoUrl) {
        if (videoUrl.cachePath != null) {
            // The cipher key comes from the same "drmkeys" preferences used for encrypted files
            // and embedded DRM keys.
            final SharedPreferences sp = CryptTools.getPreferences(context, "drmkeys");
            final byte[] key = CryptTools.getBytes(sp, "CRYPTO_SECRET_KEY");
            final com.google.android.exoplayer2.upstream.cache.Cache cache = videoCacheProvider.getPersistentCache(videoUrl.cachePath);
            // Recorded before the null check, so reset still releases this path even when the
            // provider returned no cache.
            this.cacheKey = videoUrl.cachePath;
            // Upstream is a dummy source, so only data already in the persistent cache can be
            // read.
            final DataSource.Factory dataSource = DummyDataSource.FACTORY;
            if (cache == null) {
                Assert.fail("Persistent cache is null while preparing adapter!");
                return null;
            }
            if (!ArrayUtils.isEmptyBytes(key)) {
                // Cache reads are decrypted through AesCipherDataSource with the stored key. No
                // cache sink is given, so nothing is written back.
                return new CacheDataSourceFactory(cache, dataSource,
                        () -> new AesCipherDataSource(key, new FileDataSource()),
                        null, 1, null);
            } else {
                Assert.fail("Empty key!");
                // With no key the cache is read as-is, without decryption.
                return new CacheDataSourceFactory(cache, dataSource);
            }
        }
        // A local path without a cache path is read as a single encrypted file.
        return createEncryptedDataSourceFactory(context, videoUrl);
    }

    private static DataSource.Factory createEncryptedDataSourceFactory(Context context, VideoUrl videoUrl) {
        final SharedPreferences sp = CryptTools.getPreferences(context, "drmkeys");
        final byte[] secretKey = CryptTools.getBytes(sp, "CRYPTO_SECRET_KEY");
        // An IV carried by the URL takes precedence over the stored one.
        final byte[] IV = videoUrl.key != null ? videoUrl.key : CryptTools.getBytes(sp, "CRYPTO_IV");
        // If either key or IV is missing, the file is read unencrypted through a plain file
        // source.
        if (ArrayUtils.isEmptyBytes(secretKey) || ArrayUtils.isEmptyBytes(IV)) {
            L.logLevel6("empty keys");
            return new com.google.android.exoplayer2.upstream.FileDataSourceFactory();
        }
        return new EncryptedSourceFactory(secretKey, IV);
    }

    private void startBufferingWatcher() {
        // A fresh single-thread executor is built on every call, and the field is pointed at it
        // before scheduling.
        final ScheduledExecutorService newWatcher = Executors.newSingleThreadScheduledExecutor(
                new NamedThreadFactory("exoPlayer buffering watcher"));
        this.watcherExecutor = newWatcher;
        if (newWatcher != null && !newWatcher.isShutdown()) {
            try {
                // The first tick runs at once, then every 500 ms. Each tick reads the player on the
                // player thread, the one ExoPlayer is built on: a read from the watcher thread
                // shares the player's scratch timeline window and can make it throw there.
                newWatcher.scheduleWithFixedDelay(() -> postToPlayerThread("bufferingWatcher", bufferingWatcher),
                        0, 500, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException ree) {
                // Rejection after the executor was replaced or shut down is only logged; a
                // rejection on the live executor is reported as unexpected.
                if (watcherExecutor != newWatcher || newWatcher.isShutdown()) {
                    Log.e("iviplayer", "fail to schedule watcher");
                } else {
                    Assert.report(ree);
                }
            }
        }
    }

    private void releaseCache() {
        // getAndSet flips the flag in one atomic step, so concurrent or repeated resets release
        // the LRU cache only once.
        if (!cacheReleased.getAndSet(true)) {
            if (videoCacheProvider != null) {
                videoCacheProvider.releaseLruCache();
            }
        }
    }

    private void releaseCacheKey() {
        // The field is read and cleared first, so a second call finds nothing and returns.
        final String key = cacheKey;
        cacheKey = null;
        if (StringUtils.isEmpty(key)) {
            return;
        }
        if (videoCacheProvider != null) {
            videoCacheProvider.releasePersistentCache(key);
        }
    }

    @Override
    protected PlayerError openPlayer(Context context, int lastPosition) throws Exception {
        final VideoUrl videoUrl = getVideoUrl();
        L.logLevel5(videoUrl, lastPosition);
        Assert.assertNotNull(videoUrl);
        // Precondition: canInitPlayer has built the player and innerListener; the listener is
        // attached here, once per open.
        Assert.assertNotNull(player);
        player.addListener(innerListener);
        // The current view's surface is bound before preparation, so the first frames have a
        // target.
        bindSurface(playerView);

        final DataSource.Factory dataSourceFactory;
        if (videoUrl.isPath()) {
            // Offline paths get their factory from createDataSourceFactory, which returns null if
            // no persistent cache exists.
            dataSourceFactory = createDataSourceFactory(context, videoUrl);
        } else {
            final com.google.android.exoplayer2.upstream.cache.Cache persistentCache = videoCacheProvider.getLruCache();
            // The flag is set before the null check. A missing cache still counts as taken, so a
            // later reset still calls releaseLruCache once.
            cacheReleased.set(false); // cache ready here
            if (persistentCache == null) {
                Assert.fail("Video cache is null while preparing adapter!");
                return new PlayerError(PlayerError.cacheAbsentError);
            } else {
                // Network reads report transfers to the bandwidth meter and identify themselves
                // with a user agent built from "MovieAndroid".
                final DefaultDataSourceFactory upstream = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "MovieAndroid"), bandwidthMeter.getTransferListener());
                // Reads go through the LRU cache and fall back to the network. Cached data is read
                // with a file source, and new data is written in fragments of at most 209715200
                // bytes (200 MiB); the flags are 0.
                dataSourceFactory = new CacheDataSourceFactory(persistentCache, upstream, new com.google.android.exoplayer2.upstream.FileDataSourceFactory(),
                        new com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory(persistentCache, 209715200L),
                        0, null);
            }
        }

        // Reached only on the offline branch, when no persistent cache was found; the online
        // branch returns its own error above.
        if (dataSourceFactory == null) {
            return new PlayerError(PlayerError.cacheAbsentError); // aka create data source factory failed
        }

        // The seek is issued before prepare. Passing !setPosition as the reset flag keeps that
        // position when it is above 0 and starts from the default position otherwise; state is
        // always reset.
        final boolean setPosition = lastPosition > 0;
        if (setPosition) {
            player.seekTo(lastPosition);
        }

        // The URL goes through applyReplacements before parsing, the same as the Widevine license URL.
        player.prepare(createMediaSource(videoUrl, Uri.parse(GeneralConstants.DevelopOptions.applyReplacements(videoUrl.url)),
                innerListener, dataSourceFactory),
                !setPosition, true);

        // Null means the open succeeded; failures come back as a PlayerError object instead of an
        // exception.
        return null;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected DrmInitializer createDrmInitializer(Context context) {
        // Returns null; DRM here is set up through createDrmSessionManager in canInitPlayer
        // instead.
        return null;
    }

    @Override
    protected void requestVideoStart() {
        L.logLevel5(player);
        Assert.assertNotNull(player);
        // Leaves the player paused; resetSurfaceState is where playWhenReady is turned back on.
        player.setPlayWhenReady(false);
    }

    @Override
    public boolean isReleased() {
        // True both before canInitPlayer builds the player and after onPlaybackReset clears it.
        return player == null;
    }

    @Override
    protected void releaseSurface() {
        // The old watcher is shut down gently and a new one started; tick scheduling continues
        // either way.
        final ScheduledExecutorService oldWatcher = watcherExecutor;
        if (oldWatcher != null) {
            oldWatcher.shutdown();
        }
        startBufferingWatcher();
    }

    @Override
    protected void resetSurfaceState() {
        L.logLevel5(player);
        Assert.assertNotNull(player);
        // Resumes playback before the watcher is reset.
        player.setPlayWhenReady(true);
        final ScheduledExecutorService oldWatcher = watcherExecutor;
        if (oldWatcher != null) {
            oldWatcher.shutdown();
            watcherExecutor = null;
        }
        // Assumes a video URL is set. Offline paths get one immediate 100-percent report instead
        // of a repeating watcher; online URLs start a new 500 ms watcher.
        if (getVideoUrl().isPath()) {
            bufferingWatcher.run();
        } else {
            startBufferingWatcher();
        }
    }

    @Override
    protected boolean isPlayerActive() {
        Assert.assertNotNull(player);
        // Reports the requested play state, not whether frames are actually advancing.
        return player.getPlayWhenReady();
    }

    @Override
    protected void seekToPosition(int positionMillis) {
        L.logLevel5(positionMillis);
        Assert.assertNotNull(player);
        player.seekTo(positionMillis);
    }

    @Override
    protected boolean seekPlayer(int positionMillis) {
        // The seek completes from the adapter's point of view as soon as it is issued; no player
        // callback is awaited before onSeekComplete.
        super.seekPlayer(positionMillis);
        onSeekComplete();
        return true;
    }

    @Override
    protected void prepareSurfaceWait() {
        L.logLevel5();
        // Detaches the current surface so the renderer releases it while a new one is awaited.
        setSurface(null);
    }

    @Override
    protected boolean canInitPlayer(Context context) {
        L.logLevel5();
        if (!super.canInitPlayer(context)) return false;

        // Must exist before the renderers are built, since both take it as their event listener.
        innerListener = new ExoPlayerInnerListener(this);

        final VideoUrl videoUrl = getVideoUrl();
        final boolean isOffline = videoUrl.isPath();

        // DRM session manager for Widevine or PlayReady

        final String format = videoUrl.format;

        try {
            // Null for formats with no recognised scheme. An unsupported scheme is reported as a
            // fatal DRM error with diagnostics and stops initialisation.
            drmSessionManager = createDrmSessionManager(format, drmHeaders);
        } catch (UnsupportedDrmException e) {
            L.logException(e);

            Analytics.logMessage(ExceptionsUtils.getStackTraceString(e));
            final Map<String, String> diagnostics = getDiagnostics();
            diagnostics.put("drm", "build drm session failed");

            final CommonDrmError commonDrmError = new CommonDrmError(CommonDrmError.drmInitFailedType);
            reportError(commonDrmError, diagnostics, BaseMediaAdapter.buildPlaybackProblems(commonDrmError,
                    PlaybackProblems.ErrorCommon.Severity.FATAL_ERROR,
                    PlaybackProblems.ErrorCommon.Scope.DRM));
            return false;
        }

        if (isOffline) {
            // Embedded DRM stuff
            final SharedPreferences prefs = CryptTools.getPreferences(context, "drmkeys");
            // Embedded offline keys are stored in the "drmkeys" preferences under the content id
            // as a string, e.g. id 42 reads entry "42".
            final String contentDrmId = String.valueOf(getContentId());
            final byte[] drmKey = CryptTools.getBytes(prefs, contentDrmId);
            if (drmSessionManager != null) {
                if (!ArrayUtils.isEmptyBytes(drmKey)) {
                    // Mode 0 with the stored key lets the manager use that key instead of
                    // requesting a license from the network.
                    drmSessionManager.setMode(0, drmKey);
                } else {
                    Assert.fail("empty drm key " + Arrays.toString(drmKey));
                }
            }
        }

        // 5000 ms of allowed joining time and 50 as the dropped-frame count that triggers a
        // report; events go through handler to innerListener.
        videoRenderer = new WorkaroundMediaCodecVideoRenderer(
                context,
                decoderNames,
                com.google.android.exoplayer2.mediacodec.MediaCodecSelector.DEFAULT,
                5000L,
                false,
                handler,
                this.innerListener,
                50);
        // true enables decoder fallback; the sink gets the device's audio capabilities and an
        // empty processor chain.
        audioRenderer = new com.google.android.exoplayer2.audio.MediaCodecAudioRenderer(context,
                com.google.android.exoplayer2.mediacodec.MediaCodecSelector.DEFAULT,
                true,
                handler,
                this.innerListener,
                new DefaultAudioSink(AudioCapabilities.getCapabilities(context),
                        ArrayUtils.newEmptyArray(AudioProcessor.class)));

        final AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();

        LoadControl exoPlayerLoadControl;
        // Local files use small fixed buffers: at least 1 s and at most 3 s buffered, 1 s before
        // playback starts or resumes, on 65536-byte allocation segments. Online playback takes its
        // load control from LoadControlProvider.
        if (getVideoUrl().isPath()) {
            final com.google.android.exoplayer2.DefaultLoadControl.Builder builder = new com.google.android.exoplayer2.DefaultLoadControl.Builder();
            builder.setAllocator(new DefaultAllocator(false, 65536));
            builder.setBufferDurationsMs(1000, 3000,
                    1000, 1000);
            exoPlayerLoadControl = builder.build();
        } else {
            exoPlayerLoadControl = LoadControlProvider.createLoadControl();
        }

        com.google.android.exoplayer2.trackselection.DefaultTrackSelector trackSelector;
        try {
            // The video renderer's mixed-MIME adaptation support is passed through; if the query
            // throws, 0 is used instead.
            trackSelector = new IviTrackSelector(trackSelectionFactory,
                    videoRenderer.getCapabilities().supportsMixedMimeTypeAdaptation());
        } catch (ExoPlaybackException e) {
            trackSelector = new IviTrackSelector(trackSelectionFactory, 0);
        }

        // Tunneled playback is requested only when the preferAudioLanguage flag was set.
        if (preferAudioLanguage) {
            final com.google.android.exoplayer2.trackselection.DefaultTrackSelector.ParametersBuilder parameters = trackSelector.buildUponParameters();
            // 2.14 generates the tunneling audio session id itself (2.11 took C.generateAudioSessionIdV21)
            parameters.setTunnelingEnabled(true);
            trackSelector.setParameters(parameters);
        }

        // Create ExoPlayer
        player = new ExoPlayer.Builder(new Renderer[]{
                        videoRenderer, audioRenderer},
                trackSelector, new com.google.android.exoplayer2.source.DefaultMediaSourceFactory(context), exoPlayerLoadControl, bandwidthMeter.getBandwidthMeter())
                .setLooper(Util.getCurrentOrMainLooper()).build();

        return true;
    }

    @Override
    public long getPlayerDuration() {
        final Player localPlayer = player;
        // -1 signals that no player exists; otherwise the player's own duration value is returned.
        return localPlayer != null ? localPlayer.getDuration() : -1;
    }

    @Override
    protected Map<String, String> getDiagnostics() {
        // Adds to the mutable map from the base class, which canInitPlayer also extends with a
        // "drm" entry on failure.
        final Map<String, String> diagnostics = super.getDiagnostics();
        diagnostics.put("mVideoDecoderName", videoDecoderName);
        diagnostics.put("mAudioDecoderName", audioDecoderName);
        diagnostics.put("mIsVideoEnabled", String.valueOf(videoEnabled));
        diagnostics.put("mIsAudioEnabled", String.valueOf(audioEnabled));

        // Live player state is added only while a player exists; the decoder fields above are
        // always present.
        if (player != null) {
            diagnostics.put("player_state", String.valueOf(player.getPlaybackState()));
            diagnostics.put("player_position", String.valueOf(player.getCurrentPosition()));
            diagnostics.put("player_buffered_percent", String.valueOf(player.getBufferedPercentage()));
        }

        return diagnostics;
    }

    @Override
    protected void onPlayerPrepared() {
        L.logLevel5(player);
        Assert.assertNotNull(player);
        // lastPosition takes the media duration from the player before the base class handles
        // preparation; an unknown duration (C.TIME_UNSET) becomes -1.
        lastPosition = (int) Math.max(player.getDuration(), -1);
        L.logLevel3(lastPosition);
        super.onPlayerPrepared();
    }

    /**
     * Every data source it creates gets the same key and IV, with null as the third argument.
     */
    private static class EncryptedSourceFactory implements DataSource.Factory {
        private final byte[] key;
        private final byte[] iv;

        private EncryptedSourceFactory(byte[] key, byte[] iv) {
            this.key = key;
            this.iv = iv;
        }

        @Override
        public DataSource createDataSource() {
            return new EncryptedFileDataSource(key, iv, null);
        }
    }

    /**
     * Supplies the DRM key request bytes as the HTTP body; the stream argument is ignored.
     */
    private static class KeyRequestOutputHandler implements NetworkUtils.OutputHandler {
        private final ExoMediaDrm.KeyRequest request;

        private KeyRequestOutputHandler(ExoMediaDrm.KeyRequest request) {
            this.request = request;
        }

        @Override
        public byte[] getOutputBytes(OutputStream wr) {
            return request.getData();
        }
    }

    /**
     * Reads the whole response body into a byte array; used for provisioning replies.
     */
    private static class ProvisionRequestInputHandler implements NetworkUtils.InputHandler<byte[]> {

        @Override
        public byte[] readInput(InputStream inputStream) throws IOException {
            return IoUtils.readBytes(inputStream, false);
        }
    }

    /**
     * The same URL rule as Widevine applies: non-empty header values become query parameters and
     * empty ones are dropped. A transport error is rethrown as UnsupportedDrmException(2) (inside a MediaDrmCallbackException) with its
     * cause; an empty response is rethrown without one.
     */
    private static class DashPlayreadyDrmCallback implements MediaDrmCallback {
        /**
         * Keys and values are used as query parameters, not as HTTP headers.
         */
        private final Map<String, String> headers;

        public DashPlayreadyDrmCallback(Map<String, String> headers) {
            this.headers = headers;
        }

        @Override
        public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) {
            // The request data becomes a URL parameter, decoded with the platform charset. For
            // example, default URL "u?a=1" and data "abc" give "u?a=1&signedRequest=abc", sent as
            // a POST with an empty body.
            final String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
            return NetworkUtils.request(url, "POST", null,
                    outputStream -> EMPTY_BYTES, new ProvisionRequestInputHandler(), null, null);
        }

        @Override
        public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
            //manual url build for keyRequest
            final Uri.Builder builder = Uri.parse(request.getLicenseServerUrl()).buildUpon();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String value = entry.getValue();
                if (!TextUtils.isEmpty(value)) {
                    builder.appendQueryParameter(entry.getKey(), value);
                }
            }
            final String url = builder.build().toString();
            L.printInfoUnknown("Load license key url: " + url);
            final Map<String, String> additionalHeaders = new HashMap<>();
            additionalHeaders.put("Content-Type", "text/xml");
            // Sent as a SOAP call with an XML content type and an AcquireLicense action.
            additionalHeaders.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");

            final int[] status = new int[]{0};
            final Exception[] error = new Exception[]{null};
            final String[] errDesc = new String[]{null};
            // The response handler from the other callback is reused; it records the status code,
            // exception and error message in these one-element arrays.
            final DashWidevineDrmCallback.KeyRequestResponseHandler responseHandler = new DashWidevineDrmCallback.KeyRequestResponseHandler(status, error, errDesc);
            byte[] result = NetworkUtils.requestWithHeaders(url, additionalHeaders, "POST", new KeyRequestOutputHandler(request),
                    null, new DashWidevineDrmCallback.ByteArrInputHandler(), responseHandler, responseHandler);

            // A transport error is checked before the empty-body check, so a failure with no body
            // keeps its cause.
            if (error[0] != null) {
                throw drmFailure(url, new UnsupportedDrmException(2, error[0]));
            }

            if (ArrayUtils.isEmptyBytes(result)) {
                throw drmFailure(url, new UnsupportedDrmException(2));
            }

            if (result != null) {
                L.printInfoUnknown("Load license success!");
                L.logLevel5("drm info loaded");
            }

            return result;
        }
    }

    public static class DashWidevineDrmCallback implements MediaDrmCallback {

        private final Map<String, String> headers;

        public DashWidevineDrmCallback(Map<String, String> headers) {
            this.headers = headers;
        }

        private static class ByteArrInputHandler implements NetworkUtils.InputHandler<byte[]> {
            @Override
            public byte[] readInput(InputStream inputStream) throws IOException {
                return IoUtils.readBytes(inputStream, false);
            }
        }

        private static class KeyRequestResponseHandler implements NetworkUtils.ResponseHandler, NetworkUtils.ResponseMessageHandler {
            private final int[] status;
            private final Exception[] error;
            private final String[] errDesc;

            private KeyRequestResponseHandler(int[] status, Exception[] error, String[] errDesc) {
                this.status = status;
                this.error = error;
                this.errDesc = errDesc;
            }

            @Override
            public void onErrorCode(final int status) {
                this.status[0] = status;
            }

            @Override
            public void onException(final Exception exc) {
                this.error[0] = exc;
            }

            @Override
            public void onErrorMessage(final String str) {
                this.errDesc[0] = str;
            }
        }

        /**
         * An empty server URI from the request falls back to the built-in default. The URL is
         * rebuilt from the scheme, authority, path and query after applyReplacements, then every
         * non-empty header value is added as a query parameter. Example: query "a=1" with headers
         * {session: "x", uid: ""} gives "...?a=1&session=x".
         */
        @Override
        public byte[] executeKeyRequest(final UUID uuid, final ExoMediaDrm.KeyRequest request) throws MediaDrmCallbackException {
            final String licenseServerUri = request.getLicenseServerUrl();
            // An empty license URL from the key request falls back to the built-in default
            // address.
            final String url = TextUtils.isEmpty(licenseServerUri) ? "https://drm.example/proxy/" : licenseServerUri;
            //manual url build for keyRequest
            final Uri u = Uri.parse(GeneralConstants.DevelopOptions.applyReplacements(url));
            final Uri.Builder b = new Uri.Builder();
            // Only scheme, authority, path and query are copied, so any fragment in the source URL
            // is not carried over.
            b.scheme(u.getScheme()).authority(u.getAuthority()).path(u.getPath()).query(u.getQuery());
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                final String value = entry.getValue();
                if (!TextUtils.isEmpty(value)) {
                    b.appendQueryParameter(entry.getKey(), value);
                }
            }
            final String formattedUrl = b.build().toString();
            L.printInfoUnknown("Load license key url: " + formattedUrl);

            final int[] status = new int[]{0};
            final Exception[] error = new Exception[]{null};
            final String[] errDesc = new String[]{null};
            final KeyRequestResponseHandler lsnr = new KeyRequestResponseHandler(status, error, errDesc);
            // Posted as an octet-stream body; the same listener records the HTTP status, exception
            // and error text.
            final byte[] result = NetworkUtils.request(formattedUrl, "POST", "application/octet-stream",
                    new KeyRequestOutputHandler(request), new ByteArrInputHandler(), lsnr, lsnr);

            if (error[0] != null) {
                throw drmFailure(formattedUrl, new UnsupportedDrmException(2, error[0]));
            }
            if (ArrayUtils.isEmptyBytes(result)) {
                // A missing server message becomes an empty string, so EmptyLicenseKeyException
                // always gets a non-null message with the status and URL.
                final String message = StringUtils.isEmpty(errDesc[0]) ? "" : errDesc[0];
                throw drmFailure(formattedUrl, new UnsupportedDrmException(2,
                        new EmptyLicenseKeyException(status[0], message, formattedUrl)));
            }
            if (result != null) {
                L.printInfoUnknown("Load license success!");
                L.logLevel5("drm info loaded");
            }

            return result;
        }

        @Override
        public byte[] executeProvisionRequest(final UUID uuid, final ExoMediaDrm.ProvisionRequest request)
                throws MediaDrmCallbackException {
            // Same provisioning request as the other callback: data appended as signedRequest,
            // empty POST body.
            final String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
            return NetworkUtils.request(url, "POST", null,
                    outputStream -> EMPTY_BYTES, new ProvisionRequestInputHandler(), null, null);
        }
    }

    /**
     * 2.14 callbacks may throw only MediaDrmCallbackException (2.11 allowed any Exception): the
     * UnsupportedDrmException travels as its cause.
     */
    private static MediaDrmCallbackException drmFailure(String url, Exception cause) {
        // Builds the exception from a DataSpec for the URL, with no response headers and 0 bytes
        // loaded, and carries the given cause.
        final Uri uri = Uri.parse(url);
        return new MediaDrmCallbackException(new com.google.android.exoplayer2.upstream.DataSpec(uri), uri,
                java.util.Collections.emptyMap(), 0, cause);
    }

    /**
     * Plain holder with public mutable fields and no behaviour; the second group is described as
     * filled by the listener's load-error callback.
     */
    public static class AdaptiveError {
        public String type;
        public String formatInfo;

        public int rendererIndex;
        public int periodIndex;
        public int trackIndex;

        public String trackReason;
        public String format;
        public String adaptiveTrack;

        public long absTime;

        public String httpDump;

        // filled by ExoPlayerInnerListener.onLoadError
        public String url;
        public String code;
        public int subCode;
        public String message;
        public int severity;
        public String description;
        public String details;
        public long timestamp;
        public String source;
    }
}
