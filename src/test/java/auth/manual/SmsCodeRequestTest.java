package auth.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.DataTestApp;
import com.galbero.tv.base.data.model.app.Error;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Sign-in by phone and SMS code, first step: the phone screen's presenter asks the stand-in for a code, which it sends; a 4th request within a minute is refused with 429. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApp.class)
public class SmsCodeRequestTest {

    @Test
    public void codeIsSentThenTooManyRequestsRefused() throws Exception {
        try (ApiServer server = new ApiServer()) {
            List<String> calls = Collections.synchronizedList(new ArrayList<>());
            List<Error> errors = new ArrayList<>();
            AuthManualView view = (AuthManualView) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{AuthManualView.class}, (p, m, a) -> {
                        if (m.getName().equals("showApiError")) errors.add((Error) a[0]);
                        return calls.add(m.getName() + (m.getName().equals("onSmsSent") ? ":" + a[0] : ""));
                    });
            SmsPresenterImpl presenter = new SmsPresenterImpl(RepositoryProvider.getBaseRepository(RuntimeEnvironment.getApplication()), view);
            presenter.resume();

            presenter.requestSmsCode("79001234567");
            await(calls, "onSmsSent:79001234567", 1);
            assertNotNull(server.smsCode("79001234567"));

            for (int i = 0; i < 3; i++) presenter.requestSmsCode("79001234567");
            await(calls, "showApiError", 1);
            await(calls, "onSmsSent:79001234567", 3);
            assertEquals(calls.toString(), 1, errors.size());
            assertEquals(429, errors.get(0).getStatusCode());
        }
    }

    private static void await(List<String> calls, String call, int times) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (Collections.frequency(calls, call) < times && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
