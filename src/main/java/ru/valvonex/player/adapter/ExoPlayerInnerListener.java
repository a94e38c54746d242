/*
 * Maps ExoPlayer player, renderer, load and DRM callbacks onto an ExoPlayerAdapter's fields and
 * lifecycle calls. Readiness needs two conditions. STATE_READY sets isReady, and applyReadyState()
 * is reached from that state change or from DRM keys loading; once both renderers and the player
 * exist, it calls onPrepared() and closes any open buffering period. Buffering start and end are
 * paired through the adapter's released flag, always under adapter.lock. Load callbacks resize the
 * video and post adaptive errors to the EventBus, and the first three video segments also yield a
 * bandwidth figure. Each callback reads the volatile adapter field once into a local, so detach()
 * can run from another thread.
 */
package ru.valvonex.player.adapter;

import android.os.Build;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.logging.L;
import ru.valvonex.player.error.CommonDrmError;
import ru.valvonex.player.error.ExoPlayerError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.Analytics;
import ru.valvonex.utils.ExceptionsUtils;
import ru.valvonex.utils.ReflectUtils;

/**
 * Receives every ExoPlayer callback for one adapter and turns it into adapter state changes or bus
 * events. Once detach() has cleared the adapter, the callbacks only log.
 */
public class ExoPlayerInnerListener implements ExoPlayerListener {
    /**
     * Volatile so reads from any callback thread see the latest write. It is set only on
     * STATE_READY and never cleared in this class, so a DRM keys callback that arrives later still
     * sees it.
     */
    private volatile boolean isReady = false;

    /**
     * Each callback reads this once into a local. detach() sets it to null, and a callback that
     * already holds its local copy finishes against the old adapter.
     */
    private volatile ExoPlayerAdapter adapter;

    /**
     * Bandwidth sampling state for onLoadCompleted(). The counter rises to 3 and then stays at 3.
     */
    private int sampleCount;
    /**
     * Sums of loadDurationMs and bytesLoaded over the first three completed video media loads;
     * they stop growing once sampleCount reaches 3.
     */
    private long totalLoadTimeMs;
    private long totalBytes;

