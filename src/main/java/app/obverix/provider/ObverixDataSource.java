/*
 * Declares the data operations the provider screens use, implemented by ObverixRepository over a
 * remote source and a local cache. Channels, episodes and single VOD items come back as plain
 * values; dictionaries come either as plain lists or as LiveData limited to the ids one item
 * refers to. A VOD item can also be fetched as an Observable of Optional, and raw playlist
 * responses and stream descriptions come from URLs.
 */
package app.obverix.provider;

import androidx.lifecycle.LiveData;

import com.galbero.tv.obverix.data.model.ObverixAgeCategory;
import com.galbero.tv.obverix.data.model.ObverixCountry;
import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixGenre;
import com.galbero.tv.obverix.data.model.ObverixStreams;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.model.app.ObverixChannelItem;
import com.galbero.tv.base.data.model.app.HttpParam;
import com.google.common.base.Optional;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Obverix data access. The repository reads channels, episodes and items from cache first.
 * Dictionaries, streams, item lists and playlists always go to the network.
 */
public interface ObverixDataSource {

    List<ObverixChannelItem> getChannels();

    List<ObverixEpisode> getEpisodes(int season, int page);

    LiveData<List<ObverixAgeCategory>> getAgeCategoriesLiveData(ObverixVodItem item);

    LiveData<List<ObverixCountry>> getCountriesLiveData(ObverixVodItem item);

    LiveData<List<ObverixGenre>> getGenresLiveData(ObverixVodItem item);

    List<ObverixGenre> getGenres();

    ObverixVodItem getVodItem(int id);

    ObverixStreams getStreams(String httpUrl, String hlsUrl);

    /**
     * An absent Optional stands for an item found neither in the cache nor on the network.
     */
    Observable<Optional<ObverixVodItem>> getVodItemObservable(int id);

    List<ObverixCountry> getCountries();

    List<ObverixAgeCategory> getAgeCategories();

    Response<ResponseBody> getResponse(String httpUrl);

    /**
     * Offset and limit page the result, and parameters are name and value pairs passed on to the
     * remote call.
     */
    List<ObverixVodItem> getVodItems(int offset, int limit, List<HttpParam> parameters);
}
