package ru.valvonex.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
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
 * IviPlayerFactory2.create, loadContent) against the stand-in SDK server.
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

    private IviPlayer createPlayer() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        return IviPlayerFactory2.create(activity, layout, Color.BLACK, new RecordingListener(), new IviPlayerErrorListener() {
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

    private boolean requested(String prefix) {
        synchronized (server.requests) {
            return server.requests.stream().anyMatch(r -> r.startsWith(prefix));
        }
    }

    @Test
    public void loadContentFetchesDescriptorAndHandsTheFileToThePlayer() throws Exception {
        final IviPlayer player = createPlayer();
        // app version, signature keys, session, content id: as IviPlaybackController calls it
        player.loadContent(20000, KEY, SUBKEY1, SUBKEY2, "session-1", 100);

        final boolean mediaRequested = await(() -> requested("GET /media/clip.mp4"));
        assertTrue(server.requests.toString(), mediaRequested);
        assertTrue(server.requests.toString(), requested("GET /mobileapi/video/get/"));
        // the stand-in served the real clip (200), ExoPlayer reads it to READY, the SDK reports prepared and no
        // error. Here the run stops short of onStarted: after the splash MediaAdapterController.startWhenPrepared
        // only seeks the adapter to the start position, and no play report (BaseMediaAdapter.onPlay, which also
        // waits for a SurfaceView surface Robolectric never creates) follows.
        assertTrue(server.served.toString(), await(() -> server.served.contains("/media/clip.mp4")));
        assertTrue(events.toString(), await(() -> events.contains("prepared")));
        assertTrue(events.toString(), events.stream().noneMatch(e -> e.startsWith("error")));
        player.stop();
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
