package f.b.a.d.buyselect;

import static app.test.TestSteps.onWorker;
import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.StringResources;
import app.core.ViewIds;
import app.dialog.ErrorDialog;
import app.test.ShadowGpuSurfaceView;

/**
 * Buy a service: the launcher shows the stand-in's services in BuySelectFragment; picking one sends the
 * purchase, billing answers unpaid (402): the purchase screens close and the not-enough-money dialog names the
 * price; once the test marks the service paid, the same pick connects it and the purchase screens close without it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class BuyServiceTest {

    @Test
    public void unpaidPurchaseShowsNotEnoughMoneyThenPaidOneCloses() throws Exception {
        try (ApiServer server = new ApiServer()) {
            String msisdn = "79001234567";
            signIn(server, msisdn);
            // Room refuses the main thread, which is the test's thread under Robolectric.
            List<ServiceItem> services = onWorker(() ->
                    RepositoryProvider.getAccountRepository(RuntimeEnvironment.getApplication()).getServicesCached());

            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            String buyTag = activity.getString(StringResources.frag_tag_buy_select_service);
            String errorTag = activity.getString(StringResources.frag_tag_purchase_error);
            // the launcher's own start (version, menu, first screen) runs first, as a user buys from a screen
            await(() -> server.requests.contains("GET /screens/v13/screens/android_phone/main.json"));
            pickFirstService(activity, services, buyTag);
            await(() -> activity.getSupportFragmentManager().findFragmentByTag(errorTag) != null);
            Fragment error = activity.getSupportFragmentManager().findFragmentByTag(errorTag);
            assertTrue(String.valueOf(error), error instanceof ErrorDialog);
            assertEquals(activity.getString(StringResources.service_enough_money_info_format, "199"),
                    ((TextView) error.getView().findViewById(ViewIds.tv_error_hint_text)).getText().toString());
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(buyTag));

            error.getView().findViewById(ViewIds.btn_cancel).performClick();
            await(() -> activity.getSupportFragmentManager().findFragmentByTag(errorTag) == null);
            server.paid.add(11);
            pickFirstService(activity, services, buyTag);
            await(() -> activity.getSupportFragmentManager().findFragmentByTag(buyTag) == null);
            assertEquals(2, server.requests.stream().filter(r -> r.equals("POST /app/v1/purchase/service.json")).count());
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(buyTag));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(errorTag));
        }
    }

    /** Shows the services as the host does when a command needs a purchase, and picks the first. */
    private static void pickFirstService(MainActivity activity, List<ServiceItem> services, String buyTag) throws InterruptedException {
        activity.onServiceListLoaded(services, null);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(buyTag) != null);
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag(buyTag).getView().findViewById(ViewIds.rv_services);
        await(() -> list.getChildCount() == services.size());
        list.getChildAt(0).performClick();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
