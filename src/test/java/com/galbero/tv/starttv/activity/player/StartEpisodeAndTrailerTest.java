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

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.start.command.OpenPlayerCommand;
import f.d.a.m.player.LivePlayerPresenter;

/**
 * A start subscriber opens a serial's first episode by OpenPlayerCommand (its handler finds the
 * START subscription through the service contents); when the episode ends the player goes on to the next one. The
 * film page's trailer command (StartVodItemInfo with the trailer) plays the item's trailer stream.
 */
@RunWith(RobolectricTestRunner.class)
public class StartEpisodeAndTrailerTest {

    @Test
    public void episodeEndsIntoTheNextOneAndTrailerPlays() throws Exception {
        try (ApiServer api = new ApiServer()) {
            String msisdn = "79001234569";
            signIn(api, msisdn);
            api.paid.add(12); // the cinema service, which covers the start catalogue
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

            StartVodItemInfo episode = new StartVodItemInfo.Builder().path("mobile/series/s1").type("Product.Series")
                    .episodeSeason(1).episodeNumber(1).build();
            LivePlayerPresenter serial = openPlayer(main, episode);
            await(() -> serial.getLivePlayer() != null && serial.getLivePlayer().isPlaying());
            assertTrue(api.requests.toString(), api.requests.contains("GET /start_proxy/mobile/series/s1/1/1/playback"));
            // the 3 s episode ends: the player asks for the next episode's playback and loads its stream
            await(() -> streams(api, "GET /start/media/clip-episode.m3u8") == 2);
            assertTrue(api.requests.toString(), api.requests.contains("GET /start_proxy/mobile/series/s1/1/2/playback"));
            assertEquals(api.requests.toString(), 2, streams(api, "GET /start/media/clip-episode.m3u8"));

            StartVodItemInfo trailer = new StartVodItemInfo.Builder().path("mobile/movie/m3").type("Product.Movie")
                    .trailerUrl("media/clip.m3u8").build();
            int before = api.requests.size();
            LivePlayerPresenter film = openPlayer(main, trailer);
            await(() -> film.getLivePlayer() != null && film.getLivePlayer().isPlaying());
            assertTrue(api.requests.toString(), api.requests.contains("GET /start/media/clip.m3u8"));
            // a trailer needs no playback of the film
            assertTrue(api.requests.subList(before, api.requests.size()).stream().noneMatch(r -> r.endsWith("/playback")));
        }
    }

    private static long streams(ApiServer api, String request) {
        synchronized (api.requests) {
            return api.requests.stream().filter(request::equals).count();
        }
    }

    /** Sends the command as the provider's screens do and shows the player screen it opens. */
    private static LivePlayerPresenter openPlayer(MainActivity main, StartVodItemInfo info) throws Exception {
        main.openCommand(new OpenPlayerCommand(info, false, Collections.emptyMap(), "test"));
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StartPlayerActivity.class.getName(), intent.getComponent().getClassName());
        StartPlayerActivity activity = Robolectric.buildActivity(StartPlayerActivity.class, intent).setup().get();
        java.lang.reflect.Field field = LivePlayerActivity.class.getDeclaredField("presenter3");
        field.setAccessible(true);
        return (LivePlayerPresenter) field.get(activity);
    }

    /** Runs the main looper, its clock going with the real one (the player opens a next stream after a delay). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }
}