    /**
     * The adapter stays attached until detach(); a null argument simply makes every callback
     * behave as detached.
     */
    public ExoPlayerInnerListener(ExoPlayerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Completes the ready transition only when isReady, both renderers and the player are all
     * present. It is reached from STATE_READY and from onDrmKeysLoaded(), so whichever call comes
     * when everything is in place does the work. onPrepared() is called only while prepared is
     * false, and onBufferingEnd() only while a buffering period opened in onPlayerStateChanged()
     * is still open.
     */
    private void applyReadyState() {
        // The local copy keeps the null check and every later use on the same adapter, even if
        // detach() runs concurrently.
        ExoPlayerAdapter adapter = this.adapter;
        L.logLevel3(adapter, isReady);
        if (adapter != null) {
            L.logLevel3(adapter.videoRenderer, adapter.audioRenderer, adapter.player, adapter.prepared, adapter.released);
            // onDrmKeysLoaded() and onPlayerStateChanged() already hold this lock when they call in. Java monitors are reentrant,
            // so taking it again does not block.
            synchronized (adapter.lock) {
                // Only this method checks the renderers, not its callers, so a player that reports
                // ready before both renderers exist leaves the transition pending.
                if ((isReady) && (adapter.videoRenderer != null) && (adapter.audioRenderer != null) && (adapter.player != null)) {
                    if (!adapter.prepared) {
                        adapter.onPrepared();
                    }
                    // released acts as the open-buffering flag: STATE_BUFFERING after preparation
                    // sets it and calls onBufferingStart(), and here it is cleared and paired with
                    // onBufferingEnd(). Example: with prepared already true, BUFFERING then READY
                    // gives onBufferingStart() then onBufferingEnd().
                    if (adapter.released) {
                        adapter.released = false;
                        adapter.onBufferingEnd();
                    }
                }
            }
        }
    }

    // 2.14 reports the audio session id through AudioListener, which this listener is not
    public void onAudioSessionId(int audioSessionId) {
        L.logDebugWithTag(ExoPlayerAdapter.TAG, "onAudioSessionId: ", audioSessionId);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        //empty
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        L.logDebugWithTag(ExoPlayerAdapter.TAG, "onPlaybackParametersChanged speed = ", playbackParameters.speed, " pitch = ", playbackParameters.pitch);
    }

    @Override
    public void onUpstreamDiscarded(int trackType, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        L.logDebugWithTag(ExoPlayerAdapter.TAG, "onUpstreamDiscarded: ", mediaLoadData.trackType);
    }

    @Override
    public void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception exception) {
        // The exception goes to Analytics even when detached; the playback error report needs an
        // attached adapter.
        Analytics.logException(exception);

        final ExoPlayerAdapter adapter = this.adapter;
        if (adapter != null) {
            // The adapter's diagnostics map gets a "drm" entry, and the CommonDrmError built from
            // the exception message is reported with it.
            Map<String, String> diagnostics = adapter.getDiagnostics();
            diagnostics.put("drm", "session manager error");
            adapter.reportPlaybackError(new CommonDrmError(CommonDrmError.drmExceptionType, exception.getMessage()), diagnostics);
        }

        L.logErrorTag(ExoPlayerAdapter.TAG, "onDrmSessionManagerError: ", exception);
        L.logLevel3(exception);
        L.logLevel3(ExceptionsUtils.getStackTraceString(exception));
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
        L.logLevel3(format);
        L.logDebugWithTag(ExoPlayerAdapter.TAG, String.valueOf(format));

        // Unlike the load callbacks, this path sets the size without comparing it to the current
        // size and without requiring a player.
        if (format != null) {
            final BaseSurfacedMediaAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.setVideoSize(format.width, format.height);
            }
        }
        L.logDebugWithTag(ExoPlayerAdapter.TAG, "onVideoInputFormatChanged: ", format.toString());
    }

    @Override
    public void onVideoDisabled(DecoderCounters decoderCounters) {
        L.logLevel3(decoderCounters);
        L.logLevel3(ReflectUtils.objectToString(decoderCounters));
        L.logDebugWithTag(ExoPlayerAdapter.TAG, decoderCounters);
        final ExoPlayerAdapter adapter = this.adapter;
        if (adapter != null) {
            // Clears the adapter's video flag. onVideoEnabled() sets it back to true.
            adapter.videoEnabled = false;
        }
    }

    @Override
    public void onDroppedFrames(int trackType, long bytesLoaded) {
        //empty
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int state) {
        //empty
    }

    @Override
    public void onAudioDisabled(DecoderCounters decoderCounters) {
        L.logLevel3(decoderCounters);
        L.logLevel3(ReflectUtils.objectToString(decoderCounters));
        final ExoPlayerAdapter adapter = this.adapter;
        if (adapter != null) {
            // Clears the adapter's audio flag. onAudioEnabled() sets it back to true.
            adapter.audioEnabled = false;
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        L.logDebugWithTag(ExoPlayerAdapter.TAG, "onPositionDiscontinuity");
    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        L.logDebug(elapsedMs, bytesTransferred, bitrateEstimate);
        L.logDebugWithTag(ExoPlayerAdapter.TAG, "onBandwidthSample: ", elapsedMs, " ", bytesTransferred, " ", bitrateEstimate);
    }

    @Override
    public void onRenderedFirstFrame(Object surface, long renderTimeMs) {
        //empty
    }

    @Override
    public void onLoadError(int trackType, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                  MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        final ExoPlayerAdapter adapter = this.adapter;
        // Only loads with mediaLoadData.dataType equal to 1 become an AdaptiveError, and only while an
        // adapter is attached. All other loads are only logged.
        if ((mediaLoadData.dataType == C.DATA_TYPE_MEDIA) && (adapter != null)) {
            ExoPlayerAdapter.AdaptiveError adaptiveError = new ExoPlayerAdapter.AdaptiveError();
            // The error type is copied from the format of the adapter's current video URL; source
            // below takes that URL's address.
            adaptiveError.type = adapter.getVideoUrl().format;
            PlayerError playerError;
            // An HTTP response with a non-success status code is reported as a missing segment;
            // any other IOException, including connection failures, counts as a timeout.
            if (error instanceof HttpDataSource.InvalidResponseCodeException) {
                playerError = new ExoPlayerError(ExoPlayerError.missingSegmentType);
            } else {
                playerError = new ExoPlayerError(ExoPlayerError.timeoutType);
            }
            adaptiveError.url = playerError.type.name;
            adaptiveError.code = playerError.getMessage();

            // 2 - video track, 1 - audio track
            if (mediaLoadData.trackType == C.TRACK_TYPE_VIDEO) {
                // Video failures fill subCode and message, and audio failures fill severity and
                // description, each with the track bitrate and the request URI; loads of any other
                // track type leave all four fields unset.
                adaptiveError.subCode = mediaLoadData.trackFormat.bitrate;
                adaptiveError.message = loadEventInfo.dataSpec.uri.toString();
            } else if (mediaLoadData.trackType == C.TRACK_TYPE_AUDIO){
                adaptiveError.severity = mediaLoadData.trackFormat.bitrate;
                adaptiveError.description = loadEventInfo.dataSpec.uri.toString();
            }
            adaptiveError.details = error.getMessage();
            if (adapter.player != null) {
                // Playback position in whole seconds by integer division, e.g. 125999 ms gives
                // 125; without a player, timestamp keeps its default.
                adaptiveError.timestamp = adapter.player.getCurrentPosition() / 1000;
            }
            adaptiveError.source = adapter.getVideoUrl().url;
            EventBus bus = EventBus.getInstance();
            // With no EventBus instance the built error is dropped, and only the log lines below
            // remain.
            if (bus != null) {
                bus.post(6145, adaptiveError);
            }
        }
        L.logDebugWithTag(ExoPlayerAdapter.TAG, "onLoadError: ", loadEventInfo.dataSpec);
        L.logErrorTag(ExoPlayerAdapter.TAG, "ExtractorMediaSource.onLoadError: ", error);
        L.logLevel3(ReflectUtils.objectToString(mediaLoadData), (error == null) ? "" : error.getMessage(), error);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        L.logLevel3(error);
        L.logLevel3(ReflectUtils.objectToString(error));
        L.logLevel3(ExceptionsUtils.getStackTraceString(error));
        final ExoPlayerAdapter adapter = this.adapter;
        // Reported with the adapter's diagnostics only while a player exists; otherwise the error
        // is only logged.
        if (adapter != null && adapter.player != null) {
            adapter.reportException(error, adapter.getDiagnostics());
        }
        L.logErrorTag(ExoPlayerAdapter.TAG, "onPlayerError: ", error);
    }

    @Override
    public void onDrmKeysLoaded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        final ExoPlayerAdapter adapter = this.adapter;
        if (adapter != null) {
            // DRM keys may finish loading after the player has reported ready, and retrying here
            // completes the transition then. If STATE_READY has not been seen yet, isReady is
            // false and applyReadyState() does nothing.
            synchronized (adapter.lock) {
                if (adapter.player != null) {
                    applyReadyState();
                }
            }
        }
        L.logDebugWithTag(ExoPlayerAdapter.TAG, "onDrmKeysLoaded");
    }

    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        L.logLevel3(decoderName);
        L.logDebugWithTag(ExoPlayerAdapter.TAG, decoderName);
        ExoPlayerAdapter adapter = this.adapter;
        if (adapter != null) {
            // Stored on the adapter as the current audio decoder name; the video decoder callback
            // below does the same for video.
            adapter.audioDecoderName = decoderName;
        }
        L.logDebugWithTag(ExoPlayerAdapter.TAG, "onAudioDecoderInitialized: ", decoderName);
    }

    /**
     * Обрабатывает событие начальной загрузки последних медиасегментов плеера, для получения скорости канала
     */
    @Override
    public void onLoadCompleted(int trackType, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        final ExoPlayerAdapter adapter = this.adapter;
        // Only media-type loads on the video track feed the sampling; audio, manifest and other
        // loads are ignored.
        if ((mediaLoadData.dataType == C.DATA_TYPE_MEDIA) && (adapter != null)) {

            if (mediaLoadData.trackType == C.TRACK_TYPE_VIDEO) {

                if (sampleCount < 3) {
                    totalLoadTimeMs += loadEventInfo.loadDurationMs;
                    totalBytes += loadEventInfo.bytesLoaded;
                    sampleCount++;
                } else if ((sampleCount == 3) && (totalLoadTimeMs > 0)) {
                    // Integer bytes per millisecond over the three sampled loads, e.g. 1500000
                    // bytes in 1200 ms gives 1250. Every video media load after the third posts
                    // this same value again, because the totals no longer change; if the three
                    // loads took 0 ms in total, nothing is ever posted.
                    int channelSpeedKbits = (int) (totalBytes / totalLoadTimeMs);
                    final EventBus bus = EventBus.getInstance();
                    if (bus != null) {
                        bus.post(6146, channelSpeedKbits);
                    }
                }
            }
        }
        L.logLevel7(loadEventInfo.dataSpec);
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        L.logLevel3(decoderName);
        L.logDebugWithTag(ExoPlayerAdapter.TAG, decoderName);
        ExoPlayerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.videoDecoderName = decoderName;
        }
        L.logDebugWithTag(ExoPlayerAdapter.TAG, "onVideoDecoderInitialized: ", decoderName);
    }

    @Override
    public void onDownstreamFormatChanged(int trackType, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        final ExoPlayerAdapter adapter = this.adapter;
        if (adapter != null) {
            // Missing or non-positive dimensions are ignored. The size changes when width or
            // height differs from the current one.
            if ((mediaLoadData.trackFormat != null) && (mediaLoadData.trackFormat.width > 0) && (mediaLoadData.trackFormat.height > 0)) {
                // Example: an adapter at 1280x720 and a format of 1920x1080 triggers a resize.
                // Audio formats, whose width is Format.NO_VALUE (-1), fail the > 0 check and never
                // resize.
                if ((adapter.videoWidth != mediaLoadData.trackFormat.width) || (adapter.videoHeight != mediaLoadData.trackFormat.height)) {
                    // Without a player the new size is not applied, so a later callback with the
                    // same format tries again.
                    if (adapter.player != null) {
                        adapter.setVideoSize(mediaLoadData.trackFormat.width, mediaLoadData.trackFormat.height);
                    }
                }
            }
        }
        L.logDebugWithTag(ExoPlayerAdapter.TAG, "onDownstreamFormatChanged: ", mediaLoadData.trackFormat);
    }

    @Override
    public void onSeekProcessed() {
        //empty
    }

    @Override
    public void onAudioInputFormatChanged(Format format) {
        L.logLevel3(format);
        L.logDebugWithTag(ExoPlayerAdapter.TAG, String.valueOf(format));
    }

    @Override
    public void onDrmSessionAcquired(int trackType, MediaSource.MediaPeriodId mediaPeriodId) {
        //empty
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
        L.logErrorTag(ExoPlayerAdapter.TAG, "onTracksChanged");
    }

    @Override
    public void onAudioEnabled(DecoderCounters decoderCounters) {
        L.logLevel3();
        final ExoPlayerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.audioEnabled = true;
        }
    }

    @Override
    public void onDrmKeysRestored(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        //empty
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        final ExoPlayerAdapter adapter = this.adapter;
        if (adapter != null) {
            //using local variable instead of volatile field
            switch (playbackState) {
                // Idle only logs; the readiness and buffering flags are left as they are.
                case Player.STATE_IDLE:
                    L.logLevel5("idle");
                    break;
                case Player.STATE_BUFFERING:
                    L.logLevel5("buffering");
                    synchronized (adapter.lock) {
                        // Buffering opens only while prepared is true, and only once: repeated
                        // BUFFERING callbacks do not call onBufferingStart() again. released is
                        // set even when the player is gone, which still blocks later BUFFERING
                        // callbacks until applyReadyState() clears it.
                        if (!adapter.released) {
                            if (adapter.prepared) {
                                adapter.released = true;
                                if (adapter.player != null) {
                                    adapter.onBufferingStart();
                                }
                            }
                        }
                    }
                    break;
                case Player.STATE_READY:
                    L.logLevel5("ready", adapter.player);
                    synchronized (adapter.lock) {
                        // isReady stays set even if the player is null now, so a later onDrmKeysLoaded() call
                        // can still complete the ready transition.
                        isReady = true;
                        if (adapter.player != null) {
                            applyReadyState();
                        }
                    }
                    break;
                case Player.STATE_ENDED:
                    L.logLevel5("ended");
                    synchronized (adapter.lock) {
                        // onCompletion() runs under the same lock as the ready and buffering
                        // transitions, so it cannot interleave with them.
                        if (adapter.player != null) {
                            adapter.onCompletion();
                        }
                    }
                    break;
            }
        }
        L.logDebugWithTag(ExoPlayerAdapter.TAG, "onPlayerStateChanged: ", playbackState);
    }

    @Override
    public void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedMs) {
        //empty
    }

    @Override
    public void onLoadCanceled(int trackType, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        L.logDebugWithTag(ExoPlayerAdapter.TAG, "onLoadCanceled: ", loadEventInfo.dataSpec);
    }

    @Override
    public void onLoadStarted(int trackType, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        final ExoPlayerAdapter adapter = this.adapter;
        if (adapter != null) {
            // Same size rule as in onDownstreamFormatChanged().
            if ((mediaLoadData.trackFormat != null) && (mediaLoadData.trackFormat.width > 0) && (mediaLoadData.trackFormat.height > 0)) {
                if ((adapter.videoWidth != mediaLoadData.trackFormat.width) || (adapter.videoHeight != mediaLoadData.trackFormat.height)) {
                    if (adapter.player != null) {
                        adapter.setVideoSize(mediaLoadData.trackFormat.width, mediaLoadData.trackFormat.height);
                    }
                }
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean enabled) {
        //empty
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        L.logErrorTag(ExoPlayerAdapter.TAG, "onTimelineChanged");
    }

    @Override
    public void onVideoEnabled(DecoderCounters decoderCounters) {
        L.logLevel3();
        L.logDebugWithTag(ExoPlayerAdapter.TAG, decoderCounters);
        final ExoPlayerAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.videoEnabled = true;
        }
    }

    /**
     * Stops adapter work for callbacks that start afterwards; one already past its local copy
     * still finishes with the old adapter. isReady and the bandwidth totals are kept.
     */
    public void detach() {
        this.adapter = null;
    }

    @Override
    public void onDrmKeysRemoved(int trackType, MediaSource.MediaPeriodId mediaPeriodId) {
        //empty
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // 2.14 hands the size over as one VideoSize
        onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
    }

    /**
     * Receives width and height in trackType and trackSelectionReason, as the VideoSize overload
     * passes them, and hands only those two to setVideoSize().
     */
    public void onVideoSizeChanged(int trackType, int trackSelectionReason, int trackSelectionData, float trackSelections) {
        L.logLevel5(trackType, trackSelectionReason);
        // Below API 21 (LOLLIPOP) the size is not applied through this callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final ExoPlayerAdapter adapter = this.adapter;
            if (adapter != null) {
                if (adapter.player != null) {
                    adapter.setVideoSize(trackType, trackSelectionReason);
                }
            }
        }

    }

    @Override
    public void onDrmSessionReleased(int trackType, MediaSource.MediaPeriodId mediaPeriodId) {
        //empty
    }


    @Override
    public void onShuffleModeEnabledChanged(boolean enabled) {
        //empty
    }

}
