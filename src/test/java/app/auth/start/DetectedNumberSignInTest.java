package app.auth.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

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
import app.core.ViewIds;
import app.test.ShadowGpuSurfaceView;
import app.ui.fragments.AboutAppFragment;
import app.ui.fragments.WelcomeFragment;

/**
 * Sign in with the detected number: a new user launches the app by a link that needs sign-in (profile/about)
 * and skips the start pages; the network reports the device's number, AuthStartFragment offers it, "yes" registers the device to it, and the
 * pending command then opens the linked screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class DetectedNumberSignInTest {

    @Test
    public void linkNeedingSignInRunsOnceTheDetectedNumberIsConfirmed() throws Exception {
        try (ApiServer server = new ApiServer()) {
            server.networkMsisdn = "79001112233";
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setData(Uri.parse("tvapp://profile/about"));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // a new user first gets the start pages; skipping them goes on with the launch
            await(() -> activity.getSupportFragmentManager().findFragmentById(ViewIds.full_screen_container) instanceof WelcomeFragment);
            RecyclerView pages = activity.getSupportFragmentManager().findFragmentById(ViewIds.full_screen_container)
                    .getView().findViewById(ViewIds.recycler);
            pages.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            pages.layout(0, 0, 400, 1600);
            pages.getChildAt(0).findViewById(ViewIds.btn_cancel).performClick();
            String startTag = activity.getString(StringResources.frag_tag_authorization_start);
            await(() -> activity.getSupportFragmentManager().findFragmentByTag(startTag) != null);
            Fragment start = activity.getSupportFragmentManager().findFragmentByTag(startTag);
            assertTrue(String.valueOf(start), start instanceof AuthStartFragment);
            assertTrue(((TextView) start.getView().findViewById(ViewIds.auth_start_phone_number)).getText().toString()
                    .replaceAll("\\D", "").endsWith("9001112233"));

            start.getView().findViewById(ViewIds.auth_start_button_yes).performClick();
            String aboutTag = activity.getString(StringResources.frag_tag_about);
            await(() -> activity.getSupportFragmentManager().findFragmentByTag(aboutTag) != null);
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag(aboutTag) instanceof AboutAppFragment);
            assertTrue(AppPreferences.isLoggedIn());
            assertEquals("79001112233", AppPreferences.getMsisdn(activity));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(startTag));
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
