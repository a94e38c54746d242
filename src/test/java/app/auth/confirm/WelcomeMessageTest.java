package app.auth.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.base.ui.view.PhoneEditText;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.core.StringResources;
import app.core.ViewIds;
import app.test.ShadowGpuSurfaceView;

/**
 * Welcome message: the launcher's SMS-code screen refuses a wrong code, then signs in a number the stand-in holds a gift message for;
 * the presenter fetches it (v2/message/<uid>) and AuthConfirmFragment shows its title, text and button; the
 * button confirms the user and closes the sign-in screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpuSurfaceView.class)
public class WelcomeMessageTest {

    @Test
    public void signInShowsTheServersMessageAndItsButtonConfirms() throws Exception {
        try (ApiServer server = new ApiServer()) {
            String msisdn = "79005550101";
            // the code request of the phone screen; Room refuses the main thread, the test's thread under Robolectric
            Executors.newSingleThreadExecutor().submit(() ->
                    RepositoryProvider.getBaseRepository(RuntimeEnvironment.getApplication()).validateDevice(msisdn)).get();

            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            activity.showSmsKeyAuth(msisdn);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment smsKey = activity.getSupportFragmentManager()
                    .findFragmentByTag(activity.getString(StringResources.frag_tag_authorization_sms_key));
            PhoneEditText code = smsKey.getView().findViewById(ViewIds.et_auth_sms_key_code);
            // a wrong code: the server refuses it (401), the screen empties the field for the code to be typed again
            String right = server.smsCode(msisdn);
            code.getFocusEditText().setText(right.equals("1111") ? "2222" : "1111");
            await(() -> code.getFocusEditText().getText().length() == 0);
            assertEquals(server.requests.toString(), 1, server.requests.stream().filter(r -> r.contains("register-device")).count());
            assertFalse(AppPreferences.isLoggedIn());
            code.getFocusEditText().setText(right);

            String giftTag = activity.getString(StringResources.frag_tag_authorization_gift);
            await(() -> activity.getSupportFragmentManager().findFragmentByTag(giftTag) != null);
            Fragment gift = activity.getSupportFragmentManager().findFragmentByTag(giftTag);
            assertTrue(String.valueOf(gift), gift instanceof AuthConfirmFragment);
            View view = gift.getView();
            assertEquals("Welcome!", ((TextView) view.findViewById(ViewIds.info_dialog_title)).getText().toString());
            assertEquals("A month of films is our gift to you.",
                    ((TextView) view.findViewById(ViewIds.info_dialog_hint)).getText().toString());
            assertTrue(AppPreferences.isLoggedIn());

            TextView button = view.findViewById(ViewIds.btn_auth_confirm);
            assertEquals("Thanks", button.getText().toString());
            button.performClick();
            await(() -> activity.getSupportFragmentManager().findFragmentByTag(giftTag) == null);
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(giftTag));
            assertNull(activity.getSupportFragmentManager()
                    .findFragmentByTag(activity.getString(StringResources.frag_tag_authorization_sms_key)));
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
