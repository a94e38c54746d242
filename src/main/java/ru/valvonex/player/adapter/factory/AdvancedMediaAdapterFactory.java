/*
 * Chooses between an ExoPlayerAdapter and an adapter from a fallback factory for each media
 * format, then lets a per-format PreferredPlayerProvider wrap the result. isExoAllowed combines
 * the static forceExoPlayer switch, the exoOnly flag, the above-Full-HD rule and the per-format or
 * default preference; createAdapterInternal and canHandleFormat both use it with the same lists of
 * format classes. MP4 is first offered to the fallback factory, and local paths always go to Exo.
 * protectedExoPreferred also feeds isProtectedAllowed, which the base class uses to reject formats
 * above Full HD.
 */
package ru.valvonex.player.adapter.factory;

import android.content.Context;
import android.os.Build;

import java.util.Map;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.Dash;
import ru.valvonex.models.format.DashAdaptive;
import ru.valvonex.models.format.DashHevc;
import ru.valvonex.models.format.DashHevcDd;
import ru.valvonex.models.format.DashPlayready;
import ru.valvonex.models.format.DashPlayreadyAdaptive;
import ru.valvonex.models.format.DashPlayreadySingle;
import ru.valvonex.models.format.DashSingle;
import ru.valvonex.models.format.DashWidevine;
import ru.valvonex.models.format.DashWidevineAdaptive;
import ru.valvonex.models.format.DashWidevineSingle;
import ru.valvonex.models.format.Hls;
import ru.valvonex.models.format.HlsAes;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.player.adapter.ExoPlayerAdapter;
import ru.valvonex.player.adapter.MediaAdapter;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.utils.Assert;

public class AdvancedMediaAdapterFactory extends BaseMediaAdapterFactory {

    /**
     * Static and mutable, so it affects every instance; it is read each time isExoAllowed runs.
     */
    public static boolean forceExoPlayer = false;

    private final BaseMediaAdapterFactory fallbackFactory;
    /**
     * Keyed by exact format class; the same provider both sets the preference and wraps the
     * adapter.
     */
    private final Map<Class<? extends MediaFormat>, PreferredPlayerProvider> playerProviders;
    private final String[] exoExtensions;

    /**
     * Decides Exo for formats above Full HD in place of the per-format preference, and also
     * answers isProtectedAllowed.
     */
    private final boolean protectedExoPreferred;
    private final boolean defaultExo;
    private final boolean exoOnly;
    private final boolean frameDropEnabled;
    private final boolean tunnelingEnabled;

    public AdvancedMediaAdapterFactory(String[] exoExtensions,
                                       boolean protectedExoPreferred, boolean defaultExo, boolean exoOnly,
                                       boolean tunnelingEnabled, boolean frameDropEnabled,
                                       Map<Class<? extends MediaFormat>, PreferredPlayerProvider> playerProviders,
                                       BaseMediaAdapterFactory fallbackFactory) {
        this.exoExtensions = exoExtensions;
        // playerProviders and fallbackFactory are required; exoExtensions is stored without a
        // check.
        Assert.assertNotNull(playerProviders);
        Assert.assertNotNull(fallbackFactory);

        this.protectedExoPreferred = protectedExoPreferred;
        this.defaultExo = defaultExo;
        this.playerProviders = playerProviders;
        this.fallbackFactory = fallbackFactory;

        this.exoOnly = exoOnly;
        this.tunnelingEnabled = tunnelingEnabled;
        this.frameDropEnabled = frameDropEnabled;
    }

    /**
     * Returns null when no provider is registered for the exact class, so a subclass of a
     * registered format finds none.
     */
    private PreferredPlayer findPreferredPlayer(MediaFormat format) {
        Assert.assertNotNull(format);
        final PreferredPlayerProvider provider = playerProviders.get(format.getClass());
        if (provider != null) {
            return provider.getPreferredPlayer();
        } else {
            return null;
        }
    }

    /**
     * No provider, a null preference, or any value besides the two handled cases all fall back to
     * defaultExo.
     */
    private boolean prefersExoPlayer(MediaFormat format) {
        final PreferredPlayer player = findPreferredPlayer(format);
        if (player != null) {
            switch (player) {
                case STANDARD_PLAYER:
                    return false;
                case EXO_PLAYER:
                    return true;
            }
        }
        return defaultExo;
    }

    /**
     * && binds tighter than ||, so the first clause reads (!forceExoPlayer && !exoOnly) || not an
     * MP4 name: with forceExoPlayer or exoOnly set, an MP4-named format is never allowed on Exo.
     * Above Full HD the answer is protectedExoPreferred, otherwise prefersExoPlayer. Example:
     * exoOnly true, a non-MP4 name, not above Full HD, no provider and defaultExo true give true.
     */
    private boolean isExoAllowed(MediaFormat mediaFormat) {
        final boolean qhd = mediaFormat.isAboveFullHd();
        return (!forceExoPlayer && !exoOnly || !MediaFormat.isMp4Name(mediaFormat.getName2())) &&
                (qhd ? protectedExoPreferred : prefersExoPlayer(mediaFormat));
    }

