package app.ivi.data;

import com.galbero.tv.ivi.model.CountryIvi;
import com.galbero.tv.ivi.model.GenreIvi;
import com.galbero.tv.ivi.model.GenreIviHolder;
import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.model.VodItem;

import java.util.Collection;
import java.util.List;

import io.reactivex.Flowable;

/** Local store of ivi items, genres, countries and episodes; app/indent/IviVodRepository implements it. */
public interface IviLocalStore {
    void clear();
    void saveVodItems(Collection<VodItem> vodItems);
    void saveGenres(Collection<GenreIvi> genres);
    VodItem findVodItem(long vodId);
    List<GenreIviHolder> getGenreHolders(int[] contentIds);
    GenreIviHolder getGenreHolder(int id);
    void saveCountries(List<CountryIvi> countries);
    VodItem findVodItemByKey(long vodKey);
    Flowable<List<GenreIvi>> getGenresAsync(VodItem vodItem);
    List<String> getPaidTypes(int vodId, boolean inSession);
    GenreIvi getGenre(int id);
    void saveSerialEpisodes(List<SerialEpisode> episodes, int seasonNumber, long vodId);
    List<CountryIvi> getCountries();
    CountryIvi getCountry(int countryId);
    List<SerialEpisode> getSerialEpisodes(long vodId, int seasonNumber);
    void saveVodItem(VodItem vodItem);
    Flowable<List<CountryIvi>> getCountriesAsync(int countryId);
    VodItem updateVodItem(VodItem vodItem);
}
