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
 * A signed-in user with the obverix service opens a film through OpenPlayerCommand; the command
 * handler checks the subscription and opens ObverixPlayerActivity, whose film player loads the item and plays its
 * stream (the stand-in's HLS clip) through LivePlayer; its play/pause control pauses and resumes it. An episode of the
 * serial 7002 plays the same way, its streams fetched with the account's obverix token.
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

            // the play/pause control pauses the film, which holds its position, and plays it on
            android.view.View playPause = activity.findViewById(app.core.ViewIds.img_play_or_pause);
            playPause.performClick();
            await(() -> presenter.getLivePlayer().isPause());
            int held = presenter.getLivePlayer().getCurrentPosition();
            Thread.sleep(300);
            assertEquals(held, presenter.getLivePlayer().getCurrentPosition());
            playPause.performClick();
            await(() -> presenter.getLivePlayer().isPlaying() && presenter.getLivePlayer().getCurrentPosition() > held);
            assertTrue("plays on", presenter.getLivePlayer().getCurrentPosition() > held);
            // the seek bar's middle moves the film back to half of what has played (a stream without an end grows by the clock)
            android.widget.SeekBar seekBar = activity.findViewById(app.core.ViewIds.sb_video_time);
            android.widget.SeekBar.OnSeekBarChangeListener seek = shadowOf(seekBar).getOnSeekBarChangeListener();
            Thread.sleep(1000);
            int before = presenter.getLivePlayer().getCurrentPosition();
            seek.onStartTrackingTouch(seekBar);
            seekBar.setProgress(50);
            seek.onStopTrackingTouch(seekBar);
            int after = presenter.getLivePlayer().getCurrentPosition();
            assertTrue(before + " -> " + after, after > before / 4 && after < before * 3 / 4);
            activity.finish();

            // a serial's episode: its play URL gives its streams for the account's obverix token
            ObverixVodItemInfo episode = new ObverixVodItemInfo.Builder().contentId(7002).type("serial")
                    .episodeSeason(1).episodeNumber(1).build();
            main.openCommand(new OpenPlayerCommand(episode, false, Collections.emptyMap(), "test"));
            await(() -> shadowOf(main).peekNextStartedActivity() != null);
            ObverixPlayerActivity episodeActivity = Robolectric.buildActivity(ObverixPlayerActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            LivePlayerPresenter episodePresenter = (LivePlayerPresenter) field.get(episodeActivity);
            await(() -> episodePresenter.getLivePlayer() != null && episodePresenter.getLivePlayer().isPlaying());
            assertTrue(api.requests.toString(), api.requests.contains("GET /obverix/play/7002/1/1"));
            assertTrue(api.requests.toString(), api.requests.contains("GET /media/clip-episode.m3u8"));
            assertTrue("the episode plays", episodePresenter.getLivePlayer().isPlaying());
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
