package app.indent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.text.TextUtils;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.ivi.model.CountryIvi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

import app.di.AppContainer;
import app.ivi.data.IviLocalStore;

/**
 * The rule the ivi sync rests on when a stored session is no longer valid: the server answers error 118, the
 * session is dropped, and the next call of the same sync opens a new one (own class: the session handshake keeps
 * process-wide state, as the app does).
 */
@RunWith(RobolectricTestRunner.class)
public class IviSessionRenewTest {

    @Test
    public void sessionTheServerRefusesIsReplaced() throws Exception {
        try (ApiServer server = new ApiServer()) {
            Application app = RuntimeEnvironment.getApplication();
            AppPreferences.setIviSession("ivi-session-of-an-earlier-run", app);
            AppPreferences.setIviSessionExpiry(app, new Date(System.currentTimeMillis() + 30L * 86_400_000L));
            IviSyncTest.sync(app);
            String session = AppPreferences.getIviSession(app);
            assertFalse(TextUtils.isEmpty(session));
            assertNotEquals("ivi-session-of-an-earlier-run", session);
            List<CountryIvi> countries = Executors.newSingleThreadExecutor()
                    .submit(() -> AppContainer.getRegistry().get(IviLocalStore.class).getCountries()).get();
            assertEquals(2, countries.size());
        }
    }
}
