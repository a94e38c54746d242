package com.galbero.tv.ivi.activity.player;

import static app.test.TestSteps.await;
import static app.test.TestSteps.createSurface;
import static app.test.TestSteps.openIviSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.ivi.model.VodItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import app.test.ShadowValidSurfaceView;
import ivi.R;
import com.galbero.tv.ivi.util.VodNavigator;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.sdk.player.IviPlayer;
import ru.valvonex.standin.SdkServer;

/**
 * An ivi film opened by VodNavigator plays in IviPlayerActivity: the controller loads the item
 * from the catalogue stand-in and starts it through the SDK (loadContent), the SDK stand-in serves the clip, and the
 * screen's play/pause button pauses the player; a seek while paused moves it to the start, and the button plays again.
 * The screen's window shows, as on a device (native graphics), so the SDK's showing of its player view from the session
 * thread lays the window out again, and the surface the system gives is valid (ShadowValidSurfaceView).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowValidSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IviPlayerWatchTest {

    @Test
    public void filmPlaysPausesAndSeeks() throws Exception {
        try (ApiServer api = new ApiServer(); SdkServer sdk = new SdkServer()) {
            GeneralConstants.DevelopOptions.replacementRules = sdk.replacementRules();
            Application app = RuntimeEnvironment.getApplication();
            openIviSession(app);

            Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
            VodItemInfo info = new VodItemInfo.Builder().contentId(100).type(1)
                    .appVersion(app.getResources().getInteger(R.integer.app_version_phone_adult))
                    .paidTypes(new String[]{"AVOD"}).build();
            VodNavigator.openPlayerForResult(detail, info, Collections.emptyMap());
            Intent intent = shadowOf(detail).getNextStartedActivity();
            IviPlayerActivity player = Robolectric.buildActivity(IviPlayerActivity.class, intent).setup().get();

            assertTrue(api.requests.toString(), await(() -> api.requests.contains("GET /ivi/videoinfo/v5/")));
            assertTrue(sdk.requests.toString(), await(() -> requested(sdk, "GET /media/clip.mp4")));
            assertTrue(await(() -> createSurface(player.findViewById(R.id.ivi_player_holder))));
            IviPlaybackController controller = playbackController(player);
            // the player's start reaches the screen: its timeline shows the position
            TextView time = player.findViewById(R.id.ivi_player_time);
            assertTrue(await(() -> time.getText().length() > 0));
            assertEquals("Stand-in film", ((TextView) player.findViewById(R.id.ivi_player_title)).getText().toString());

            // the clip lasts 3 s: pause it, seek to the start, play again
            ImageButton playPause = player.findViewById(R.id.ivi_player_play_pause);
            playPause.performClick();
            assertTrue(await(() -> isState(controller, IviPlayer.State.PAUSED)));
            // PAUSED shows as the session pauses; the media adapter's stop report follows through three threads,
            // and one still on its way after a resume is taken for a pause of the player's own. A user's next
            // tap comes well after it: hold the pause a second.
            long held = System.currentTimeMillis() + 1000;
            assertTrue(await(() -> System.currentTimeMillis() >= held));
            controller.seekBy(0);
            assertEquals(0, controller.getCurrentPositionSeconds());
            playPause.performClick();
            // it plays on from the start (the clip may reach its end, and pause there, between two looks)
            assertTrue(await(() -> isState(controller, IviPlayer.State.PLAYING) || controller.getPosition() >= 500));
        } finally {
            GeneralConstants.DevelopOptions.replacementRules = null;
        }
    }

    private static IviPlaybackController playbackController(IviPlayerActivity activity) throws Exception {
        java.lang.reflect.Field field = IviPlayerActivity.class.getDeclaredField("playbackController");
        field.setAccessible(true);
        return (IviPlaybackController) field.get(activity);
    }

    private static boolean isState(IviPlaybackController controller, IviPlayer.State state) throws Exception {
        java.lang.reflect.Field field = IviPlaybackController.class.getDeclaredField("iviPlayer");
        field.setAccessible(true);
        IviPlayer player = (IviPlayer) field.get(controller);
        return player != null && player.getState() == state;
    }

    private static boolean requested(SdkServer server, String prefix) {
        synchronized (server.requests) {
            return server.requests.stream().anyMatch(r -> r.startsWith(prefix));
        }
    }

}
