package app.timezone.ui;

import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.base.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import app.core.StringResources;
import app.test.ShadowGpuSurfaceView;
import profile.settings.ProfileSection;

/**
 * Time zone: from the profile the user turns "Set automatically" off, taps Москва in the list of
 * R.xml.timezones, then Омск; each is saved and the profile's row reads the zone, its offset once and its wall time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class, qualifiers = "w411dp-h731dp-xxhdpi")
public class TimeZoneListTest {

    @Test
    public void chosenZonesShowInTheProfile() throws Exception {
        try (ApiServer server = new ApiServer()) {
            signIn(server, "79001234567");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            activity.showProfile();
            String profileTag = activity.getString(StringResources.frag_tag_profile);
            String zonesTag = activity.getString(StringResources.frag_tag_timezone);
            for (String[] zone : new String[][]{{"Москва", "Europe/Moscow"}, {"Омск", "Asia/Omsk"}}) {
                activity.onItemSelected(ProfileSection.TIME_ZONE, null);
                await(() -> find(view(activity, zonesTag), "Set automatically") != null);
                if (AppPreferences.isTimezoneSwitcherEnabled(activity)) tap(find(view(activity, zonesTag), "Set automatically"));
                await(() -> find(view(activity, zonesTag), zone[0]) != null);
                tap(find(view(activity, zonesTag), zone[0]));
                await(() -> find(view(activity, profileTag), zone[0] + ", ") != null);

                assertEquals(zone[1], AppPreferences.getLocalTimeZone(activity).getId());
                String row = ((TextView) find(view(activity, profileTag), zone[0] + ", ")).getText().toString();
                assertTrue(row, row.matches(zone[0] + ", [^,]+, now \\d\\d:\\d\\d") && !row.contains("UTCUTC"));
            }
        }
    }

    private static View view(MainActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isResumed() ? fragment.getView() : null;
    }

    /** The shown TextView whose text starts with the given one. */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps as a touch does: the nearest clickable view around the text takes it. */
    private static void tap(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