    @Override
    protected MediaAdapter createAdapterInternal(Context context,
                                                 MediaFormat mediaFormat, VideoUrl videoUrl,
                                                 DrmInitializer drmInitializer,
                                                 Map<String, String> additionalHeaders,
                                                 LimitedBandwidthMeter bandwidthMeter,
                                                 int throttlePeriod,
                                                 VideoCacheProvider videoCacheProvider) {
        // Algorithm:
        // Force Exo player on path
        // Try to play MP4 by the fallback factory first
        // Otherwise use Exo player for the formats it supports
        // If no adapter was chosen, create adapter by the fallback factory

        if (videoUrl.isPath()) {
            // A local path gets Exo whatever the format, skipping the MP4 attempt and the provider
            // wrapping below.
            return new ExoPlayerAdapter(context, exoExtensions, additionalHeaders, bandwidthMeter, tunnelingEnabled,
                    frameDropEnabled, videoCacheProvider);
        }

        final boolean isMp4 = mediaFormat instanceof Mp4;

        // MP4 is tried with the fallback first. Its adapter is returned at once only if isPlaying()
        // reports true; otherwise it is kept and used below if Exo is not chosen.
        MediaAdapter mp4Adapter = null;
        if (isMp4) {
            // Calls the fallback's createAdapterInternal directly, so the fallback's own
            // above-Full-HD check in createAdapter is not applied.
            mp4Adapter = fallbackFactory.createAdapterInternal(context, mediaFormat, videoUrl, drmInitializer, additionalHeaders,
                    bandwidthMeter, throttlePeriod, videoCacheProvider);
            if (mp4Adapter != null && mp4Adapter.isPlaying()){
                return mp4Adapter;
            }
        }

        MediaAdapter adapter = null;

        // When Exo is not allowed, adapter stays null and the fallback decides below.
        if (isExoAllowed(mediaFormat)) {
            if (isMp4 ||
                    mediaFormat instanceof Hls ||
                    mediaFormat instanceof HlsAes ||
                    mediaFormat instanceof DashHevc ||
                    mediaFormat instanceof DashHevcDd ||
                    mediaFormat instanceof Dash ||
                    mediaFormat instanceof DashSingle) {

                adapter = new ExoPlayerAdapter(context, exoExtensions, additionalHeaders, bandwidthMeter, tunnelingEnabled,
                        frameDropEnabled, videoCacheProvider);


            } else if ((mediaFormat instanceof DashWidevine ||
                    mediaFormat instanceof DashPlayready ||
                    mediaFormat instanceof DashAdaptive ||
                    mediaFormat instanceof DashWidevineAdaptive ||
                    mediaFormat instanceof DashWidevineSingle ||
                    mediaFormat instanceof DashPlayreadySingle ||
                    mediaFormat instanceof DashPlayreadyAdaptive) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

                // The DRM-protected DASH families reach Exo only from API 18; below that they go
                // to the fallback factory.
                adapter = new ExoPlayerAdapter(context, exoExtensions, additionalHeaders, bandwidthMeter, tunnelingEnabled,
                        frameDropEnabled, videoCacheProvider);
            }
        }

        if (adapter == null) {
            // MP4 reuses the adapter already made above instead of asking the fallback twice; it
            // may be null.
            adapter = isMp4 ? mp4Adapter : fallbackFactory.createAdapterInternal(context, mediaFormat, videoUrl, drmInitializer, additionalHeaders,
                    bandwidthMeter, throttlePeriod, videoCacheProvider);
        }

        if (adapter != null) {
            // The wrapper applies to Exo and fallback adapters alike; a null adapter is returned
            // unwrapped.
            final PreferredPlayerProvider provider = playerProviders.get(mediaFormat.getClass());
            if (provider != null) {
                adapter = provider.wrapAdapter(adapter);
            }
        }
        return adapter;
    }

    @Override
    protected boolean canHandleFormat(MediaFormat mediaFormat) {
        // Follows the choice in createAdapterInternal; the protected DASH families count here only
        // from API 18 (JELLY_BEAN_MR2).
        final boolean checkEx = isExoAllowed(mediaFormat) && (mediaFormat instanceof Mp4 ||
                mediaFormat instanceof Hls ||
                mediaFormat instanceof HlsAes ||
                mediaFormat instanceof DashHevc || mediaFormat instanceof DashHevcDd ||
                mediaFormat instanceof Dash ||
                mediaFormat instanceof DashSingle ||

                ((mediaFormat instanceof DashWidevine ||
                mediaFormat instanceof DashPlayready ||
                mediaFormat instanceof DashAdaptive ||
                mediaFormat instanceof DashWidevineAdaptive ||
                        mediaFormat instanceof DashWidevineSingle ||
                        mediaFormat instanceof DashPlayreadySingle ||
                        mediaFormat instanceof DashPlayreadyAdaptive) &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2));
        // The fallback is asked through canHandleFormat, not supportsFormat, so its own
        // above-Full-HD rejection is not part of this answer.
        return checkEx || fallbackFactory.canHandleFormat(mediaFormat);
    }

    /**
     * With protectedExoPreferred false, the base class rejects every format above Full HD before
     * either player is considered.
     */
    @Override
    protected boolean isProtectedAllowed() {
        return protectedExoPreferred;
    }
}
