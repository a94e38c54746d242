package ru.valvonex.player.adapter;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Video renderer that applies ExoPlayer's set-output-surface workaround to the decoders named by
 * the SDK settings (ExoPlayerAdapter's decoder names), besides those ExoPlayer knows itself.
 */
public class WorkaroundMediaCodecVideoRenderer extends MediaCodecVideoRenderer {
    private final String[] workaroundDecoderNames;

    public WorkaroundMediaCodecVideoRenderer(Context context, String[] workaroundDecoderNames, MediaCodecSelector mediaCodecSelector,
                                             long allowedJoiningTimeMs, boolean enableDecoderFallback, Handler eventHandler,
                                             VideoRendererEventListener eventListener, int maxDroppedFramesToNotify) {
        super(context, mediaCodecSelector, allowedJoiningTimeMs, enableDecoderFallback, eventHandler, eventListener,
                maxDroppedFramesToNotify);
        this.workaroundDecoderNames = workaroundDecoderNames;
    }

    @Override
    protected boolean codecNeedsSetOutputSurfaceWorkaround(String codecName) {
        if (workaroundDecoderNames != null) {
            for (String name : workaroundDecoderNames) {
                if (name != null && name.equals(codecName)) {
                    return true;
                }
            }
        }
        return super.codecNeedsSetOutputSurfaceWorkaround(codecName);
    }
}
