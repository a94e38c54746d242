package com.galbero.tv.base.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import app.categories.CategoryFragment;
import app.core.ViewIds;
import app.test.ShadowGpuSurfaceView;
import app.ui.fragments.WelcomeFragment;

/** Onboarding: a new, signed-out user gets the server's start pages; skipping them opens the server menu and marks them seen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class OnboardingTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void newUserGetsStartPagesThenSkipOpensMenu() throws Exception {
        AppPreferences.setRenderName(RuntimeEnvironment.getApplication(), ShadowGpuSurfaceView.RENDERER);
        try (ApiServer server = new ApiServer()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            await(() -> activity.getSupportFragmentManager().findFragmentById(ViewIds.full_screen_container) instanceof WelcomeFragment);
            assertFalse(server.requests.toString(), server.requests.contains("GET /screens/v10/menu/android_phone.json"));

            Fragment pages = activity.getSupportFragmentManager().findFragmentById(ViewIds.full_screen_container);
            RecyclerView list = pages.getView().findViewById(ViewIds.recycler);
            list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 400, 1600);
            assertEquals(2, list.getAdapter().getItemCount());
            View first = list.getChildAt(0);
            assertEquals("TV channels", ((TextView) first.findViewById(ViewIds.title)).getText().toString());

            first.findViewById(ViewIds.btn_cancel).performClick();
            await(() -> activity.getSupportFragmentManager().findFragmentById(ViewIds.main_body_container) instanceof CategoryFragment);
            assertTrue(server.requests.toString(), server.requests.contains("GET /screens/v10/menu/android_phone.json"));
            assertFalse(AppPreferences.isWelcomeScreen2Shown(activity));
        }
    }
}
