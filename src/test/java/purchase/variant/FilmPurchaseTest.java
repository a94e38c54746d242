package purchase.variant;

import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.ivi.model.VodItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import app.R;
import app.payment.PaymentFragment;
import app.resources.StringResources;
import app.test.ShadowGpuSurfaceView;
import app.vod.command.OpenIviPlayerCommand2;

/**
 * Buy a partner film: the film page's play command for a film sold to rent and own (ivi 103, TVOD 99 and
 * EST 199, in SD and HD) goes to VodCommandHandler, which loads the film and its billing options and shows
 * PurchaseVariantFragment with a variant each; picking the first (rent in SD) opens PaymentFragment (PaymentCommandHandler), whose confirm asks for the payment; billing answers unpaid,
 * so the screen stays with the reply's message and the film is not opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class FilmPurchaseTest {

    @Test
    public void purchaseVariantThenUnpaidPaymentShowsTheReply() throws Exception {
        try (ApiServer server = new ApiServer()) {
            String msisdn = "79001234567";
            signIn(server, msisdn);

            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            VodItemInfo film = new VodItemInfo.Builder().contentId(103)
                    .appVersion(AppVersionUtils.getAdultAppVersion(activity)).build();
            activity.openCommand(new OpenIviPlayerCommand2(film, 0, true, null, "Short film 3"));

            String variantTag = activity.getString(StringResources.frag_tag_purchase_variant);
            await(() -> activity.getSupportFragmentManager().findFragmentByTag(variantTag) != null);
            Fragment variants = activity.getSupportFragmentManager().findFragmentByTag(variantTag);
            assertTrue(String.valueOf(variants), variants instanceof PurchaseVariantFragment);
            RecyclerView list = variants.getView().findViewById(R.id.purchase_variant);
            await(() -> list.getChildCount() == 4);
            list.getChildAt(0).performClick();

            await(() -> paymentScreen(activity) != null);
            PaymentFragment payment = paymentScreen(activity);
            assertEquals(true, payment.isRent());
            assertEquals("Short film 3", ((TextView) payment.getView().findViewById(R.id.payment_title)).getText().toString());
            payment.getView().findViewById(R.id.payment_confirm).performClick();

            TextView message = payment.getView().findViewById(R.id.payment_message);
            await(() -> message.getVisibility() == View.VISIBLE);
            assertEquals("Not enough money on the account", message.getText().toString());
            assertTrue(server.requests.toString(), server.requests.contains("POST /app/v1/purchase/ivi.json"));
            assertTrue(payment.isAdded());
        }
    }

    private static PaymentFragment paymentScreen(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PaymentFragment) return (PaymentFragment) fragment;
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
