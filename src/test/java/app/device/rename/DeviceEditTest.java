package app.device.rename;

import static app.test.TestSteps.shows;
import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.ui.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import app.core.StringResources;
import app.core.ViewIds;
import app.test.ShadowGpuSurfaceView;
import profile.settings.ProfileSection;

/**
 * Job 6, devices: with the device store empty (as the start-up refresh leaves it), the profile's devices list
 * fetches the account's devices; the user taps the TV, an empty name cannot be saved, the new name shows in the
 * list; "remove other devices" deletes the TV on the server, not this device, and the list keeps only this one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class DeviceEditTest {

    @Test
    public void devicesListRenamesAndRemovesOthers() throws Exception {
        try (ApiServer server = new ApiServer()) {
            signIn(server, "79001234567");
            server.addSmartTv("79001234567", "tv-1", "Living room TV");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            activity.onItemSelected(ProfileSection.DEVICES, null);
            String listTag = activity.getString(StringResources.frag_tag_devices);
            await(() -> shown(activity, listTag, "Living room TV"));

            View row = find(fragment(activity, listTag).getView(), "Living room TV");
            while (!row.isClickable()) row = (View) row.getParent();
            row.performClick();
            String deviceTag = activity.getString(StringResources.frag_tag_device);
            await(() -> shown(activity, deviceTag, "Living room TV"));
            View device = fragment(activity, deviceTag).getView();
            EditText name = device.findViewById(ViewIds.name_input_value);
            name.setText("");
            assertFalse(device.findViewById(ViewIds.device_name_save_button).isEnabled());
            name.setText("Kitchen TV");
            device.findViewById(ViewIds.device_name_save_button).performClick();
            await(() -> shown(activity, listTag, "Kitchen TV"));
            assertTrue(shown(activity, listTag, "Kitchen TV"));

            fragment(activity, listTag).getView().findViewById(ViewIds.delete).performClick();
            await(() -> !shown(activity, listTag, "Kitchen TV") && !shown(activity, listTag, "Living room TV"));
            assertFalse(shown(activity, listTag, "Kitchen TV") || shown(activity, listTag, "Living room TV"));
            assertTrue(server.requests.toString(), server.requests.stream().filter(r -> r.startsWith("DELETE"))
                    .collect(java.util.stream.Collectors.toList()).equals(java.util.List.of("DELETE /app/v1/user/device/tv-1.json")));
        }
    }

    private static Fragment fragment(MainActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static boolean shown(MainActivity activity, String tag, String text) {
        Fragment fragment = fragment(activity, tag);
        return fragment != null && fragment.getView() != null && fragment.isResumed() && shows(fragment.getView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
