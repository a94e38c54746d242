package com.galbero.tv.base.ui.activity.main;

import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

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

import app.core.StringResources;
import app.core.ViewIds;
import app.test.ShadowGpuSurfaceView;
import app.ui.lanvitec.LanviTecFragment;

/** Cross-promo: when the server has a cross-promo for a signed-in user, the start shows it over the menu's first screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class CrossPromoTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void serverPromoShowsAfterTheMenu() throws Exception {
        AppPreferences.setRenderName(RuntimeEnvironment.getApplication(), ShadowGpuSurfaceView.RENDERER);
        try (ApiServer server = new ApiServer()) {
            server.crossPromo = true;
            String msisdn = "79001234567";
            signIn(server, msisdn);

            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            String tag = activity.getString(StringResources.frag_tag_lanvitec);
            await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) instanceof LanviTecFragment);
            assertTrue(server.requests.toString(), server.requests.contains("GET /screens/v13/screens/android_phone/main.json"));
            Fragment promo = activity.getSupportFragmentManager().findFragmentByTag(tag);
            assertEquals("Cinema for a month", ((TextView) promo.getView().findViewById(ViewIds.title)).getText().toString());
        }
    }
}
