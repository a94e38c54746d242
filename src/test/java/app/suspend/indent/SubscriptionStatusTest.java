package app.suspend.indent;

import static app.test.TestSteps.onWorker;
import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.command.OpenChannelCommand;
import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.galbero.tv.livetv.ui.activity.liveplayer.LivePlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.core.ViewIds;
import app.mobile.core.R;
import app.test.ShadowGpuSurfaceView;
import app.test.TestSteps;
import f.b.a.d.s0.b.alertstatus.CommandAlertStatusFragment;

/**
 * The status screens of a channel's subscription (ChannelOpener): the stand-in's accounts keep a service suspended
 * (79001110003) or in alert (79001110004), so opening channel 101 shows the suspended service's resume screen or the
 * alert screen instead of the player or the offer; the resume screen's Resume asks the server again (unpaid: refused;
 * paid: the service is on and the channel opens in the player).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class SubscriptionStatusTest {

    @Test
    public void suspendedServiceShowsItsResumeScreen() throws Exception {
        try (ApiServer api = new ApiServer()) {
            Fragment screen = openChannel(api, "79001110003", R.string.frag_tag_suspend_status);
            assertTrue(String.valueOf(screen), screen instanceof SuspendIndentFragment);
            assertTrue(TestSteps.shows(screen.getView(), "The service is suspended: the account ran out of money."));
            assertTrue(TestSteps.shows(screen.getView(), "Resume"));
            // Resume re-asks the service (its refresh): unpaid, the server refuses it, and the screen says so
            screen.getView().findViewById(ViewIds.btn_confirm).performClick();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Not enough money on the account", ShadowToast.getTextOfLatestToast());
            assertTrue(api.requests.contains("POST /app/v1/purchase/refresh.json"));
            // the user reads the answer first: the channel's opener takes no second open within a second of the last
            long shown = System.currentTimeMillis();
            await(() -> System.currentTimeMillis() - shown > 1200);
            // paid up (the test marks the service paid), the same Resume turns it on: the screen leaves, the player opens
            api.paid.add(11);
            MainActivity main = (MainActivity) screen.getActivity();
            screen.getView().findViewById(ViewIds.btn_confirm).performClick();
            await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult player = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(LivePlayerActivity.class.getName(), player == null ? null : player.intent.getComponent().getClassName());
            assertFalse(screen.isAdded());
        }
    }

    @Test
    public void serviceInAlertShowsTheAlertScreen() throws Exception {
        try (ApiServer api = new ApiServer()) {
            Fragment screen = openChannel(api, "79001110004", R.string.frag_tag_alert_status);
            assertTrue(String.valueOf(screen), screen instanceof CommandAlertStatusFragment);
        }
    }

    /** The fragment under this tag once the account's user opens channel 101 from the main screen. */
    private static Fragment openChannel(ApiServer api, String msisdn, int tag) throws Exception {
        signIn(api, msisdn);
        // the services on offer, as the app's start fetches them (RestApiService; Room refuses the test's main thread)
        onWorker(() -> RepositoryProvider.getAccountRepository(RuntimeEnvironment.getApplication()).getServicesCached());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> api.requests.contains("GET /screens/v13/screens/android_phone/main.json"));
        main.openCommand(new OpenChannelCommand("101", "bbl", "test"));
        String name = main.getString(tag);
        await(() -> main.getSupportFragmentManager().findFragmentByTag(name) != null
                && main.getSupportFragmentManager().findFragmentByTag(name).getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag(name);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
