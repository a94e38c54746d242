package profile.settings;

import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.service.RestApiService;
import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.base.util.AppPreferences;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.StringResources;
import app.core.ViewIds;
import app.test.ShadowGpuSurfaceView;

/**
 * Profile settings, as a signed-in user reaches them in MainActivity: the menu's profile entry shows the
 * settings; the notification switch toggled off and on again is saved and, once the toggling stops, sends the
 * push token with the setting to the account once; the SD-card switch without a card goes back to device storage
 * with a notice; the devices row opens the account's devices. The feedback form's text reaches the server; the
 * logging screen (About) turns the device's send-log setting off on the server and shows it off.
 */
@RunWith(RobolectricTestRunner.class)
// a screen tall enough for every row of the settings list
@Config(shadows = ShadowGpuSurfaceView.class, qualifiers = "h1000dp")
public class ProfileSettingsTest {

    @Test
    public void settingsSwitchesFeedbackAndLoggingReachTheAccount() throws Exception {
        try (ApiServer server = new ApiServer()) {
            signIn(server, "79001234567");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // the menu, which the profile entry goes through, is there once the start has loaded it
            await(() -> server.requests.contains("GET /screens/v13/screens/android_phone/main.json"));
            activity.onProfileClick();
            Fragment profile = awaitFragment(activity, StringResources.frag_tag_profile);
            RecyclerView list = profile.getView().findViewById(ViewIds.profile_preference_list);
            await(() -> row(list, activity.getString(StringResources.profile_notify)) != null);

            row(list, activity.getString(StringResources.profile_notify)).performClick();
            await(() -> !AppPreferences.isNotificationsProfileEnabled());
            assertFalse(AppPreferences.isNotificationsProfileEnabled());
            row(list, activity.getString(StringResources.profile_notify)).performClick();
            await(AppPreferences::isNotificationsProfileEnabled);
            assertTrue(AppPreferences.isNotificationsProfileEnabled());
            List<Intent> refreshes = new ArrayList<>();
            await(() -> {
                for (Intent intent; (intent = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
                    if ("com.galbero.tv.services.ACTION_REFRESH_PUSH_TOKEN".equals(intent.getAction())
                            && intent.getBooleanExtra("extraResfreshTokenUrgent", false)) refreshes.add(intent);
                }
                return !refreshes.isEmpty();
            });
            assertEquals("one refresh for the burst of toggles", 1, refreshes.size());
            Robolectric.buildService(RestApiService.class, refreshes.get(0)).create().startCommand(0, 1);
            // the service keeps the token once the account has taken it
            await(() -> AppPreferences.getPushToken() != null);
            JsonObject account = server.user("79001234567");
            assertEquals(AppPreferences.getPushToken(), account.get("PushToken").getAsString());
            assertTrue("the account has notifications on", account.get("Push").getAsBoolean());

            View storage = row(list, activity.getString(StringResources.profile_default_storage));
            storage.performClick();
            String notice = activity.getString(StringResources.profile_default_storage_sdcard_not_available);
            await(() -> notice.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(notice, ShadowToast.getTextOfLatestToast());
            assertFalse(AppPreferences.isProfileSdDefault());
            assertFalse(((CompoundButton) row(list, activity.getString(StringResources.profile_default_storage))
                    .findViewById(ViewIds.profile_adapter_nav_switch)).isChecked());

            // the signed-in account's devices row opens its devices list
            View devices = row(list, activity.getString(StringResources.profile_devices));
            assertNotNull("the devices row", devices);
            devices.performClick();
            awaitFragment(activity, StringResources.frag_tag_devices);

            activity.showFeedback();
            Fragment feedback = awaitFragment(activity, StringResources.frag_tag_feedback);
            ((EditText) feedback.getView().findViewById(ViewIds.et_email_input)).setText("viewer@example.org");
            ((EditText) feedback.getView().findViewById(ViewIds.et_problem_desc_input)).setText("No sound");
            feedback.getView().findViewById(ViewIds.btn_send_feedback).performClick();
            await(() -> !server.feedback.isEmpty());
            assertTrue(server.feedback.toString(), server.feedback.get(0).startsWith("viewer@example.org: No sound"));

            activity.onItemSelected(ProfileSection.ABOUT, null);
            awaitFragment(activity, StringResources.frag_tag_about).getView().findViewById(ViewIds.logging_btn_layout).performClick();
            View logging = awaitFragment(activity, StringResources.frag_tag_logging).getView();
            TextView hint = logging.findViewById(ViewIds.enable_logging_hint);
            String on = activity.getString(StringResources.enable_logging_fragment_hint_2);
            String off = activity.getString(StringResources.enable_logging_fragment_hint_1);
            await(() -> on.contentEquals(hint.getText()));
            assertEquals("the device sends its log", on, hint.getText().toString());
            logging.findViewById(ViewIds.btn_enable_logging_action).performClick();
            await(() -> off.contentEquals(hint.getText()));
            assertEquals(off, hint.getText().toString());
            assertTrue(server.requests.toString(), server.requests.contains("POST /app/v1/app/device-info.json"));
        }
    }

    /** The row of the settings list with this title. */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(ViewIds.profile_adapter_title)).getText())) return row;
        }
        return null;
    }

    private static Fragment awaitFragment(MainActivity activity, int tag) throws InterruptedException {
        String name = activity.getString(tag);
        await(() -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(name);
            return fragment != null && fragment.getView() != null;
        });
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(name);
        assertNotNull(name, fragment);
        return fragment;
    }

    /** Waits for the condition, the main looper's clock keeping step with the stand-in's real time. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }
}
