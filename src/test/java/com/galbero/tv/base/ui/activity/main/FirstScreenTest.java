package com.galbero.tv.base.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.service.RestApiService;
import com.galbero.tv.base.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.core.ViewIds;
import app.test.ShadowGpuSurfaceView;
import app.ui.splash.SplashFragment;

/**
 * Start: on a first run the launcher probes the GPU, stores the renderer's name and shows the splash; the
 * splash checks the app version against the stand-in API, fires the start-up service intents and completes: the
 * new user's onboarding pages are asked for next.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class FirstScreenTest {

    @Test
    public void firstRunProbesGpuThenSplashStartsTheApp() throws Exception {
        try (ApiServer server = new ApiServer()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

            assertEquals(ShadowGpuSurfaceView.RENDERER, AppPreferences.getRenderName(activity));
            Fragment splash = activity.getSupportFragmentManager().findFragmentById(ViewIds.full_screen_container);
            assertTrue(String.valueOf(splash), splash instanceof SplashFragment);
            assertNotNull(splash.getView().findViewById(ViewIds.loader_view));

            String pages = "GET /screens/v3/start/android_phone.json";
            for (int i = 0; i < 100 && !server.requests.contains(pages); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(server.requests.toString(), server.requests.contains(pages));
            assertTrue(server.requests.toString(), server.requests.indexOf("GET /app/v2/app/version/android_phone.json") == 0);
            List<String> started = new ArrayList<>();
            for (Intent intent; (intent = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
                if (intent.getComponent().getClassName().equals(RestApiService.class.getName())) started.add(intent.getAction());
            }
            assertTrue(started.toString(), started.contains("com.talnemex.tele2.services.ACTION_CLEAR_CACHE_DATA"));
            assertTrue(started.toString(), started.contains("com.talnemex.tele2.services.ACTION_CHECK_UPGRADE_REQUIRED"));
        }
    }
}
