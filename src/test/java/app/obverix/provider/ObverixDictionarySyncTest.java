package app.obverix.provider;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.DataTestApp;
import com.galbero.tv.obverix.data.model.ObverixAgeCategory;
import com.galbero.tv.obverix.data.model.ObverixCountry;
import com.galbero.tv.obverix.data.model.ObverixGenre;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.service.ObverixIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.di.AppContainer;

/**
 * Job: at start-up the obverix dictionary sync (a Startable's stop(), as SplashPresenter calls it) has
 * ObverixIntentService store genres, countries and age categories from the server in Room; an item
 * loaded through ObverixRepository then carries their names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApp.class)
public class ObverixDictionarySyncTest {

    @Test
    public void dictionariesSyncedThenNamedOnItem() throws Exception {
        try (ApiServer server = new ApiServer()) {
            Application app = RuntimeEnvironment.getApplication();
            // as app/bindings/ProviderBindings.registerProviders binds them
            AppContainer.getRegistry().register(ObverixDataSource.class, ObverixRepository.class, null, 1, false);
            AppContainer.getRegistry().register(ObverixLocalDataSource.class, ObverixRoomDataSource.class, null, 1, false);

            new ObverixDictionarySyncImpl().stop();
            Intent intent;
            int handled = 0;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                Robolectric.buildIntentService(ObverixIntentService.class, intent).create().handleIntent();
                handled++;
            }
            assertEquals(3, handled);

            ObverixVodItem item = Executors.newSingleThreadExecutor()
                    .submit(() -> AppContainer.getRegistry().get(ObverixDataSource.class).getVodItem(7001)).get();
            List<String> genres = new ArrayList<>();
            for (ObverixGenre genre : item.getGenresMetadata()) genres.add(genre.getDescription());
            genres.sort(null);
            assertEquals("[Drama, Thriller]", genres.toString());
            List<String> countries = new ArrayList<>();
            for (ObverixCountry country : item.getCountriesMetadata()) countries.add(country.getDescription());
            assertEquals("[United Kingdom]", countries.toString());
            List<String> ages = new ArrayList<>();
            for (ObverixAgeCategory age : item.getAgeCategoriesMetadata()) ages.add(age.getDescription());
            assertEquals("[16+]", ages.toString());
            assertEquals(true, server.requests.contains("GET /obverix/v1/genres.json"));
        }
    }
}
