package app.adult.access;

import static app.test.TestSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.command.OpenAdultCommand;
import com.galbero.tv.base.data.model.command.OpenAppMenuItemCommand;
import com.galbero.tv.base.data.model.command.OpenChannelCommand;
import com.galbero.tv.base.data.store.StartupFlags;
import com.galbero.tv.base.service.RestApiService;
import com.galbero.tv.base.ui.activity.main.MainActivity;
import com.galbero.tv.base.ui.view.PhoneEditText;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.dialog.AccessLockedFragment;
import app.guide2.TvCatalogFragment;
import app.mobile.core.R;
import app.test.ShadowGpuSurfaceView;

/**
 * Adult access: a signed-in user sends OpenAdultCommand to MainActivity; AdultAccessHandler loads
 * the user's info from the server; the new account has no PIN, so the age is confirmed and a PIN set (twice
 * alike) with the account; in a later session the PIN is asked for; each wrong PIN counts a try
 * down on the screen, and when the tries run out the access-locked screen shows and the account's adult PIN
 * is set to the locked one.
 */
@RunWith(RobolectricTestRunner.class)
public class AdultAccessTest {

    @Test
    public void ageConfirmedPinSetThenWrongPinLocksAccess() throws Exception {
        try (ApiServer api = new ApiServer()) {
            String msisdn = "79001234567";
            signIn(api, msisdn);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            await(() -> api.requests.contains("GET /screens/v13/screens/android_phone/main.json"));

            // first adult access: the account has no PIN, so the age is confirmed and a PIN set, entered twice
            main.openCommand(new OpenAdultCommand(new OpenChannelCommand("201", "adult", "test"), null, "Adult", null));
            String ageTag = main.getString(R.string.frag_tag_confirm_age);
            await(() -> fragment(main, ageTag) != null && fragment(main, ageTag).getView() != null);
            fragment(main, ageTag).getView().findViewById(R.id.btn_confirm).performClick();
            String setupTag = main.getString(R.string.frag_tag_setup_pincode);
            await(() -> fragment(main, setupTag) != null && fragment(main, setupTag).getView() != null);
            assertTrue(api.requests.toString(), api.requests.contains("POST /api/v1/user/age-confirm"));
            EditText setup = ((PhoneEditText) fragment(main, setupTag).getView().findViewById(R.id.pincode)).getFocusEditText();
            setup.setText("4321");
            setup.setText("4321");
            await(() -> fragment(main, setupTag) == null);
            assertTrue("the PIN is set with the account", api.requests.stream().anyMatch(r -> r.endsWith("/v1/user/adult-pincode.json")));

            // a later session asks for that PIN
            StartupFlags.getInstance().setEnabled(false);
            main.openCommand(new OpenAdultCommand(new OpenChannelCommand("201", "adult", "test"), null, "Adult", null));
            String pinTag = main.getString(R.string.frag_tag_input_pincode);
            await(() -> fragment(main, pinTag) != null && fragment(main, pinTag).getView() != null);
            Fragment pin = fragment(main, pinTag);
            assertNotNull("the PIN is asked for", pin);
            TextView tries = pin.getView().findViewById(R.id.tries_count);
            EditText input = ((PhoneEditText) pin.getView().findViewById(R.id.pincode)).getFocusEditText();
            assertTrue(tries.getText().toString(), tries.getText().toString().contains("3"));

            input.setText("1111");
            await(() -> tries.getText().toString().contains("2"));
            assertTrue(tries.getText().toString(), tries.getText().toString().contains("2"));
            input.setText("1112");
            input.setText("1113");
            String lockTag = main.getString(R.string.frag_tag_access_locked);
            await(() -> fragment(main, lockTag) != null);
            assertTrue("access locked", fragment(main, lockTag) instanceof AccessLockedFragment);

            // the lock is sent to the account: the service posts PIN "0" and reloads the user
            Intent lock;
            do lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            while (lock != null && !lock.getAction().endsWith("ACTION_LOCK_ADULT_ACCESS"));
            assertNotNull("the lock goes to the service", lock);
            Robolectric.buildService(RestApiService.class, lock).create().startCommand(0, 1);
            UserRepository users = RepositoryProvider.getBaseRepository(RuntimeEnvironment.getApplication());
            await(() -> !adultAccessOpen(users));
            assertFalse("adult access locked for the user", adultAccessOpen(users));
        }
    }

    /** The menu's adult section after the account's PIN: its page's block lists the adult provider's channels only. */
    @Test
    @Config(shadows = ShadowGpuSurfaceView.class)
    public void adultSectionListsAdultChannelsAfterThePin() throws Exception {
        try (ApiServer api = new ApiServer()) {
            signIn(api, "79001110001");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            await(() -> api.requests.contains("GET /screens/v13/screens/android_phone/main.json"));
            // as MainActivity.openComponentMenu opens the menu's adult item
            main.openCommand(new OpenAdultCommand(new OpenAppMenuItemCommand("adult", "test"), null, "Adult", null));
            String pinTag = main.getString(R.string.frag_tag_input_pincode);
            await(() -> fragment(main, pinTag) != null && fragment(main, pinTag).getView() != null);
            ((PhoneEditText) fragment(main, pinTag).getView().findViewById(R.id.pincode)).getFocusEditText().setText("1234");
            List<String> channels = new ArrayList<>();
            await(() -> {
                channels.clear();
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f instanceof TvCatalogFragment) ((TvCatalogFragment) f).getChannels().forEach(c -> channels.add(c.getId() + ":" + c.getTitle()));
                }
                return !channels.isEmpty();
            });
            assertEquals(List.of("901:Late night", "902:After hours"), channels);
        }
    }

    private static boolean adultAccessOpen(UserRepository users) {
        try {
            return Executors.newSingleThreadExecutor().submit(users::isAdultAccessOpen).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Fragment fragment(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Waits for the condition, the main looper's clock keeping step with the stand-in's real time. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }
}
