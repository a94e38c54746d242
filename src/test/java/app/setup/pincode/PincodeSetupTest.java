package app.setup.pincode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galbero.tv.base.data.UserRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** PIN setup: two PIN entries that differ show the mismatch, send nothing to the account and start over. */
@RunWith(RobolectricTestRunner.class)
public class PincodeSetupTest {

    @Test
    public void differingEntriesShowMismatchAndStartOver() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        List<String> calls = new ArrayList<>();
        // no PIN reaches the account while the two entries differ (AdultAccessTest runs the matching path)
        UserRepository repository = (UserRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UserRepository.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    return null;
                });
        PincodeView view = (PincodeView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PincodeView.class}, (p, m, a) -> calls.add(m.getName()));

        PincodePresenterImpl presenter = new PincodePresenterImpl(view, repository);
        presenter.resume();
        presenter.submitPincode("4321");
        presenter.submitPincode("1111");
        presenter.restart();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("showFirstPrompt", "showRepeatPrompt", "showMismatch", "showFirstPrompt"), calls);
        RxJavaPlugins.reset();
    }
}
