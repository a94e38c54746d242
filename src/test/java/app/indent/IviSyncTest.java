package app.indent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.ivi.model.CountryIvi;
import com.galbero.tv.ivi.model.GenreIviHolder;
import com.galbero.tv.ivi.service.IviIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.di.AppContainer;
import app.di.feature.Startable;
import app.ivi.data.IviLocalStore;

/**
 * The ivi sync at start-up (the "ivi" Startable's stop(), as SplashPresenter calls it, under the
 * manifest's Application) has IviIntentService open an ivi session with the catalogue stand-in (device token,
 * challenge solved, login) and store the genre and country dictionaries in the ivi store.
 */
@RunWith(RobolectricTestRunner.class)
public class IviSyncTest {

    @Test
    public void syncOpensSessionAndStoresDictionaries() throws Exception {
        try (ApiServer server = new ApiServer()) {
            Application app = RuntimeEnvironment.getApplication();
            assertEquals(4, sync(app));
            assertTrue(server.requests.contains("POST /ivi/user/register/verimatrix/challenge/v5/"));
            assertFalse(TextUtils.isEmpty(AppPreferences.getIviSession(app)));

            IviLocalStore store = AppContainer.getRegistry().get(IviLocalStore.class);
            Executors.newSingleThreadExecutor().submit(() -> {
                // the films' and the serials' "drama" (one hru) make one holder
                GenreIviHolder drama = store.getGenreHolder(201);
                assertEquals(101, drama.genreMovie.getId());
                List<String> countries = new ArrayList<>();
                for (CountryIvi country : store.getCountries()) countries.add(country.getTitle());
                countries.sort(null);
                assertEquals("[France, Russia]", countries.toString());
                return null;
            }).get();
        }
    }

    /** The "ivi" Startable's stop(), as SplashPresenter calls it; runs the IviIntentService requests it sends. */
    static int sync(Application app) {
        AppContainer.getRegistry().get(Startable.class, "ivi").stop();
        Intent intent;
        int handled = 0;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (!IviIntentService.class.getName().equals(intent.getComponent().getClassName())) continue;
            Robolectric.buildIntentService(IviIntentService.class, intent).create().handleIntent();
            handled++;
        }
        return handled;
    }
}
