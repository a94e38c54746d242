/*
 * Contract for building a player adapter for a video URL and for asking beforehand whether a
 * format can be played.
 */
package ru.valvonex.player.adapter.factory;

import android.content.Context;

import java.util.Map;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.player.adapter.MediaAdapter;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cache.VideoCacheProvider;

public interface MediaAdapterFactory {

    boolean supportsFormat(MediaFormat mediaFormat);

    /**
     * In BaseMediaAdapterFactory this returns null when the URL or its format is missing or the
     * format is rejected.
     */
    MediaAdapter createAdapter(Context context, VideoUrl videoUrl, DrmInitializer drmInitializer,
                               Map<String, String> additionalHeaders, LimitedBandwidthMeter bandwidthMeter,
                               int throttlePeriod, VideoCacheProvider videoCacheProvider);
}
