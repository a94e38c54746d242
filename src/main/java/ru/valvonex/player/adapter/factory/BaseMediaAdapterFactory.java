/*
 * Holds the checks shared by adapter factories: a format above Full HD is rejected unless the
 * subclass allows protected playback, and the rest is left to the subclass. createAdapter resolves
 * the format from the URL and then calls createAdapterInternal, while supportsFormat combines the
 * same rejection with canHandleFormat.
 */
package ru.valvonex.player.adapter.factory;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.player.adapter.MediaAdapter;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.cache.VideoCacheProvider;

public abstract class BaseMediaAdapterFactory implements MediaAdapterFactory {

    /**
     * Example: a format above Full HD with isProtectedAllowed false is rejected; a format at Full
     * HD or below never is.
     */
    private boolean rejectsFormat(MediaFormat mediaFormat) {
        return mediaFormat.isAboveFullHd() && !isProtectedAllowed();
    }

    @Override
    public final MediaAdapter createAdapter(Context context, VideoUrl videoUrl, DrmInitializer drmInitializer, Map<String, String> additionalHeaders, LimitedBandwidthMeter bandwidthMeter, int throttlePeriod, VideoCacheProvider videoCacheProvider) {
        MediaAdapter result = null;
        // A null videoUrl or an empty format string yields null without consulting the subclass.
        if (videoUrl != null && !TextUtils.isEmpty(videoUrl.format)) {
            final MediaFormat mediaFormat = MediaFormat.findMedia(videoUrl.format);
            if (!rejectsFormat(mediaFormat)) {
                result = createAdapterInternal(context, mediaFormat, videoUrl, drmInitializer,
                        additionalHeaders, bandwidthMeter, throttlePeriod, videoCacheProvider);
            }
        }
        return result;
    }

    /**
     * Receives the already-resolved format; a null return is passed on by createAdapter as is.
     */
    protected abstract MediaAdapter createAdapterInternal(Context context, MediaFormat mediaFormat, VideoUrl videoUrl,
                                                          DrmInitializer drmInitializer,
                                                          Map<String, String> additionalHeaders,
                                                          LimitedBandwidthMeter bandwidthMeter,
                                                          int throttlePeriod,
                                                          VideoCacheProvider videoCacheProvider);

    @Override
    public boolean supportsFormat(MediaFormat mediaFormat) {
        return !rejectsFormat(mediaFormat) && canHandleFormat(mediaFormat);
    }

    protected abstract boolean canHandleFormat(MediaFormat mediaFormat);

    protected abstract boolean isProtectedAllowed();
}
