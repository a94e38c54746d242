package ru.valvonex.player.adapter;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * Groups Player.EventListener, the DRM, media source, video and audio renderer listeners and the bandwidth listener, so one implementation can be registered
 * with each of them.
 */
public interface ExoPlayerListener extends Player.EventListener, DrmSessionEventListener, MediaSourceEventListener, VideoRendererEventListener, AudioRendererEventListener, BandwidthMeter.EventListener {
}
