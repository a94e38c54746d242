package app.indent;

import static org.junit.Assert.assertEquals;

import com.galbero.tv.base.data.DataTestApp;
import com.galbero.tv.ivi.model.CountryIvi;
import com.galbero.tv.ivi.model.GenreIvi;
import com.galbero.tv.ivi.model.GenreIviHolder;
import com.galbero.tv.ivi.model.VodItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.Executors;

import app.di.AppContainer;
import app.ivi.data.IviLocalStore;

/**
 * The ivi store (ivi-room-db) the sync fills: a movie genre (category 14) and a serial genre (15) sharing one
 * hru make one holder; a stored item reads back with its genres and country from the dictionaries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApp.class)
public class IviLocalStoreTest {

    @Test
    public void dictionariesJoinStoredItem() throws Exception {
        // as ivi/sdk/setup/BindingsRegistrar binds it
        AppContainer.getRegistry().registerDefault(IviLocalStore.class, IviVodRepository.class, null, 1, false);
        IviLocalStore store = AppContainer.getRegistry().get(IviLocalStore.class);
        Executors.newSingleThreadExecutor().submit(() -> {
            store.saveGenres(Arrays.asList(genre(101, 14, "drama"), genre(201, 15, "drama"), genre(102, 14, "comedy")));
            CountryIvi france = new CountryIvi();
            france.setId(7);
            france.setTitle("France");
            store.saveCountries(Arrays.asList(france));

            GenreIviHolder holder = store.getGenreHolder(201);
            assertEquals(101, holder.genreMovie.getId());
            assertEquals(201, holder.genreSerial.getId());

            VodItem item = new VodItem();
            item.setId(5001);
            item.setTitle("Le film");
            item.setCountryId(7);
            item.setGenresIds(Arrays.asList(101, 102));
            store.saveVodItem(item);
            VodItem read = store.findVodItem(5001);
            assertEquals("France", read.getCountry().getTitle());
            assertEquals(2, read.getGenres().size());
            return null;
        }).get();
    }

    private static GenreIvi genre(int id, int categoryId, String hru) {
        GenreIvi genre = new GenreIvi();
        genre.setId(id);
        genre.setCategoryId(categoryId);
        genre.setHru(hru);
        genre.setTitle(hru);
        return genre;
    }
}
