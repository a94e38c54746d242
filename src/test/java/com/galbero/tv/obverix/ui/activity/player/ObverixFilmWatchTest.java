package com.galbero.tv.obverix.ui.activity.player;

import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.livetv.ui.activity.liveplayer.LivePlayerActivity;
import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.obverix.command.OpenPlayerCommand;
import f.d.a.m.player.LivePlayerPresenter;

/**
 * Job (issue 10 job 3): a signed-in user with the obverix service opens a film through OpenPlayerCommand; the command
 * handler checks the subscription and opens ObverixPlayerActivity, whose film player loads the item and plays its
 * stream (the stand-in's HLS clip) through LivePlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class ObverixFilmWatchTest {

    @Test
    public void paidFilmOpensThePlayerAndPlaysItsStream() throws Exception {
        try (ApiServer api = new ApiServer()) {
            String msisdn = "79001234568";
            signIn(api, msisdn);
            api.paid.add(12);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            await(() -> api.requests.contains("GET /screens/v13/screens/android_phone/main.json"));

            ObverixVodItemInfo film = new ObverixVodItemInfo.Builder().contentId(7001).type("film").build();
            main.openCommand(new OpenPlayerCommand(film, false, Collections.emptyMap(), "test"));
            await(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertTrue(api.requests.toString(), intent != null);
            assertEquals(ObverixPlayerActivity.class.getName(), intent.getComponent().getClassName());

            ObverixPlayerActivity activity = Robolectric.buildActivity(ObverixPlayerActivity.class, intent).setup().get();
            java.lang.reflect.Field field = LivePlayerActivity.class.getDeclaredField("presenter3");
            field.setAccessible(true);
            LivePlayerPresenter presenter = (LivePlayerPresenter) field.get(activity);
            await(() -> presenter.getLivePlayer() != null && presenter.getLivePlayer().isPlaying());
            assertTrue(api.requests.toString(), api.requests.contains("GET /obverix/v1/item/7001.json"));
            assertTrue(api.requests.toString(), api.requests.contains("GET /media/clip-video.m3u8"));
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
