package app.obverix.provider;

import androidx.lifecycle.LiveData;

import com.galbero.tv.obverix.data.model.ObverixAgeCategory;
import com.galbero.tv.obverix.data.model.ObverixCountry;
import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixGenre;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.model.app.ObverixChannelItem;

import java.util.List;

/**
 * Local cache behind ObverixRepository. getVodItem returns null when the item is absent, and
 * saveVodItem also stores the item's link rows.
 */
public interface ObverixLocalDataSource {

    void saveEpisodes(List<ObverixEpisode> episodes);

    void saveVodItem(ObverixVodItem obverixVodItem);

    ObverixVodItem getVodItem(int id);

    /**
     * Drops cached items, links and episodes. ObverixDictionarySyncImpl calls this on start.
     */
    void clearCache();

    List<ObverixEpisode> getEpisodes(int season, int page);

    LiveData<List<ObverixAgeCategory>> getAgeCategoriesLiveData(ObverixVodItem item);

    LiveData<List<ObverixCountry>> getCountriesLiveData(ObverixVodItem item);

    LiveData<List<ObverixGenre>> getGenresLiveData(ObverixVodItem item);

    void saveChannelItems(List<ObverixChannelItem> channels);

    List<ObverixChannelItem> getChannelItems();
}
