package app.dialog;

import static app.test.TestSteps.shows;
import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.service.RestApiService;
import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.base.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.StringResources;
import app.core.ViewIds;
import app.test.ShadowGpuSurfaceView;

/**
 * Log out: a user signed in against the stand-in opens the profile in the launcher, taps "change",
 * confirms in AuthLogoutFragment (which asks its question); the stored user is gone and RestApiService is told to clear the user info.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class LogoutTest {

    @Test
    public void confirmedLogoutClearsTheSignedInUser() throws Exception {
        try (ApiServer server = new ApiServer()) {
            String msisdn = "79001234567";
            signIn(server, msisdn);
            assertTrue(AppPreferences.isLoggedIn());

            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            await(() -> menuRows(activity).contains("Favourites"));
            assertEquals(1, Collections.frequency(menuRows(activity), "Favourites"));
            activity.showProfile();
            String profileTag = activity.getString(StringResources.frag_tag_profile);
            await(() -> activity.getSupportFragmentManager().findFragmentByTag(profileTag) != null);
            Fragment profile = activity.getSupportFragmentManager().findFragmentByTag(profileTag);
            View change = profile.getView().findViewById(ViewIds.profile_action_change);
            await(() -> change.getVisibility() == View.VISIBLE);
            change.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment logout = activity.getSupportFragmentManager()
                    .findFragmentByTag(activity.getString(StringResources.frag_tag_auth_logout));
            assertTrue(String.valueOf(logout), logout instanceof AuthLogoutFragment);
            assertTrue(shows(logout.getView(), activity.getString(StringResources.fragment_logout_main_text)));
            logout.getView().findViewById(ViewIds.btn_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertFalse(AppPreferences.isLoggedIn());
            assertEquals(null, AppPreferences.getInstallId(activity));
            List<String> actions = new ArrayList<>();
            for (Intent intent; (intent = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
                if (!intent.getComponent().getClassName().equals(RestApiService.class.getName())) continue;
                actions.add(intent.getAction());
                if (intent.getAction().endsWith("ACTION_CLEAR_USER_INFO")) Robolectric.buildService(RestApiService.class, intent).create().startCommand(0, 1);
            }
            assertTrue(actions.toString(), actions.contains("com.talnemex.tele2.services.ACTION_CLEAR_USER_INFO"));
            // the drawer drops its favourites row once the stored user is gone
            await(() -> !menuRows(activity).contains("Favourites"));
            assertFalse(menuRows(activity).toString(), menuRows(activity).contains("Favourites"));
        }
    }

    private static List<String> menuRows(MainActivity activity) {
        View menu = activity.findViewById(ViewIds.menu_recycler);
        menu.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 300, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) menu).getChildCount(); i++) {
            TextView title = ((ViewGroup) menu).getChildAt(i).findViewById(ViewIds.menu_item_title);
            if (title != null) rows.add(title.getText().toString());
        }
        return rows;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
