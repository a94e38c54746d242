package ru.valvonex.sdk;

import static app.test.TestSteps.createSurface;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.sdk.player.IviPlayer;
import ru.valvonex.sdk.player.IviPlayerError;
import ru.valvonex.sdk.player.IviPlayerListener;
import ru.valvonex.standin.SdkServer;

/**
 * Job: play a video through the SDK's public calls as the app makes them (IviSdk.init,
 * IviPlayerFactory.create, loadContent) against the stand-in SDK server.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkPlaybackTest {
    // request signature keys as the app holds them: hex, one Blowfish block each
    private static final String KEY = "0123456789abcdef";
    private static final String SUBKEY1 = "1111111111111111";
    private static final String SUBKEY2 = "2222222222222222";
    private SdkServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new SdkServer();
        GeneralConstants.DevelopOptions.replacementRules = server.replacementRules();
        IviSdk.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        GeneralConstants.DevelopOptions.replacementRules = null;
        server.close();
    }

    private FrameLayout layout;

    private IviPlayer createPlayer() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new FrameLayout(activity);
        activity.setContentView(layout);
        return IviPlayerFactory.create(activity, layout, Color.BLACK, new RecordingListener(), new IviPlayerErrorListener() {
            @Override
            public void onPlayerError(PlayerError error) {
                events.add("playerError " + error);
            }

            @Override
            public void onIviPlayerError(IviPlayerError error) {
                events.add("iviError " + error.type);
            }
        }, 0);
    }

    /** Runs the main looper (where the SDK's view messages land) until the condition holds. */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // advancing the clock lets the player thread's timed work (ExoPlayer's doSomeWork) run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Tells the SurfaceView's holder callbacks that the surface exists, as the system does once it is laid out;
     * false while no callback is registered yet.
     */

    private boolean requested(String prefix) {
        synchronized (server.requests) {
            return server.requests.stream().anyMatch(r -> r.startsWith(prefix));
        }
    }

    /** Loads content 100 as IviPlaybackController does and waits until the listener hears the play start. */
    private IviPlayer startPlaying() throws Exception {
        final IviPlayer player = createPlayer();
        // app version, signature keys, session, content id: as IviPlaybackController calls it
        player.loadContent(20000, KEY, SUBKEY1, SUBKEY2, "session-1", 100);

        final boolean mediaRequested = await(() -> requested("GET /media/clip.mp4"));
        assertTrue(server.requests.toString(), mediaRequested);
        assertTrue(server.requests.toString(), requested("GET /mobileapi/video/get/"));
        // the stand-in served the real clip (200), ExoPlayer reads it to READY and the SDK reports prepared
        assertTrue(server.served.toString(), await(() -> server.served.contains("/media/clip.mp4")));
        assertTrue(events.toString(), await(() -> events.contains("prepared")));
        // after the splash the adapter starts at the position and waits for the video surface: the system's part
        // (Robolectric creates none) is played here; then the play report reaches the listener as onStarted
        assertTrue(await(() -> createSurface(layout)));
        assertTrue(events.toString(), await(() -> events.contains("started")));
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("error")));
        return player;
    }

    @Test
    public void loadContentFetchesDescriptorAndStartsPlayback() throws Exception {
        startPlaying().stop();
    }

    @Test
    public void durationIsTheMediasOwnNotTheStartPosition() throws Exception {
        final IviPlayer player = startPlaying();
        // the stand-in clip runs 3 s (the descriptor says 60)
        assertEquals(3000, player.getDuration());
        player.stop();
    }

    @Test
    public void pauseSeekResumeAndStopThroughThePlayerControls() throws Exception {
        final IviPlayer player = startPlaying();
        events.clear();

        player.pause();
        assertTrue(events.toString(), await(() -> events.contains("paused")));
        player.seekTo(2000);
        assertTrue(events.toString(), await(() -> events.contains("seeked")));
        assertEquals(2000, player.getPosition());
        // the SDK's resume of a paused player (prepare: acts only when PAUSED) starts it again
        player.prepare();
        assertTrue(events.toString(), await(() -> events.contains("resumed")));
        // stop ends the session (the SDK's listener wrapper passes no playing-changed report on): the player no
        // longer seeks or reports a pause
        player.stop();
        events.clear();
        final int stoppedAt = player.getPosition();
        player.seekTo(stoppedAt + 5000);
        player.pause();
        assertEquals(stoppedAt, player.getPosition());
        assertTrue(events.toString(), events.isEmpty());
    }

    @Test
    public void unplayableIdGivesTheListenerAnError() throws Exception {
        final IviPlayer player = createPlayer();
        player.loadContent(20000, KEY, SUBKEY1, SUBKEY2, "session-1", 555);

        assertTrue(events.toString(), await(() -> events.stream().anyMatch(e -> e.startsWith("error"))));
        assertTrue(server.requests.toString(), !requested("GET /media/"));
    }

    private class RecordingListener implements IviPlayerListener {
        @Override public void onPlayerCreated(IviPlayer player) { events.add("created"); }
        @Override public void onStarted(IviPlayer player) { events.add("started"); }
        @Override public void onQualityChanged(IviPlayer player, int newQuality) { events.add("quality"); }
        @Override public void onPlayingChanged(IviPlayer player, boolean isPlaying) { events.add("playing " + isPlaying); }
        @Override public void onProgress(IviPlayer player, int progressSec) { events.add("progress"); }
        @Override public void onBuffering(IviPlayer player, int bufferingPercent) { events.add("buffering"); }
        @Override public void onSeeked(IviPlayer player) { events.add("seeked"); }
        @Override public void onPrepared(IviPlayer player) { events.add("prepared"); }
        @Override public void onCompleted(IviPlayer player) { events.add("completed"); }
        @Override public void onReleased() { events.add("released"); }
        @Override public void onPaused(IviPlayer player) { events.add("paused"); }
        @Override public void onResumed(IviPlayer player) { events.add("resumed"); }
        @Override public void onStopped(IviPlayer player) { events.add("stopped"); }
        @Override public void onWarning(IviPlayer player, int what, CharSequence state) { events.add("warning " + what); }
        @Override public void onPlayerError(IviPlayer player, IviPlayerError error) { events.add("error " + error.type); }
    }
}
