package app.service.detail;

import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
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
import app.dialog.ServiceTurnOffDialogFragment;
import app.test.ShadowGpuSurfaceView;

/**
 * Turning a service off: a signed-in user whose service is on (the test marks it paid) follows the
 * profile/service link to the service's detail screen, taps its button and confirms in ServiceTurnOffDialogFragment;
 * the turn-off request reaches the stand-in, the service leaves the paid ones and the screen shows it off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class ServiceTurnOffTest {

    @Test
    public void confirmedTurnOffReachesServerAndShowsServiceOff() throws Exception {
        try (ApiServer server = new ApiServer()) {
            server.paid.add(11);
            String msisdn = "79001234567";
            signIn(server, msisdn);

            MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse("tvapp://profile/service/11"))).setup().get();
            String serviceTag = activity.getString(StringResources.frag_tag_service);
            String turnOffTag = activity.getString(StringResources.frag_tag_service_turn_of);
            await(() -> activity.getSupportFragmentManager().findFragmentByTag(serviceTag) != null);
            Fragment detail = activity.getSupportFragmentManager().findFragmentByTag(serviceTag);
            TextView button = detail.getView().findViewById(ViewIds.btn_service_activate);
            await(() -> "Turn off".contentEquals(button.getText()));
            assertEquals("Turn off", button.getText().toString());

            button.performClick();
            await(() -> activity.getSupportFragmentManager().findFragmentByTag(turnOffTag) != null);
            Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(turnOffTag);
            assertTrue(String.valueOf(dialog), dialog instanceof ServiceTurnOffDialogFragment);
            dialog.getView().findViewById(ViewIds.btn_confirm).performClick();

            await(() -> "Connect".contentEquals(button.getText()));
            assertTrue(server.requests.contains("DELETE /api/v1/purchase/service.json"));
            assertFalse(server.paid.contains(11));
            assertEquals("Connect", button.getText().toString());
            TextView message = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
            assertEquals(activity.getString(StringResources.service_disconnected, "Basic TV"), message.getText().toString());
            assertEquals(detail, activity.getSupportFragmentManager().findFragmentByTag(serviceTag));
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
