/*
 * Keeps subtitle text in step with playback. loadSubtitles parses the chosen subtitle on a worker
 * thread. onTick, driven by a Ticker, looks up the text for the current position and tells the
 * listener only when it changes. subtitle and timedText are swapped under the object's lock, so a
 * late worker result for an older subtitle is thrown away. The worker thread writes timedText
 * while ticks read it.
 */
package ru.valvonex.player.timedtext;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.cache.Cache;

import ru.valvonex.logging.L;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.format.Subtitles;
import ru.valvonex.player.adapter.MediaPositionProvider;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.tools.Ticker;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ThreadUtils;

public class TimedTextController implements Ticker.OnTickListener {

    public interface OnTimedTextListener {
        void onTextChanged(long timeMs, CharSequence text);
    }

    private final Context context;
    private final MediaPositionProvider positionProvider;
    private final VideoCacheProvider videoCacheProvider;

    /**
     * The subtitle currently requested. The worker compares against it by identity.
     */
    private volatile Subtitle subtitle = null;
    private volatile TimedText timedText = null;
    /**
     * Last text sent to the listener, used to suppress repeats.
     */
    private volatile CharSequence lastText = null;

    private volatile OnTimedTextListener listener;

    public TimedTextController(Context context, MediaPositionProvider positionProvider, OnTimedTextListener listener, VideoCacheProvider videoCacheProvider) {
        this.videoCacheProvider = videoCacheProvider;
        Assert.assertNotNull(positionProvider);
        this.context = context;
        this.positionProvider = positionProvider;
        this.listener = listener;
    }

    private void notifyListener(long timeMs, CharSequence text) {
        // Copied to a local so a concurrent release cannot null it between the check and the call.
        final OnTimedTextListener l = listener;
        if (l != null) {
            l.onTextChanged(timeMs, text);
        }
    }

    /**
     * After this no notifications reach the old listener. Loads already running still finish and
     * store their result.
     */
    public void release() {
        listener = null;
    }

    /**
     * Clears the current text at once and starts loading in the background. The early returns for
     * a null subtitle, an empty url or a missing parser all reach the finally block. That block
     * sends (-1, null) so the listener drops old text, and it does so before the worker finishes.
     */
    public void loadSubtitles(final Subtitle subtitle) {
        try {
            synchronized (this) {
                this.subtitle = subtitle;
                timedText = null;
            }
            lastText = null;
            if (subtitle == null) {
                L.printInfoUnknown("Subtitles are absent");
                return;
            }
            if (TextUtils.isEmpty(subtitle.url)) {
                L.logErrorText("Url for subtitles is empty!");
                return;
            }
            final TimedTextParser parser = TimedTextParserFactory.getParser(Subtitles.SRT);
            if (parser == null) {
                L.logErrorText("Parser for subtitles format SRT not found!");
                return;
            }

            ThreadUtils.runOnWorkerReporting(() -> {
                // Named subtitles are read through a persistent cache held for that name and
                // released in the finally block. Unnamed ones are fetched from the url.
                final Cache subsCache = subtitle.name == null ? null : videoCacheProvider.getPersistentCache(subtitle.name);
                try {
                    final TimedText timedText = subtitle.name == null ?
                            TimedTextLoader.loadFromUrl(subtitle.url, parser) :
                            TimedTextLoader.loadEncryptedOrCached(context, subtitle, parser, subsCache);
                    synchronized (this) {
                        // If loadSubtitles was called again meanwhile, this result belongs to an
                        // older subtitle and is discarded.
                        if (this.subtitle == subtitle) {
                            this.timedText = timedText;
                        }
                    }
                } catch (Throwable e) {
                    L.logErrorValues(e);
                } finally {
                    if (subtitle.name != null) {
                        videoCacheProvider.releasePersistentCache(subtitle.name);
                    }
                }
            });
        } finally {
            notifyListener(-1, null);
        }
    }

    @Override
    public void onTick(boolean isPlaying, int period, boolean isSeeking, boolean isLive, int bufferingPercent) {
        // Until a TimedText is loaded, ticks send nothing. The tick arguments are not used.
        if (timedText == null) return;

        boolean notify = false;
        long timeMs = -1;
        CharSequence currentText = null;
        try {
            if (timedText != null) {
                timeMs = positionProvider.getPosition();
                currentText = timedText.getText(timeMs);
                // TextUtils.equals treats two nulls as equal, so a gap between cues is reported
                // once, as the position with null text.
                if (!TextUtils.equals(lastText, currentText)) {
                    lastText = currentText;
                    notify = true;
                }
            } else {
                lastText = null;
                notify = true;
            }
        } finally {
            if (notify) {
                notifyListener(timeMs, currentText);
            }
        }
    }

}
