/*
 * Stores the local cache in two Room databases. Channel rows live in the shared app database under
 * the provider's group code, and VOD items, their link rows, seasons and episodes live in
 * ObverixRoomDatabase. Saving an item writes the item row, then one link row per id in each of
 * four id lists; reading rebuilds its metadata lists from other DAOs by item id. Each call gets
 * the database through getInstance with the context taken at construction.
 */
package app.obverix.provider;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.di.AppContainer;

import com.galbero.tv.obverix.data.db.ObverixRoomDatabase;
import com.galbero.tv.obverix.data.model.ObverixAgeCategory;
import com.galbero.tv.obverix.data.model.ObverixCountry;
import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixGenre;
import com.galbero.tv.obverix.data.model.ObverixItemAge;
import com.galbero.tv.obverix.data.model.ObverixItemCountry;
import com.galbero.tv.obverix.data.model.ObverixItemGenre;
import com.galbero.tv.obverix.data.model.ObverixSerialSeason;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.model.app.ObverixChannelItem;
import com.galbero.tv.base.data.db.AppRoomDatabase;
import com.galbero.tv.base.data.model.app.ChannelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of {@link ObverixLocalDataSource}
 */
public class ObverixRoomDataSource implements ObverixLocalDataSource {

    /**
     * Application context from AppContainer, taken once and passed to getInstance on every DAO
     * access.
     */
    private final Context context;

    public ObverixRoomDataSource() {
        context = AppContainer.getContext();
    }

    @Override
    public List<ObverixChannelItem> getChannelItems() {
        // Rows are selected by the same code string that ObverixLiveTvProviderInfo returns as its
        // provider code. A null DAO result is passed on as null, which the repository treats as a
        // cache miss.
        List<ChannelItem> channelItems = AppRoomDatabase.getInstance(context).getChannelItemDao().findByGroup("amedia");
        if (channelItems == null) {
            return null;
        }
        // Converts each base ChannelItem to the Obverix type and keeps the DAO order.
        List<ObverixChannelItem> obverixChannelItems = new ArrayList<>(channelItems.size());
        for (ChannelItem channelItem : channelItems) {
            obverixChannelItems.add(ObverixChannelItem.fromChannelItem(channelItem));
        }
        return obverixChannelItems;
    }

    @Override
    public void saveEpisodes(List<ObverixEpisode> episodes) {
        ObverixRoomDatabase.getInstance(context).getEpisodeDao().insert(episodes);
    }

    @Override
    public void saveVodItem(ObverixVodItem obverixVodItem) {
        ObverixRoomDatabase database = ObverixRoomDatabase.getInstance(context);
        // The item row goes in first, and the link rows below all key on obverixVodItem.getId().
        database.getVodItemDao().insertAll(obverixVodItem);
        List<Integer> ageCategories = obverixVodItem.getAgeCategories();
        // Null or empty id lists insert nothing. For example, item 10 with age categories [3, 5]
        // gets rows (10,3) and (10,5).
        if (ageCategories != null && !ageCategories.isEmpty()) {
            List<ObverixItemAge> obverixItemAges = new ArrayList<>(ageCategories.size());
            for (Integer ageCategory : ageCategories) {
                obverixItemAges.add(new ObverixItemAge(obverixVodItem.getId(), ageCategory));
            }
            database.getItemAgeDao().insert(obverixItemAges);
        }
        List<Integer> countries = obverixVodItem.getCountries();
        if (countries != null && !countries.isEmpty()) {
            List<ObverixItemCountry> itemCountries = new ArrayList<>(countries.size());
            for (Integer country : countries) {
                itemCountries.add(new ObverixItemCountry(obverixVodItem.getId(), country));
            }
            database.getItemCountryDao().insert(itemCountries);
        }
        List<Integer> genres = obverixVodItem.getGenres();
        if (genres != null && !genres.isEmpty()) {
            List<ObverixItemGenre> itemGenres = new ArrayList<>(genres.size());
            for (Integer genre : genres) {
                itemGenres.add(new ObverixItemGenre(obverixVodItem.getId(), genre));
            }
            database.getItemGenreDao().insert(itemGenres);
        }
        // Seasons are stored the same way and read back in getVodItem through the season DAO's
        // findByItemId.
        List<Integer> seasons = obverixVodItem.getSeasons();
        if (seasons != null && !seasons.isEmpty()) {
            List<ObverixSerialSeason> serialSeasons = new ArrayList<>(seasons.size());
            for (Integer season : seasons) {
                serialSeasons.add(new ObverixSerialSeason(obverixVodItem.getId(), season));
            }
            database.getSeasonDao().insert(serialSeasons);
        }
    }

    @Override
    public ObverixVodItem getVodItem(int id) {
        ObverixRoomDatabase database = ObverixRoomDatabase.getInstance(context);
        ObverixVodItem vodItem = database.getVodItemDao().getById(id);
        // A missing id returns null without running the four metadata queries.
        if (vodItem != null) {
            vodItem.setAgeCategoriesMetadata(database.getAgeCategoryDao().loadByLimit(id));
            vodItem.setCountriesMetadata(database.getCountryDao().findByItemId(id));
            vodItem.setGenresMetadata(database.getGenreDao().findByItemId(id));
            vodItem.setObverixSeasons(database.getSeasonDao().findByItemId(id));
        }
        return vodItem;
    }

    @Override
    public void clearCache() {
        ObverixRoomDatabase database = ObverixRoomDatabase.getInstance(context);
        // Dictionary tables and the channel rows in the app database are left alone. Only items,
        // their link rows, seasons and episodes are removed.
        database.getVodItemDao().deleteAll();
        database.getItemAgeDao().clear();
        database.getItemCountryDao().clear();
        database.getItemGenreDao().clear();
        database.getSeasonDao().clear();
        database.getEpisodeDao().clear();
    }

    @Override
    public List<ObverixEpisode> getEpisodes(int season, int page) {
        return ObverixRoomDatabase.getInstance(context).getEpisodeDao().findBySeasonAndVod(season, page);
    }

    @Override
    public LiveData<List<ObverixAgeCategory>> getAgeCategoriesLiveData(ObverixVodItem item) {
        // The LiveData is built from the id list the item holds at call time, and a null item
        // throws before any query.
        return ObverixRoomDatabase.getInstance(context).getAgeCategoryDao().observeByIds(item.getAgeCategories());
    }

    @Override
    public LiveData<List<ObverixCountry>> getCountriesLiveData(ObverixVodItem item) {
        return ObverixRoomDatabase.getInstance(context).getCountryDao().findByIdsLive(item.getCountries());
    }

    @Override
    public LiveData<List<ObverixGenre>> getGenresLiveData(ObverixVodItem item) {
        return ObverixRoomDatabase.getInstance(context).getGenreDao().findByIdsLive(item.getGenres());
    }

    @Override
    public void saveChannelItems(List<ObverixChannelItem> channels) {
        // The raw cast lets the Obverix list reach a DAO typed for base ChannelItem. No copy is
        // made.
        AppRoomDatabase.getInstance(context).getChannelItemDao().insert((List) channels);
    }
}
