package com.galbero.tv.base.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.ViewIds;
import app.test.ShadowGpuSurfaceView;
import app.ui.splash.SplashFragment;

/** First screen: on a first run the launcher probes the GPU, stores the renderer's name and hands over to the splash. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTestApp.class, shadows = ShadowGpuSurfaceView.class)
public class FirstScreenTest {

    @Test
    public void firstRunProbesGpuThenShowsSplash() throws Exception {
        try (ApiServer server = new ApiServer()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

            assertEquals(ShadowGpuSurfaceView.RENDERER, AppPreferences.getRenderName(activity));
            Fragment screen = activity.getSupportFragmentManager().findFragmentById(ViewIds.full_screen_container);
            assertTrue(String.valueOf(screen), screen instanceof SplashFragment);
            assertNotNull(screen.getView().findViewById(ViewIds.loader_view));
        }
    }
}
