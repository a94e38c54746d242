package app.vod.history;

import static app.test.TestSteps.createSurface;
import static app.test.TestSteps.openIviSession;
import static app.test.TestSteps.shows;
import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.ivi.activity.player.IviPlayerActivity;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.ivi.util.VodNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.mobile.core.R;
import app.test.ShadowGpuSurfaceView;
import app.test.ShadowValidSurfaceView;
import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.standin.SdkServer;

/**
 * Continue watching: a subscriber plays an ivi serial's episode in the player; once playback passes a minute beyond
 * its start, the player's tracker (PositionTracker) saves the position (POST /api/v2/watch), and the home page's
 * content_watch block (SavedVodPositionBlockHandler, GET /api/v1/watch) shows the serial with its season and episode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowValidSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContinueWatchingTest {

    @Test
    public void watchedEpisodeShowsOnTheHomePage() throws Exception {
        try (ApiServer api = new ApiServer(); SdkServer sdk = new SdkServer()) {
            GeneralConstants.DevelopOptions.replacementRules = sdk.replacementRules();
            Application app = RuntimeEnvironment.getApplication();
            api.paid.add(12); // the cinema service, which grants the ivi catalogue's ad-supported films and serials
            signIn(api, "79001234567");
            openIviSession(app);

            Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
            VodItemInfo episode = new VodItemInfo.Builder().contentId(200).type(2).episode(201, 1).episodeSeason(1)
                    .appVersion(app.getResources().getInteger(ivi.R.integer.app_version_phone_adult))
                    .paidTypes(new String[]{"AVOD"}).build();
            VodNavigator.openPlayerForResult(detail, episode, Collections.emptyMap());
            Intent intent = shadowOf(detail).getNextStartedActivity();
            ActivityController<IviPlayerActivity> player = Robolectric.buildActivity(IviPlayerActivity.class, intent).setup();
            assertTrue(await(() -> createSurface(player.get().findViewById(ivi.R.id.ivi_player_holder)), 0));
            // the episode's clip (75 s) plays past the tracker's minute, the device's clock twice as fast as the real
            // one (the SDK's watcher, looking each 0.5 s of real time, takes a jump of 3 s for a bad reading)
            assertTrue(api.requests.toString(), await(() -> requested(api, "POST /api/v2/watch/"), 2));
            player.pause().stop().destroy();

            // the home page as a returning user opens it (the device's GPU measured at an earlier start)
            AppPreferences.setRenderName(app, ShadowGpuSurfaceView.RENDERER);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            View page = main.getWindow().getDecorView();
            assertTrue(await(() -> {
                // the block comes above the blocks shown first: the page's list back at its start
                RecyclerView groups = page.findViewById(R.id.groups);
                if (groups != null) groups.scrollToPosition(0);
                return shows(page, "Stand-in serial");
            }, 0));
            assertTrue(shows(page, "Continue watching"));
            assertTrue(shows(page, "Season 1, episode 1"));
        } finally {
            GeneralConstants.DevelopOptions.replacementRules = null;
        }
    }

    private static boolean requested(ApiServer server, String prefix) {
        synchronized (server.requests) {
            return server.requests.stream().anyMatch(r -> r.startsWith(prefix));
        }
    }

    /** Runs the main looper, the device's clock moving speed times as fast as the real one, until the condition holds (60 s at most). */
    private static boolean await(BooleanSupplier condition, long speed) throws InterruptedException {
        for (long last = System.currentTimeMillis(), end = last + 60_000, now; (now = System.currentTimeMillis()) < end; last = now) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((now - last) * speed));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
