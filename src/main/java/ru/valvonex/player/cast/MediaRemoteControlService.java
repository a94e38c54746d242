/*
 * Bound Android service that mirrors a player connected through the MediaControllerService binder
 * into a MediaSessionCompat and a notification, and routes system media controls back to it. The
 * player binds and calls registerListener to hand over its MediaControlsListenerService callback.
 * It then pushes metadata with sendEvent and progress with updateState; both write the volatile
 * fields and refresh the session and the subclass-built notification. Media buttons and
 * notification intents arrive in onStartCommand, pass through the session's transport controls
 * into mediaCallback, and reach the listener under the shared lock. Stop, unbind or a dead remote
 * process end the service.
 */
package ru.valvonex.player.cast;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.app.NotificationManagerCompat;

import ru.valvonex.logging.L;
import ru.valvonex.player.MediaControllerService;
import ru.valvonex.player.MediaControlsListenerService;
import ru.valvonex.tools.PosterHolder;
import ru.valvonex.tools.SystemVolumeChangedObserver;

public abstract class MediaRemoteControlService extends Service
        implements PosterHolder.OnPosterChangedListener, SystemVolumeChangedObserver.OnSystemVolumeChangedListener {

    /**
     * Last values pushed through the binder. They are written on binder threads and read when
     * building metadata, playback state and the notification, hence volatile.
     */
    protected volatile String title, subtitle, description;
    protected volatile long position;
    protected volatile boolean playing;

    protected volatile long duration;
    protected volatile String mediaId;

    /**
     * Callback into the bound player. It is null before registerListener and after stopPlayback.
     * Each use reads it once into a local, then calls it while holding lock.
     */
    private volatile MediaControlsListenerService listenerService;
    /**
     * Guards replacing the listener and every call into it, so a registration or stopPlayback
     * never overlaps a forwarded command.
     */
    private final Object lock = new Object();

    protected final PosterHolder posterHolder = new PosterHolder();

    /**
     * UNKNOWN, BUFFERING and ADV are chosen in updateState from negative position values.
     */
    public enum PlaybackState {
        PLAYBACK, BUFFERING, ADV, UNKNOWN
    }

    protected volatile PlaybackState playbackState = PlaybackState.UNKNOWN;

    /**
     * Partial wake lock held from onCreate to onDestroy, keeping the CPU running while the service
     * exists.
     */
    private PowerManager.WakeLock wakeLock;
    private NotificationManagerCompat notificationManager;
    private SystemVolumeChangedObserver volumeObserver;

    private MediaSessionCompat mediaSession;
    public PendingIntent sessionActivity;
    private MediaControllerCompat.TransportControls transportControls;

    private final MediaControllerService.Stub binder = new MediaControllerService.Stub() {

                @Override
                public void setPlaybackSpeed(float fraction) throws RemoteException {
                    // The fraction goes to the volume observer, not to the media session.
                    volumeObserver.setVolumeFraction(fraction);
                }

                @Override
                public void sendEvent(String mediaId, String title, String posterUrl, long duration) throws RemoteException {
                    // Updates only when the poster update reports a change, the title differs or
                    // the duration differs; a new mediaId alone triggers nothing. updatePosterUrl
                    // comes first in the condition, so it is called on every event.
                    if (posterHolder.updatePosterUrl(posterUrl) || !TextUtils.equals(MediaRemoteControlService.this.title, title) ||
                            MediaRemoteControlService.this.duration != duration) {
                        MediaRemoteControlService.this.title = title;
                        MediaRemoteControlService.this.duration = duration;
                        MediaRemoteControlService.this.mediaId = mediaId;
                        // A new item resets progress: position 0, state UNKNOWN, playing true, and
                        // empty subtitle and description.
                        MediaRemoteControlService.this.position = 0;
                        MediaRemoteControlService.this.playbackState = PlaybackState.UNKNOWN;
                        MediaRemoteControlService.this.playing = true;
                        MediaRemoteControlService.this.subtitle = "";
                        MediaRemoteControlService.this.description = "";
                        updateMetadata();
                    }
                }

                @Override
                public void registerListener(MediaControlsListenerService listenerService, String sessionActivityClassName) throws RemoteException {
                    // Holding lock keeps forwarded media commands from running while the listener
                    // is swapped.
                    synchronized (lock) {
                        MediaRemoteControlService.this.listenerService = listenerService;
                        try {
                            Context applicationContext = getApplicationContext();
                            // The activity class is resolved by name. If it is missing, the
                            // exception is only logged, the listener stays registered and the
                            // session activity is left unchanged.
                            Class<?> sessionActivityClass = Class.forName(sessionActivityClassName);
                            final Intent intent = new Intent(applicationContext, sessionActivityClass);
                            sessionActivity = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            mediaSession.setSessionActivity(sessionActivity);
                        } catch (ClassNotFoundException e) {
                            L.logException(e);
                        }
                    }
                }

                @Override
                public void release() throws RemoteException {
                    // Detaches the listener, notifies it through onRewind and stops the service,
                    // the same path as a session stop.
                    stopPlayback();
                }

                @Override
                public void updateState(long position, boolean playing, String description, String subtitle) throws RemoteException {
                    final long prevPosition = MediaRemoteControlService.this.position;
                    PlaybackState state = MediaRemoteControlService.this.playbackState;
                    // Negative positions encode the playback state instead of a position
                    if (position >= 0) {
                        state = PlaybackState.PLAYBACK;
                    } else {
                        // Example: with a stored position of 5000, an update with -2 sets
                        // BUFFERING and the position stays 5000. A negative value other than -1,
                        // -2 or -3 keeps both the old state and the old position.
                        if (position == -1) {
                            state = PlaybackState.UNKNOWN;
                        } else if (position == -2) {
                            state = PlaybackState.BUFFERING;
                        } else if (position == -3) {
                            state = PlaybackState.ADV;
                        }
                        position = prevPosition;
                    }
                    // The session and notification are refreshed only when a value actually
                    // changed, so repeated identical updates cause no refresh.
                    if (MediaRemoteControlService.this.position != position || MediaRemoteControlService.this.playbackState != state ||
                            (MediaRemoteControlService.this.playing != playing) ||
                            !TextUtils.equals(MediaRemoteControlService.this.subtitle, subtitle) ||
                            !TextUtils.equals(MediaRemoteControlService.this.description, description)) {
                        MediaRemoteControlService.this.position = position;
                        MediaRemoteControlService.this.playbackState = state;
                        MediaRemoteControlService.this.playing = playing;
                        MediaRemoteControlService.this.subtitle = subtitle;
                        MediaRemoteControlService.this.description = description;
                        updatePlaybackState();
                    }
                }
            };


    /**
     * Uses the application context so the intent does not reference the caller's context.
     */
    public static Intent createIntent(Context context, Class<? extends MediaRemoteControlService> activityClass) {
        return new Intent(context.getApplicationContext(), activityClass);
    }

    /**
     * The request code is always 0. PendingIntents still differ per action, because the action
     * takes part in intent equality. A null or empty action gives the plain start intent, and
     * FLAG_UPDATE_CURRENT reuses an existing PendingIntent for an equal intent.
     */
    public static PendingIntent createPendingIntent(Context context, Class<? extends MediaRemoteControlService> activityClass, String action) {
        final Intent intent = createIntent(context, activityClass);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Maps session callbacks onto listener calls. Fast forward and skip-to-next both become
     * onNext, rewind becomes onPrevious, play and pause pass straight through, and stop runs
     * stopPlayback. With no listener registered, the command is dropped.
     */
    private final MediaSessionCompat.Callback mediaCallback = new MediaSessionCompat.Callback() {

        @Override
        public void onFastForward() {
            final MediaControlsListenerService listenerService = MediaRemoteControlService.this.listenerService;
            try {
                synchronized (lock) {
                    if (listenerService != null) listenerService.onNext();
                }
            } catch (RemoteException e) {
                handleRemoteException(e);
            }
        }

        @Override
        public void onPause() {
            final MediaControlsListenerService listenerService = MediaRemoteControlService.this.listenerService;
            try {
                synchronized (lock) {
                    if (listenerService != null) listenerService.onPause();
                }
            } catch (RemoteException e) {
                handleRemoteException(e);
            }
        }

        @Override
        public void onPlay() {
            final MediaControlsListenerService listenerService = MediaRemoteControlService.this.listenerService;
            try {
                synchronized (lock) {
                    if (listenerService != null) listenerService.onPlay();
                }
            } catch (RemoteException e) {
                handleRemoteException(e);
            }
        }

        @Override
        public void onRewind() {
            final MediaControlsListenerService listenerService = MediaRemoteControlService.this.listenerService;
            try {
                synchronized (lock) {
                    if (listenerService != null) listenerService.onPrevious();
                }
            } catch (RemoteException e) {
                handleRemoteException(e);
            }
        }

        @Override
        public void onSkipToNext() {
            final MediaControlsListenerService listenerService = MediaRemoteControlService.this.listenerService;
            try {
                synchronized (lock) {
                    if (listenerService != null) listenerService.onNext();
                }
            } catch (RemoteException e) {
                handleRemoteException(e);
            }
        }

        @Override
        public void onStop() {
            stopPlayback();
        }

    };


    /**
     * The field is cleared before onRewind is sent to the old listener. If that call throws
     * DeadObjectException, handleRemoteException re-enters here, finds the field null and only
     * calls stopSelf again. The reentrant monitor allows this. stopSelf runs even when no listener
     * was registered.
     */
    private void stopPlayback() {
        final MediaControlsListenerService listenerService = this.listenerService;
        if (listenerService != null) {
            synchronized (lock) {
                this.listenerService = null;
                try {
                    listenerService.onRewind();
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
        }
        stopSelf();
    }

    /**
     * A DeadObjectException means the process hosting the listener is gone, so the service shuts
     * down. Other RemoteExceptions are only logged.
     */
    private void handleRemoteException(RemoteException e) {
        L.logException(e);
        if (e instanceof DeadObjectException) {
            stopPlayback();
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Every binding client receives the same stub instance.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final Context context = getApplicationContext();
        wakeLock = ((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, "MediaControlSession"
        );
        wakeLock.acquire();
        posterHolder.setListener(this);
        notificationManager = NotificationManagerCompat.from(context);
        volumeObserver = new SystemVolumeChangedObserver(context);
        volumeObserver.addListener(this);
        volumeObserver.register();

        ComponentName componentName = new ComponentName(context, MediaRemoteControlService.class);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntent.setComponent(componentName);
        mediaSession = new MediaSessionCompat(context, "MediaControlSession", componentName,
                createPendingIntent(context, MediaRemoteControlService.class, null));
        // These flags let the session receive hardware media buttons and transport controls,
        // delivered to mediaCallback.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setCallback(mediaCallback);
        if (!mediaSession.isActive()) mediaSession.setActive(true);
        final MediaControllerCompat controller = mediaSession.getController();
        // Kept so onStartCommand can feed intent actions into the same callback path as system
        // controls.
        transportControls = controller.getTransportControls();
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate: detaches the volume observer, cancels notification 48 posted by
        // updateNotification, and releases the poster holder, the session and the wake lock.
        volumeObserver.removeListener(this);
        volumeObserver.unregister();
        notificationManager.cancel(48);
        posterHolder.release();
        posterHolder.setListener(null);
        mediaSession.release();
        mediaSession = null;
        wakeLock.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each recognised action, compared case-insensitively, becomes a transport control call
        // and so reaches mediaCallback; unknown actions are ignored.
        if (intent != null) {
            final String action = intent.getAction();
            if ("action_play".equalsIgnoreCase(action)) {
                transportControls.play();
            } else if ("action_cancel".equalsIgnoreCase(action)) {
                transportControls.stop();
            } else if ("action_pause".equalsIgnoreCase(action)) {
                transportControls.pause();
            } else if ("action_ff".equalsIgnoreCase(action)) {
                transportControls.fastForward();
            } else if ("action_rew".equalsIgnoreCase(action)) {
                transportControls.rewind();
            } else if ("action_next".equalsIgnoreCase(action)) {
                transportControls.skipToNext();
            } else if (Intent.ACTION_MEDIA_BUTTON.equalsIgnoreCase(action)) {
                final KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (keyEvent != null) {
                    // Only key release acts, so one press-and-release triggers one command. NEXT
                    // maps to fastForward (reaching onNext) and PREVIOUS to rewind (reaching
                    // onPrevious).
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        switch (keyEvent.getKeyCode()) {
                            case KeyEvent.KEYCODE_MEDIA_NEXT:
                                transportControls.fastForward();
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                                transportControls.rewind();
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                                transportControls.pause();
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PLAY:
                                transportControls.play();
                                break;
                            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                                // The toggle relies on the playing flag last set by sendEvent or
                                // updateState.
                                if (playing) transportControls.pause();
                                else transportControls.play();
                                break;
                        }
                    }
                }
            }
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated until started or
        // bound again.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Android calls onUnbind once all clients have disconnected, so the service stops when the
        // player lets go.
        stopSelf();
        return super.onUnbind(intent);
    }

    /**
     * Sets a PLAYING state at position 0 to match the reset done by sendEvent, then publishes
     * metadata with the current poster as art and reposts the notification.
     */
    private void updateMetadata() {
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1.0f)
                .build());

        final Bitmap poster = posterHolder.getPoster();
        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle)
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, description)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, poster)
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ART, poster)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                .build());

        updateNotification();
    }

    private void updateNotification() {
        final Notification notification = getNotification();
        // A fixed id of 48 makes each post replace the previous notification, and lets onDestroy
        // cancel it.
        notificationManager.notify(48, notification);
    }

    private void updatePlaybackState() {
        // Advertises play, pause, skip-previous and skip-next, and reports the stored position at
        // normal speed 1.0.
        mediaSession.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY
                        | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
                .setState(playing ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, position, 1.0f)
                .build());
        updateNotification();
    }

    /**
     * Built by the subclass, presumably from the fields above; called again after every metadata
     * or playback-state change.
     */
    protected abstract Notification getNotification();

    @Override
    public void onFractionChanged(float fraction) {
        // A system volume fraction change is forwarded to the listener as onSeek with that same
        // fraction.
        final MediaControlsListenerService listenerService = MediaRemoteControlService.this.listenerService;
        try {
            synchronized (lock) {
                if (listenerService != null) listenerService.onSeek(fraction);
            }
        } catch (RemoteException e) {
            handleRemoteException(e);
        }
    }

    @Override
    public void onPosterChanged() {
        // Republishes metadata so the session and notification pick up the newly loaded poster.
        updateMetadata();
    }

    @Override
    public void onPercentChanged(int percent) {/* empty */}
}
