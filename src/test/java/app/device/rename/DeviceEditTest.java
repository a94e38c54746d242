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
 * Devices: with the device store empty (as the start-up refresh leaves it), the profile's devices list
 * fetches the account's devices; the user taps the TV, an empty name cannot be saved, the new name shows in the
 * list; a second TV's Delete deletes it on the server; this device is renamed; "remove other devices" deletes the
 * renamed TV on the server, not this device, and the list, fetched again, keeps only this one under its new name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class DeviceEditTest {

    @Test
    public void devicesListRenamesAndRemovesOthers() throws Exception {
        try (ApiServer server = new ApiServer()) {
            signIn(server, "79001234567");
            server.addSmartTv("79001234567", "tv-1", "Living room TV");
            server.addSmartTv("79001234567", "tv-2", "Bedroom TV");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            activity.onItemSelected(ProfileSection.DEVICES, null);
            String listTag = activity.getString(StringResources.frag_tag_devices);
            await(() -> shown(activity, listTag, "Living room TV"));

            View device = open(activity, "Living room TV");
            EditText name = device.findViewById(ViewIds.name_input_value);
            name.setText("");
            assertFalse(device.findViewById(ViewIds.device_name_save_button).isEnabled());
            name.setText("Kitchen TV");
            device.findViewById(ViewIds.device_name_save_button).performClick();
            await(() -> shown(activity, listTag, "Kitchen TV"));
            assertTrue(shown(activity, listTag, "Kitchen TV"));
            open(activity, "Bedroom TV").findViewById(ViewIds.device_name_delete_button).performClick();
            await(() -> !shown(activity, listTag, "Bedroom TV") && shown(activity, listTag, "Kitchen TV"));
            device = open(activity, "robolectric_robolectric");
            ((EditText) device.findViewById(ViewIds.name_input_value)).setText("My phone");
            device.findViewById(ViewIds.device_name_save_button).performClick();
            await(() -> shown(activity, listTag, "My phone"));

            fragment(activity, listTag).getView().findViewById(ViewIds.delete).performClick();
            await(() -> shows(activity.getWindow().getDecorView(), "Device removed") && !shown(activity, listTag, "Kitchen TV"));
            assertFalse(shown(activity, listTag, "Kitchen TV") || shown(activity, listTag, "Living room TV")
                    || shown(activity, listTag, "Bedroom TV"));
            assertTrue(shown(activity, listTag, "My phone"));
            assertTrue(server.requests.toString(), server.requests.stream().filter(r -> r.startsWith("DELETE"))
                    .collect(java.util.stream.Collectors.toList()).equals(java.util.List.of(
                            "DELETE /app/v1/user/device/tv-2.json", "DELETE /app/v1/user/device/tv-1.json")));
        }
    }

    /** Taps the list's row of this name and waits for the device screen to show it. */
    private static View open(MainActivity activity, String name) throws InterruptedException {
        View row = find(fragment(activity, activity.getString(StringResources.frag_tag_devices)).getView(), name);
        while (!row.isClickable()) row = (View) row.getParent();
        row.performClick();
        String deviceTag = activity.getString(StringResources.frag_tag_device);
        await(() -> shown(activity, deviceTag, name));
        return fragment(activity, deviceTag).getView();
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
