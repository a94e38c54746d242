package app.setup.pincode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.store.StartupFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Job 9, PIN setup: the PIN must be entered twice alike; the matching PIN is confirmed with the account and opens the session. */
@RunWith(RobolectricTestRunner.class)
public class PincodeSetupTest {

    @Test
    public void pinEnteredTwiceIsConfirmedAndOpensAccess() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        List<String> calls = new ArrayList<>();
        // the account repository (its implementation is not in the build yet): the server accepts PIN 4321
        UserRepository repository = (UserRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UserRepository.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    if (m.getName().equals("isDeviceRegistered")) return "4321".equals(a[0]);
                    if (m.getName().equals("refreshUserInfo")) return new ResponseApp<>();
                    return null;
                });
        PincodeView view = (PincodeView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PincodeView.class}, (p, m, a) -> calls.add(m.getName()));
        StartupFlags.getInstance().setEnabled(false);

        PincodePresenterImpl presenter = new PincodePresenterImpl(view, repository);
        presenter.resume();
        presenter.submitPincode("4321");
        presenter.submitPincode("1111");
        presenter.restart();
        presenter.submitPincode("4321");
        presenter.submitPincode("4321");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("showFirstPrompt", "showRepeatPrompt", "showMismatch", "showFirstPrompt", "showRepeatPrompt",
                "showLoading", "isDeviceRegistered", "refreshUserInfo", "onPincodeConfirmed"), calls);
        assertTrue(StartupFlags.getInstance().isEnabled());
        RxJavaPlugins.reset();
    }
}
