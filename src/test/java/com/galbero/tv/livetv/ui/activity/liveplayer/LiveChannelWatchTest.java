package com.galbero.tv.livetv.ui.activity.liveplayer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.galbero.standin.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import app.core.MainApplication;
import app.test.ShadowGpuSurfaceView;
import f.d.a.m.player.LivePlayerPresenter;

/**
 * Watch a live channel (issue 10, job 1), first part: LivePlayerActivity opened with the intent
 * LivePlayerLauncher builds for a "bbl" channel loads the device's player config and the channel
 * list from the main API stand-in, and LivePlayerPresenter builds the channel's LivePlayer with it.
 * (Activity created and resumed, not laid out: see the report on the live-channel switcher.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class, shadows = ShadowGpuSurfaceView.class)
public class LiveChannelWatchTest {
    @Test
    public void opensTheChannelsPlayer() throws Exception {
        try (ApiServer api = new ApiServer()) {
            Intent intent = LivePlayerActivity.createIntent(RuntimeEnvironment.getApplication(), "101", "bbl", Collections.emptyList());
            LivePlayerActivity activity = Robolectric.buildActivity(LivePlayerActivity.class, intent).create().start().resume().get();
            LivePlayerPresenter presenter = (LivePlayerPresenter) activity.presenter3;
            for (int i = 0; i < 100 && (presenter.getLivePlayer() == null || !api.requests.contains("GET /live/v6/live.json")); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(api.requests.toString(), api.requests.contains("GET /app/v1/app/device-info.json"));
            assertTrue(api.requests.toString(), api.requests.contains("GET /live/v6/live.json"));
            assertNotNull(presenter.getLivePlayer());
        }
    }
}
