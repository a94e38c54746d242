package ru.valvonex.player.adapter;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.k;
import com.google.android.exoplayer2.drm.l;
import com.google.android.exoplayer2.source.u;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.video.s;

/**
 * Groups Player.a, l, u, s, k and the bandwidth listener, so one implementation can be registered
 * with each of them.
 */
public interface ExoPlayerListener extends Player.a, l, u, s, k, BandwidthMeter.EventListener {
}
