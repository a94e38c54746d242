package com.talnemex.tele2.activities;

import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.standin.SmartTvPeer;
import com.galbero.tv.base.data.model.app.SmartTvItemInfo;
import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.guide.EpgHeaderAdapter;
import app.mobile.core.R;
import app.obverix.helpers.PlayerLauncher;
import app.resources2.IdResources;
import app.test.ShadowGpuSurfaceView;
import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.SmartTvManager;

/**
 * With the phone linked to the account's smart TV, an obverix episode opens the smart-TV screen
 * (SmartTvPlayerActivity + SmartTvPresenter), which has the TV play it, shows the TV's reported position and duration
 * (no error dialog), and whose pause, play and seek bar reach the TV; an item sent to the open screen then plays there,
 * and a channel's guide, a programme chosen in it, closes and leaves the screen's gestures on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class) // the start's GPU probe gets its surface
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmartTvPlayerScreenTest {

    @Test
    public void episodePlaysOnTheLinkedTv() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        try (ApiServer api = new ApiServer();
             SmartTvPeer tv = new SmartTvPeer(port, "tv-1", "7001", "12", "obverix", "movie", 5_400_000)) {
            String msisdn = "79001234570";
            api.ssHost = "127.0.0.1:" + port;
            api.addSmartTv(msisdn, "tv-1", "Living room TV");
            api.paid.add(12); // a subscriber of the obverix films' service
            signIn(api, msisdn);
            AppPreferences.clearWelcomeScreen(RuntimeEnvironment.getApplication()); // a returning user: no onboarding
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            SmartTvManager manager = SmartTvManager.fromContext(main);
            // the app's start done (the main screen asked for: the server's URLs are known), the phone links to the TV
            // (the device drawer's connect)
            await(() -> api.requests.contains("GET /screens/v13/screens/android_phone/main.json"));
            manager.connectTo("tv-1");
            await(() -> manager.getState() == ConnectionState.TRANSLATION);

            ObverixVodItemInfo episode = new ObverixVodItemInfo.Builder().type("serial").contentId(7002)
                    .episodeSeason(1).episodeNumber(1).build();
            PlayerLauncher.startSmartTvVodPlayer(main, episode, Collections.emptyMap());
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(SmartTvPlayerActivity.class.getName(), intent.getComponent().getClassName());
            ActivityController<SmartTvPlayerActivity> controller = Robolectric.buildActivity(SmartTvPlayerActivity.class, intent).setup();
            SmartTvPlayerActivity screen = controller.get();
            // the screen has the TV switch to the episode
            await(() -> "7002".equals(tv.playing()));
            // the screen shows the TV's reported state (its position and duration), no error
            TextView position = screen.findViewById(IdResources.tv_start_player_time);
            TextView duration = screen.findViewById(IdResources.tv_end_player_time);
            await(() -> position.getText().length() > 0 && duration.getText().length() > 0);
            assertEquals(null, screen.getSupportFragmentManager().findFragmentByTag(screen.getString(R.string.frag_tag_no_connection)));

            // its pause and play reach the TV; each tap once the phone shows the state the TV last reported (selected:
            // playing), which is what the phone toggles
            View playPause = screen.findViewById(IdResources.img_play_or_pause);
            await(playPause::isSelected);
            playPause.performClick();
            await(() -> tv.received.contains("play:pause") && !playPause.isSelected());
            playPause.performClick();
            await(() -> tv.received.lastIndexOf("play:play") > tv.received.indexOf("play:pause"));
            // a seek to the middle of the bar moves the TV there
            android.widget.SeekBar seekBar = screen.findViewById(IdResources.sb_video_time);
            android.widget.SeekBar.OnSeekBarChangeListener seek = shadowOf(seekBar).getOnSeekBarChangeListener();
            seek.onStartTrackingTouch(seekBar);
            seekBar.setProgress(50);
            seek.onStopTrackingTouch(seekBar);
            await(() -> position.getText().toString().startsWith("45:"));

            // another film sent to the open screen (a new intent) is the one the TV switches to
            PlayerLauncher.startSmartTvVodPlayer(main, new ObverixVodItemInfo.Builder().type("film").contentId(7003)
                    .build(), Collections.emptyMap());
            controller.newIntent(shadowOf(main).getNextStartedActivity());
            await(() -> "7003".equals(tv.playing()));

            // a channel sent next: its guide (the channel button) and a programme chosen there close the guide and
            // give the screen its gestures back
            api.paid.add(11); // the channels' service
            controller.newIntent(new Intent(main, SmartTvPlayerActivity.class).putExtra("extraItem",
                    SmartTvItemInfo.createLive("101", "bbl", Collections.singletonList("live"))));
            View guideButton = screen.findViewById(IdResources.img_epg_channel);
            await(() -> "101".equals(tv.playing()) && guideButton.hasOnClickListeners());
            assertTrue(screen.isGestureActive());
            guideButton.performClick();
            String tag = screen.getString(R.string.frag_tag_epg);
            await(() -> guideList(screen, tag) != null && guideList(screen, tag).getChildCount() > 0);
            RecyclerView list = guideList(screen, tag);
            int now = ((EpgHeaderAdapter) list.getAdapter()).findCurrentItemIndex();
            list.scrollToPosition(now);
            await(() -> list.findViewHolderForAdapterPosition(now) != null);
            list.findViewHolderForAdapterPosition(now).itemView.performClick();
            await(() -> guideList(screen, tag) == null);
            assertTrue(screen.isGestureActive());
        }
    }

    private static RecyclerView guideList(SmartTvPlayerActivity screen, String tag) {
        Fragment guide = screen.getSupportFragmentManager().findFragmentByTag(tag);
        return guide == null || guide.getView() == null ? null : guide.getView().findViewById(R.id.rv_epg);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
