/*
 * Extends the ExoPlayer video renderer with fixed null, false and zero constructor arguments, and
 * reports every codec as needing the output-surface workaround.
 */
package ru.valvonex.player.adapter;

import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;

public class CustomMediaCodecVideoRenderer extends MediaCodecVideoRenderer {
    protected CustomMediaCodecVideoRenderer() {
        super(null, null, 0, false, null, null, 0);
    }

    @Override
    protected boolean codecNeedsSetOutputSurfaceWorkaround(String codecName) {
        return true;
    }
}
