/*
 * Implements the local store on a Room database, saving and reading VOD items with their country,
 * additional data and genre links, plus genres, countries and serial episodes. Each method gets
 * the database singleton through the application context. Genre rows of categories 14 and 15 that
 * share an hru string are paired into one holder with a movie slot and a serial slot. Writing a
 * VOD item and its linked rows runs in one transaction.
 */
package app.indent;

import com.galbero.logger.LogUtil;
import com.galbero.tv.ivi.data.db.GenreDao;
import com.galbero.tv.ivi.data.db.IviRoomDatabase;
import com.galbero.tv.ivi.model.AdditionalVodItemIvi;
import com.galbero.tv.ivi.model.CountryIvi;
import com.galbero.tv.ivi.model.GenreIvi;
import com.galbero.tv.ivi.model.GenreIviHolder;
import com.galbero.tv.ivi.model.IviGenreToMovie;
import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.util.ContentUtils;

import app.di.AppContainer;
import app.ivi.data.IviLocalStore;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IviVodRepository implements IviLocalStore {
    private static final String LOG_TAG = LogUtil.tagFor(IviLocalStore.class);

    /**
     * Category ids that pick the movie or serial slot of a holder; getGenreHolders skips rows with
     * other ids, getGenreHolder logs them.
     */
    private static final int GENRE_MOVIE = 14;
    private static final int GENRE_SERIAL = 15;

    @Override
    public void clear() {
        IviRoomDatabase database = IviRoomDatabase.getInstance(AppContainer.getContext());
        // Deletes VOD items, episodes, additional data and genre links; genre and country rows are
        // kept.
        database.getVodItemDao().clearVodItems();
        database.getSerialEpisodeDao().deleteAll();
        database.getAdditionalVodItemDao().deleteAll();
        database.getGenreMovieDao().deleteAll();
    }

    @Override
    public void saveVodItems(Collection<VodItem> vodItems) {
        // Null or empty input does nothing. Each item gets its own transaction in saveVodItem, so
        // a failure partway leaves the earlier items stored.
        if (vodItems == null || vodItems.isEmpty()) {
            return;
        }
        for (VodItem vodItem : vodItems) {
            saveVodItem(vodItem);
        }
    }

    @Override
    public void saveGenres(Collection<GenreIvi> genres) {
        IviRoomDatabase database = IviRoomDatabase.getInstance(AppContainer.getContext());
        database.getGenreDao().insertAll(genres);
    }

    @Override
    public VodItem findVodItem(long vodId) {
        IviRoomDatabase database = IviRoomDatabase.getInstance(AppContainer.getContext());

        // Returns null when no row exists; otherwise three further queries attach country,
        // additional data and genres, and the country may stay null if no row matches.
        VodItem vodItem = database.getVodItemDao().getVodItem(vodId);
        if (vodItem != null) {
            vodItem.setCountry(database.getCountryDao().getById(vodItem.getCountryId()));
            vodItem.setAdditionalData(database.getAdditionalVodItemDao().getByVodId(vodItem.getId()));
            vodItem.setGenres(database.getGenreMovieDao().getGenresForVod(vodItem.getId()));
        }
        return vodItem;
    }

    @Override
    public List<GenreIviHolder> getGenreHolders(int[] contentIds) {
        IviRoomDatabase database = IviRoomDatabase.getInstance(AppContainer.getContext());
        final List<GenreIvi> genres = database.getGenreDao().getByContentIds(contentIds);
        // Keyed by hru so rows of both categories merge into one holder.
        final Map<String, GenreIviHolder> genreIviMap = new HashMap<>();
        for (GenreIvi genre : genres) {
            final String hru = genre.getHru();
            final int categoryId = genre.getCategoryId();
            GenreIviHolder genreHolder = genreIviMap.get(hru);
            GenreIviHolder.Builder genreHolderBuilder;
            if (genreHolder != null) {
                // A holder is rebuilt on every row, so the builder starts from the previous holder
                // to keep its filled slot; rows ("a", 14) then ("a", 15) give one holder with both
                // slots.
                genreHolderBuilder = new GenreIviHolder.Builder().from(genreHolder);
            } else {
                genreHolderBuilder = new GenreIviHolder.Builder();
            }

            if (categoryId == GENRE_MOVIE) {
                genreHolderBuilder.genreMovie(genre);
            } else if (categoryId == GENRE_SERIAL) {
                genreHolderBuilder.genreSerial(genre);
            }

            // This put runs for every row, so a row of another category still adds a holder for
            // its hru with no slot filled.
            genreIviMap.put(hru, genreHolderBuilder.build());
        }

        // Gives null rather than an empty list when no genres matched; otherwise the merged
        // holders are sorted by ContentUtils.
        List<GenreIviHolder> genreIviResultList =
                genreIviMap.isEmpty() ? null : new ArrayList<>(genreIviMap.values());
        if (genreIviResultList != null) {
            return ContentUtils.sortGenreHolders(genreIviResultList);
        }
        return null;
    }

    @Override
    public GenreIviHolder getGenreHolder(int id) {
        IviRoomDatabase database = IviRoomDatabase.getInstance(AppContainer.getContext());
        GenreDao genreIviDao = database.getGenreDao();
        GenreIviHolder genreIviHolder = null;
        GenreIvi genre = database.getGenreDao().getById(id);
        // A missing genre, or a null or empty hru, returns null without the second query.
        if (genre != null && genre.getHru() != null && genre.getHru().length() > 0) {
            final String hru = genre.getHru();

            // Loads every row sharing this hru so both category slots can be filled.
            List<GenreIvi> genres = genreIviDao.getByHru(hru);
            GenreIviHolder.Builder genreHolderBuilder = new GenreIviHolder.Builder();

            for (GenreIvi genreFromList : genres) {
                if (genreFromList.getCategoryId() == GENRE_MOVIE) {
                    genreHolderBuilder.genreMovie(genreFromList);
                } else if (genreFromList.getCategoryId() == GENRE_SERIAL) {
                    genreHolderBuilder.genreSerial(genreFromList);
                } else {
                    LogUtil.logError(LOG_TAG, "Unknown genre " + genreFromList);
                }
            }

            genreIviHolder = genreHolderBuilder.build();
            // Null when no row filled a slot, for example when every row had an unknown category.
            if (genreIviHolder.genreMovie == null && genreIviHolder.genreSerial == null) {
                genreIviHolder = null;
            }
        }
        return genreIviHolder;
    }

    @Override
    public void saveCountries(List<CountryIvi> countries) {
        IviRoomDatabase database = IviRoomDatabase.getInstance(AppContainer.getContext());
        database.getCountryDao().insertAll(countries);
    }

    @Override
    public VodItem findVodItemByKey(long vodKey) {
        // The key is looked up as a plain VOD id.
        return findVodItem(vodKey);
    }

    @Override
    public Flowable<List<GenreIvi>> getGenresAsync(VodItem vodItem) {
        IviRoomDatabase database = IviRoomDatabase.getInstance(AppContainer.getContext());
        // The DAO returns a Flowable query over the item's genre id list.
        return database.getGenreDao().getByIdsAsync(vodItem.getGenresIds());
    }

    @Override
    public List<String> getPaidTypes(int vodId, boolean inSession) {
        IviRoomDatabase database = IviRoomDatabase.getInstance(AppContainer.getContext());
        // Reads the stored row; null when the item was never saved.
        VodItem vodItem = database.getVodItemDao().getVodItem(vodId);
        if(vodItem != null){
            return vodItem.getPaidTypes();
        }
        return null;
    }

    @Override
    public GenreIvi getGenre(int id) {
        IviRoomDatabase database = IviRoomDatabase.getInstance(AppContainer.getContext());
        return database.getGenreDao().getById(id);
    }

    @Override
    public void saveSerialEpisodes(List<SerialEpisode> episodes, int seasonNumber, long vodId) {
        if (episodes == null || episodes.isEmpty()) {
            return;
        }
        // Stamps each passed-in episode with its VOD id and season so findEpisodes(vodId, season)
        // can find it after the insert.
        for (SerialEpisode episode : episodes) {
            episode.setVodId(vodId);
            episode.setSeasonNum(seasonNumber);
        }
        IviRoomDatabase database = IviRoomDatabase.getInstance(AppContainer.getContext());
        database.getSerialEpisodeDao().insertAll(episodes);
    }

    @Override
    public List<CountryIvi> getCountries() {
        IviRoomDatabase database = IviRoomDatabase.getInstance(AppContainer.getContext());
        return database.getCountryDao().getAll();
    }

    @Override
    public CountryIvi getCountry(int countryId) {
        IviRoomDatabase database = IviRoomDatabase.getInstance(AppContainer.getContext());
        return database.getCountryDao().getById(countryId);
    }

    @Override
    public List<SerialEpisode> getSerialEpisodes(long vodId, int seasonNumber) {
        IviRoomDatabase database = IviRoomDatabase.getInstance(AppContainer.getContext());
        return database.getSerialEpisodeDao().findEpisodes(vodId, seasonNumber);
    }

    @Override
    public void saveVodItem(VodItem vodItem) {
        IviRoomDatabase database = IviRoomDatabase.getInstance(AppContainer.getContext());
        // Additional data, genre links and the item row commit together or not at all.
        database.runInTransaction(() -> {
            if (vodItem.getAdditionalData() != null && !vodItem.getAdditionalData().isEmpty()) {
                for (AdditionalVodItemIvi additionalVodItem : vodItem.getAdditionalData()) {
                    // Sets the owning id so findVodItem can load these rows back through
                    // getByVodId.
                    additionalVodItem.setVodId(vodItem.getId());
                }
                database.getAdditionalVodItemDao().insertAll(vodItem.getAdditionalData());
            }
            if(vodItem.getGenresIds() != null && !vodItem.getGenresIds().isEmpty()){
                for(Integer genreId: vodItem.getGenresIds()){
                    // One link row per genre id, later read back by getGenresForVod.
                    database.getGenreMovieDao().insert(new IviGenreToMovie(vodItem.getId(), genreId));
                }
            }
            database.getVodItemDao().insertVodItems(vodItem);
        });
    }

    @Override
    public Flowable<List<CountryIvi>> getCountriesAsync(int countryId) {
        IviRoomDatabase database = IviRoomDatabase.getInstance(AppContainer.getContext());
        return database.getCountryDao().getAsync(countryId);
    }

    @Override
    public VodItem updateVodItem(VodItem vodItem) {
        IviRoomDatabase database = IviRoomDatabase.getInstance(AppContainer.getContext());
        // Fills genres only when they are missing and ids exist, and the country only when null;
        // the same object comes back changed, and nothing is written to the database.
        if ((vodItem.getGenres() == null || vodItem.getGenres().isEmpty()) && vodItem.getGenresIds() != null) {
            vodItem.setGenres(
                    database.getGenreDao().getByIds(vodItem.getGenresIds()));
        }
        if (vodItem.getCountry() == null) {
            vodItem.setCountry(database.getCountryDao().getById(vodItem.getCountryId()));
        }
        return vodItem;
    }
}
