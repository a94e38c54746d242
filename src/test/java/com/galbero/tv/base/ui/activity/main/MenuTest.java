package com.galbero.tv.base.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.List;

import app.categories.CategoryFragment;
import app.core.ViewIds;
import app.test.ShadowGpuSurfaceView;

/** Menu: a returning user skips the onboarding, gets the server menu in the drawer and its first section opened. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class MenuTest {

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void returningUserGetsServerMenuAndItsFirstScreen() throws Exception {
        AppPreferences.setRenderName(RuntimeEnvironment.getApplication(), ShadowGpuSurfaceView.RENDERER);
        AppPreferences.clearWelcomeScreen(RuntimeEnvironment.getApplication());
        try (ApiServer server = new ApiServer()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            for (int i = 0; i < 100 && activity.getSupportFragmentManager().findFragmentById(ViewIds.full_screen_container) != null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            Fragment screen = activity.getSupportFragmentManager().findFragmentById(ViewIds.main_body_container);
            assertTrue(String.valueOf(screen), screen instanceof CategoryFragment);
            assertEquals("Home", ((TextView) activity.findViewById(ViewIds.toolbar_title)).getText().toString());
            assertTrue(server.requests.toString(), server.requests.contains("GET /screens/v13/screens/android_phone/main.json"));
            assertFalse(server.requests.toString(), server.requests.contains("GET /screens/v3/start/android_phone.json"));
            View menu = activity.findViewById(ViewIds.menu_recycler);
            menu.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            menu.layout(0, 0, 300, 1000);
            List<String> rows = new ArrayList<>();
            texts(menu, rows);
            assertTrue(rows.toString(), rows.contains("Home"));
            // The header row (caption and profile) stays the drawer list's first row.
            assertTrue(rows.toString(), menu.findViewById(ViewIds.nav_profile) != null);
        }
    }
}
