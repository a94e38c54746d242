/*
 * Adapts Android's MediaPlayer to the hooks of the base surfaced adapter. isSupported resolves the
 * video source to either a parsed Uri or a file length. canInitPlayer builds a new MediaPlayer
 * with this adapter as every listener, and openPlayer sets its data source and starts asynchronous
 * preparation. The remaining hooks map play, stop, seek and surface calls onto that player. Native
 * callbacks take the shared lock and forward only when they come from the current player, and
 * onPlaybackReset clears the field before releasing so that late callbacks are dropped.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import ru.valvonex.logging.L;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.error.ExceptionPlayerError;
import ru.valvonex.player.error.MediaPlayerError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.PlaybackProblems;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.utils.Assert;

public class MediaPlayerAdapter
        extends BaseSurfacedMediaAdapter
        implements MediaPlayer.OnBufferingUpdateListener,
                   MediaPlayer.OnPreparedListener,
                   MediaPlayer.OnSeekCompleteListener,
                   MediaPlayer.OnCompletionListener,
                   MediaPlayer.OnInfoListener,
                   MediaPlayer.OnErrorListener,
                   MediaPlayer.OnVideoSizeChangedListener {

    private final String tag = MediaPlayerAdapter.class.getSimpleName();
    /**
     * Volatile because native callback threads read it to compare against the player passed to
     * them; null means no player exists or it has been released, which is exactly what isReleased
     * reports.
     */
    private volatile MediaPlayer mediaPlayer = null;//watch from threads

    private final DrmInitializer drmInitializer;

    /**
     * Keeps the supplied DrmInitializer so that createDrmInitializer can return it later.
     */
    public MediaPlayerAdapter(final Context context, final DrmInitializer drmInitializer) {
        super(context, false);
        L.logLevel5();
        this.drmInitializer = drmInitializer;
    }

    /**
     * Copies size and duration into the base fields before delegating, so the base handling
     * already sees them; lastPosition takes the duration in milliseconds, so a two-minute clip
     * gives 120000.
     */
    @Override
    protected void onPlayerPrepared() {
        L.logLevel5(mediaPlayer);
        Assert.assertNotNull(mediaPlayer);
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        lastPosition = mediaPlayer.getDuration();
        super.onPlayerPrepared();
    }

    /**
     * Runs the base cleanup first, then resets and releases the MediaPlayer.
     */
    @Override
    protected void releaseResources() {
        super.releaseResources();
        onPlaybackReset();
    }

    @Override
    protected void onPlaybackReset() {
        // Copied to a local so the field can be cleared first: callbacks arriving during reset or
        // release then fail the mp == mediaPlayer check, and isReleased already returns true.
        final MediaPlayer mediaPlayer = this.mediaPlayer;

        L.logLevel5(this.mediaPlayer);
        this.mediaPlayer = null;
        if (mediaPlayer != null) {
            // reset and release are tried separately, so release still runs when reset throws;
            // exceptions from either are ignored.
            try {
                mediaPlayer.reset();
            } catch (Exception e) {
                //ignore
            }
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Override
    protected int getPlayerPosition() {
        Assert.assertNotNull(mediaPlayer);
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * Ignores the context and returns the instance given to the constructor.
     */
    @Override
    protected DrmInitializer createDrmInitializer(final Context context) {
        return drmInitializer;
    }

    /**
     * Returns null on success, while IO and state exceptions from setDataSource propagate to the
     * caller; the result of preparation arrives later through onPrepared or onError.
     */
    @Override
    protected PlayerError openPlayer(final Context context, final int startPosition) throws IOException, IllegalStateException {
        L.logLevel5(mediaPlayer);
        Assert.assertNotNull(mediaPlayer);
        final VideoUrl videoUrl = getVideoUrl();
        // URLs use the Uri parsed in isSupported, and paths reopen the file and use the length
        // computed there, so isSupported must have run first.
        if (!videoUrl.isPath()) {
            Assert.assertNotNull(uri);
            mediaPlayer.setDataSource(context, uri);
        } else {
            // Checked only as proof that isSupported opened the path successfully; a fresh stream
            // is opened below for the data source.
            Assert.assertNotNull(fileDescriptor);
            final FileInputStream inputStream = new FileInputStream(videoUrl.url);
            try {
                // Plays dataOffset bytes starting at videoUrl.offset: for a 1000-byte file with
                // offset 200, that is bytes 200 to 999, 800 in all.
                mediaPlayer.setDataSource(inputStream.getFD(), videoUrl.offset, dataOffset);
            } finally {
                // The stream is closed once setDataSource returns, whether or not it threw.
                inputStream.close();
            }
        }
        mediaPlayer.prepareAsync();
        return null;
    }

    @Override
    protected String getLogTag() {
        return tag;
    }

    @Override
    protected void requestVideoStart() {
        L.logLevel5(mediaPlayer);
        Assert.assertNotNull(mediaPlayer);
        mediaPlayer.pause();
    }

    /**
     * Source state written by isSupported and read by canInitPlayer and openPlayer: a URL sets uri
     * and clears the other two, a readable path sets fileDescriptor and dataOffset, and a failed
     * path leaves fileDescriptor null and dataOffset at -1.
     */
    private FileDescriptor fileDescriptor;
    private long dataOffset;
    private Uri uri;

    /**
     * Returns false only when a local file cannot be opened or measured, after reporting an event
     * error; otherwise the result is the base class's.
     */
    @Override
    protected boolean isSupported(final Context context) {
        super.isSupported(context);
        final VideoUrl videoUrl = getVideoUrl();
        L.logLevel5(videoUrl);
        Assert.assertNotNull(videoUrl);
        if (!videoUrl.isPath()) {
            fileDescriptor = null;
            dataOffset = -1;
            uri = Uri.parse(videoUrl.url);
        } else {
            final File file = new File(videoUrl.url);
            try {
                final FileInputStream inputStream = new FileInputStream(file);
                try {
                    fileDescriptor = inputStream.getFD();
                } finally {
                    inputStream.close();
                }
                // Bytes from the offset to the end of the file, used as the length argument of
                // setDataSource.
                dataOffset = file.length() - videoUrl.offset;
            } catch (Exception e) {
                L.logWarningThrowable(e);
                notifyEventError(ExceptionPlayerError.of(e), null,
                        "Error when set video path to MediaPlayer; File path: " + videoUrl);
                fileDescriptor = null;
                dataOffset = -1;
                return false;
            }
        }
        return super.isSupported(context);
    }

    /**
     * A player is created only after the base check passes and isSupported has left a source;
     * every native listener is this adapter, so all callbacks return through the methods below.
     */
    @Override
    protected boolean canInitPlayer(final Context context) {
        L.logLevel5();
        if (!super.canInitPlayer(context)) {
            return false;
        }
        if (uri == null && fileDescriptor == null) {
            L.logDebugWithTag("Back", "We have not video source!");
            return false;
        }

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);

        // Set listeners
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);

        return true;
    }

    @Override
    protected boolean isPlayerActive() {
        Assert.assertNotNull(mediaPlayer);
        return mediaPlayer.isPlaying();
    }

    @Override
    protected void seekToPosition(final int position) {
        L.logLevel5(mediaPlayer, position);
        Assert.assertNotNull(mediaPlayer);
        mediaPlayer.seekTo(position);
    }

    /**
     * Detaches the display while no surface is available; does nothing once the player is
     * released.
     */
    @Override
    protected void prepareSurfaceWait() {
        L.logLevel5(mediaPlayer);
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    public boolean isReleased() {
        return mediaPlayer == null;
    }

    /**
     * Starts playback; a failing start, such as one in a state that does not allow it, is reported
     * as a critical native error and is not thrown.
     */
    @Override
    protected void resetSurfaceState() {
        L.logLevel5(mediaPlayer);
        Assert.assertNotNull(mediaPlayer);
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            final ExceptionPlayerError playerError = new ExceptionPlayerError(e);
            final PlaybackProblems error = buildPlaybackProblems(playerError, PlaybackProblems.ErrorCommon.Severity.CRITICAL_ERROR, PlaybackProblems.ErrorCommon.Scope.NATIVE);
            reportError(playerError, getDiagnostics(), error);
        }
    }

    @Override
    protected void releaseSurface() {
    }

    /**
     * A null view or holder detaches the display; any Throwable from setDisplay is only printed,
     * and a holder whose surface is invalid is still bound but logged.
     */
    @Override
    protected void bindSurface(final PlayerView view) {
        L.logLevel5(view, mediaPlayer);
        if (mediaPlayer != null) {
            final SurfaceHolder holder = view == null ? null : view.getSurfaceHolder();
            try {
                mediaPlayer.setDisplay(holder);
            } catch (Throwable t) {
                t.printStackTrace();
            }
            if (holder != null && !holder.getSurface().isValid()) {
                logSurfaceState("MediaPlayerAdapter. updateSurface " + holder);
            }
        }
    }

    /**
     * Each native callback from here on takes the shared lock and forwards only when mp is still
     * the current player, so events from a released or replaced player are dropped.
     */
    @Override
    public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
        L.logLevel5(mediaPlayer, percent, mp.isPlaying(), mp.getCurrentPosition());
        synchronized (lock) {
            if (mp == mediaPlayer) {
                onBufferingUpdate(percent);
            }
        }
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        L.logLevel5(mediaPlayer);
        synchronized (lock) {
            if (mp == mediaPlayer) {
                onCompletion();
            }
        }
    }

    /**
     * Returning true marks the error as handled, which keeps MediaPlayer from calling onCompletion
     * afterwards; errors from a stale player return false.
     */
    @Override
    public boolean onError(final MediaPlayer mp, int what, int extra) {
        L.logLevel5(what, extra);
        synchronized (lock) {
            if (mp == mediaPlayer) {
                final MediaPlayerError playerError = MediaPlayerError.of(what, extra);
                final PlaybackProblems error = buildPlaybackProblems(playerError, PlaybackProblems.ErrorCommon.Severity.CRITICAL_ERROR, PlaybackProblems.ErrorCommon.Scope.NATIVE);
                reportError(playerError, getDiagnostics(), error);
                return true;
            }
        }
        return false;
    }

    /**
     * Only buffering start and end are consumed and return true; all other info codes, and any
     * from a stale player, return false.
     */
    @Override
    public boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
        synchronized (lock) {
            if (mp != mediaPlayer) {
                return false;
            }
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    L.logLevel5("buf start");
                    onBufferingStart();
                    return true;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    L.logLevel5("buf end");
                    onBufferingEnd();
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Readiness is forwarded before the video size, so the size update follows the base prepared
     * handling.
     */
    @Override
    public void onPrepared(final MediaPlayer mp) {
        L.logLevel5(mediaPlayer);
        synchronized (lock) {
            if (mp == mediaPlayer) {
                onPrepared();
                setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            }
        }
    }

    @Override
    public void onSeekComplete(final MediaPlayer mp) {
        L.logLevel5(mediaPlayer);
        synchronized (lock) {
            if (mp == mediaPlayer) {
                onSeekComplete();
            }
        }
    }

    @Override
    public void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
        L.logLevel5(mediaPlayer, width, height);
        synchronized (lock) {
            if (mp == mediaPlayer) {
                setVideoSize(width, height);
            }
        }
    }

    @Override
    protected void resumePlayer() {
        L.logLevel5(mediaPlayer);
        startPlayerAt(-1);
    }

    /**
     * A stop in an invalid player state throws inside MediaPlayer; that exception is swallowed so
     * it does not reach the caller.
     */
    @Override
    protected void stopPlayer() {
        L.logLevel5(mediaPlayer);
        Assert.assertNotNull(mediaPlayer);
        try {
            mediaPlayer.stop();
        } catch (Exception e) {
        }
    }
}
