package com.galbero.tv.starttv.activity.player;

import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.livetv.ui.activity.liveplayer.LivePlayerActivity;
import com.galbero.tv.starttv.model.StartVodItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.start.tv.StartNavigator;
import f.d.a.m.player.LivePlayerPresenter;

/**
 * A signed-in user plays a start film from the provider's play action (StartNavigator); the
 * opened StartPlayerActivity's presenter logs in to the start API for a token, loads the item and its playback and
 * plays the playback's HLS stream through LivePlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFilmWatchTest {

    @Test
    public void filmOpensThePlayerAndPlaysItsStream() throws Exception {
        try (ApiServer api = new ApiServer()) {
            String msisdn = "79001234568";
            signIn(api, msisdn);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

            // the start provider's play action (StartVodExtension.playVod) opens the player through StartNavigator
            StartVodItemInfo film = new StartVodItemInfo.Builder().path("mobile/movie/m1").type("Product.Movie").build();
            StartNavigator.openStartPlayer(main, film, false, Collections.emptyMap());
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(StartPlayerActivity.class.getName(), intent.getComponent().getClassName());

            StartPlayerActivity activity = Robolectric.buildActivity(StartPlayerActivity.class, intent).setup().get();
            java.lang.reflect.Field field = LivePlayerActivity.class.getDeclaredField("presenter3");
            field.setAccessible(true);
            LivePlayerPresenter presenter = (LivePlayerPresenter) field.get(activity);
            await(() -> presenter.getLivePlayer() != null && presenter.getLivePlayer().isPlaying());
            assertTrue(api.requests.toString(), api.requests.contains("POST /start_proxy/auth/login/partner"));
            assertTrue(api.requests.toString(), api.requests.contains("GET /start_proxy/mobile/movie/m1/playback"));
            assertTrue(api.requests.toString(), api.requests.contains("GET /start/media/clip-video.m3u8"));
            assertTrue("playing", presenter.getLivePlayer().isPlaying());
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
