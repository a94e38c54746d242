/*
 * Wraps one DefaultBandwidthMeter and hands it out both as the player's BandwidthMeter and as the
 * TransferListener that feeds it measurements. The estimate resets when the network type changes.
 */
package ru.valvonex.framework.media.exoplayer;

import android.content.Context;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class LimitedBandwidthMeter {
    private final DefaultBandwidthMeter bandwidthMeter;

    public LimitedBandwidthMeter(final Context context, final boolean limitBandwidth) {
        final DefaultBandwidthMeter.Builder builder = new DefaultBandwidthMeter.Builder(context);
        builder.setResetOnNetworkTypeChange(true);
        if (limitBandwidth) {
            // A zero initial estimate makes adaptive selection start from the lowest bitrates
            // until measured transfers raise the estimate.
            builder.setInitialBitrateEstimate(0);
        }
        bandwidthMeter = builder.build();
    }

    public BandwidthMeter getBandwidthMeter() {
        return bandwidthMeter;
    }

    public TransferListener getTransferListener() {
        return bandwidthMeter;
    }
}
