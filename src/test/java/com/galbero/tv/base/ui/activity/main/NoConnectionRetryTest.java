package com.galbero.tv.base.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import app.core.ViewIds;
import app.dialog.NoConnectionDialogFragment;
import app.test.ShadowGpuSurfaceView;

/** Update gate, no connection: the start finds no server, shows NoConnectionDialogFragment, and its retry runs the kept start command. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class NoConnectionRetryTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void retryAfterNoConnectionStartsTheApp() throws Exception {
        AppPreferences.setRenderName(RuntimeEnvironment.getApplication(), ShadowGpuSurfaceView.RENDERER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String tag = activity.getString(app.core.StringResources.frag_tag_no_connection);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) instanceof NoConnectionDialogFragment);

        try (ApiServer server = new ApiServer()) {
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
            dialog.getView().findViewById(ViewIds.not_connection_try_again_btn).performClick();

            await(() -> server.requests.contains("GET /screens/v3/start/android_phone.json"));
            assertEquals("GET /app/v2/app/version/android_phone.json", server.requests.get(0));
            await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) == null);
        }
    }
}
