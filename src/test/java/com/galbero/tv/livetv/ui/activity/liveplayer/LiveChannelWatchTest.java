package com.galbero.tv.livetv.ui.activity.liveplayer;

import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.command.OpenChannelCommand;
import com.galbero.tv.base.ui.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.StringResources;
import app.mobile.core.R;
import app.core.ViewIds;
import app.presenter.live.StatisticsPresenter;
import app.test.ShadowGpuSurfaceView;
import f.d.a.m.player.LivePlayerPresenter;

/**
 * Watch a live channel: a signed-in user opens channel 101 from the launcher
 * (OpenChannelCommand -> ChannelOpener); unpaid, the opener offers the channel's service; once bought
 * (the test marks it paid, as billing answers unpaid) the command runs again and LivePlayerLauncher
 * starts LivePlayerActivity, whose presenter takes a CAS token and has the BradburyPlayer stand-in play
 * the channel's HLS playlist until its PLAYING state reaches the presenter, the programme on now under
 * the title and the recommended channels under the player; the first-open hints close with two taps, then a tap on the next-channel view switches to
 * channel 102, which plays in turn; the play/pause control stops and restarts it, and it plays again
 * when the user leaves the player and comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class LiveChannelWatchTest {

    @Test
    public void unpaidChannelOffersItsServiceThenPlaysAndSwitchesToTheNext() throws Exception {
        try (ApiServer api = new ApiServer()) {
            String msisdn = "79001234567";
            signIn(api, msisdn);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            await(() -> api.requests.contains("GET /screens/v13/screens/android_phone/main.json"));

            main.openCommand(new OpenChannelCommand("101", "bbl", "test"));
            String buyTag = main.getString(StringResources.frag_tag_buy_select_service);
            await(() -> main.getSupportFragmentManager().findFragmentByTag(buyTag) != null);
            assertTrue("unpaid: the service is offered", main.getSupportFragmentManager().findFragmentByTag(buyTag) != null);
            assertEquals(null, shadowOf(main).peekNextStartedActivityForResult());

            api.paid.add(11);
            RecyclerView services = main.getSupportFragmentManager().findFragmentByTag(buyTag).getView().findViewById(ViewIds.rv_services);
            // the user reads the offer first: the opener takes no second open within a second of the last
            long shown = System.currentTimeMillis();
            await(() -> services.getChildCount() > 0 && System.currentTimeMillis() - shown > 1200);
            services.getChildAt(0).performClick();
            await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
            Intent player = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(LivePlayerActivity.class.getName(), player.getComponent().getClassName());

            ActivityController<LivePlayerActivity> screen = Robolectric.buildActivity(LivePlayerActivity.class, player).setup();
            LivePlayerActivity activity = screen.get();
            LivePlayerPresenter presenter = (LivePlayerPresenter) activity.presenter3;
            await(() -> presenter.getLivePlayer() != null && presenter.getLivePlayer().isPlaying());
            assertTrue(api.requests.toString(), api.requests.contains("GET /app/v1/cas/token.json"));
            assertTrue(api.requests.toString(), api.requests.contains("GET /media/clip-video.m3u8"));
            assertTrue("playing", presenter.getLivePlayer().isPlaying());
            assertEquals("First", ((TextView) activity.findViewById(ViewIds.toolbar_title)).getText().toString());

            TextView programme = activity.findViewById(R.id.tv_sub_title);
            await(() -> programme.getText().length() > 0);
            assertTrue("the programme on now shows", programme.getText().length() > 0);
            // the recommended button lists the recommended channels (v2/recommend/epg/<cohort>.json)
            activity.findViewById(R.id.img_recommended).performClick();
            RecyclerView recommended = activity.findViewById(R.id.rv_player_recommendation);
            await(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 2);
            assertEquals(2, recommended.getAdapter().getItemCount());

            // first open: the hints cover the player; a tap swaps the common hint for the touch hint, a second closes it
            View commonHint = activity.findViewById(R.id.player_live_hint_common);
            View touchHint = activity.findViewById(R.id.player_live_hint_touch);
            await(() -> commonHint.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, commonHint.getVisibility());
            activity.findViewById(R.id.rl_live_player_common_hint_container).performClick();
            await(() -> commonHint.getVisibility() != View.VISIBLE && touchHint.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, touchHint.getVisibility());
            activity.findViewById(R.id.rl_live_player_hint_touch_container).performClick();
            await(() -> touchHint.getVisibility() != View.VISIBLE);
            assertTrue("hints closed", touchHint.getVisibility() != View.VISIBLE);

            View next = activity.findViewById(R.id.fl_next_channel);
            assertEquals(View.VISIBLE, next.getVisibility());
            tap(activity, next);
            await(() -> presenter.getCurrentChannel() != null && "102".equals(presenter.getCurrentChannel().getId())
                    && presenter.getLivePlayer() != null && presenter.getLivePlayer().isPlaying());
            assertNotNull(presenter.getCurrentChannel());
            assertEquals("102", presenter.getCurrentChannel().getId());
            assertTrue("the next channel plays", presenter.getLivePlayer().isPlaying());
            assertEquals("Second", ((TextView) activity.findViewById(ViewIds.toolbar_title)).getText().toString());

            // the play/pause control stops the stream and starts it again
            View playPause = activity.findViewById(R.id.img_play_or_pause);
            playPause.performClick();
            await(() -> !presenter.getLivePlayer().isPlaying());
            assertTrue("stopped", !presenter.getLivePlayer().isPlaying());
            playPause.performClick();
            await(() -> presenter.getLivePlayer().isPlaying());
            assertTrue("playing again", presenter.getLivePlayer().isPlaying());

            // the user leaves the player for another app and comes back: the channel plays again
            screen.pause().stop();
            screen.restart().resume();
            await(() -> presenter.getLivePlayer() != null && presenter.getLivePlayer().isPlaying());
            assertNotNull("a player after coming back", presenter.getLivePlayer());
            assertTrue("the channel plays again", presenter.getLivePlayer().isPlaying());
        }
    }

    /** The player starts before its screen resumes (LivePlayerPresenter asks for statistics then): sending starts at the resume. */
    @Test
    public void statisticsAskedBeforeResumeStartAtResume() {
        StatisticsPresenter statistics = new StatisticsPresenter(RuntimeEnvironment.getApplication(), (info, offset) -> { });
        statistics.startSendStatistics();
        statistics.resume();
        assertTrue("the statistics timer runs", statistics.isTimerRunning());
    }

    /** A finger put down on the view, as the screen receives it. */
    private static void tap(LivePlayerActivity activity, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        activity.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
        activity.dispatchTouchEvent(up);
    }

    /** Waits for the condition, the main looper's clock keeping step with the stand-ins' real time. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }
}
