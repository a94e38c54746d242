package app.ivi.data;

import android.content.Context;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.data.model.filter.FilterItemImpl;
import com.galbero.tv.ivi.data.model.bratafen.BratafenCurrentInfo;
import com.galbero.tv.ivi.model.BannerInfoIvi;
import com.galbero.tv.ivi.model.BratafenItem;
import com.galbero.tv.ivi.model.CollectionIvi;
import com.galbero.tv.ivi.model.CountryIvi;
import com.galbero.tv.ivi.model.GenreIvi;
import com.galbero.tv.ivi.model.GenreIviHolder;
import com.galbero.tv.ivi.model.IviVideoInfo;
import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.model.VodItem;

import java.util.List;

import io.reactivex.Flowable;

/** The ivi catalogue service; app/indent/CatalogRepository implements it. */
public interface IviService {
    List<BratafenItem> loadBratafenItems(List<HttpParam> initParams, int from, int to);
    List<CollectionIvi> loadCollections(List<HttpParam> initParams);
    VodItem loadVodItemAt(long vodId, int serialVersion);
    int countItems(int appVersion, int blockId);
    VodItem loadVodItem(long id);
    List<VodItem> loadVodItemsByBlock(BlockKey block, List<HttpParam> initialParams, int from, int to);
    List<VodItem> loadVodItemsPaged(BlockKey blockKey, List<HttpParam> initialParams, int from, int to);
    List<VodItem> loadRelatedVodItems(long vodItemId);
    List<BannerInfoIvi> loadBanners(BlockKey blockCoordinates);
    BratafenCurrentInfo getCurrentInfo(int itemId);
    void invalidate(int appVersion);
    VodItem loadVodItemByParams(List<HttpParam> initParams);
    String getCacheKey();
    BratafenCurrentInfo loadCurrentInfo(List<HttpParam> params, boolean v2);
    IviVideoInfo loadVideoInfo(long contentId);
    List<VodItem> loadFilteredVodItems(BlockKey blockKey, int from, int to, List<FilterItemImpl> filters);
    VodItem loadVodItemOrNull(long vodId);
    void trackPlayback(int serialEpsId, int length, int version);
    List<GenreIviHolder> getGenreHolders(int[] genreIds);
    List<CollectionIvi> loadCollectionsByBlock(BlockKey blockKey, int from, int to);
    List<VodItem> loadVodItemsPage(BlockKey blockKey, int from, int to);
    List<CountryIvi> getCountries();
    Flowable<List<CountryIvi>> getCountriesAsync(Context context, VodItem item);
    GenreIviHolder getGenreHolder(int genreId);
    Flowable<List<GenreIvi>> getGenresAsync(Context context, VodItem item);
    List<VodItem> loadVodItemsWithPaging(BlockKey blockKey, int sectionId, int from, int to);
    VodItem loadVodItemWithVersion(long id, int version);
    List<BratafenItem> loadBratafenItemsByBlock(BlockKey blockKey, int from, int to);
    VodItem loadFirstVodItem(List<HttpParam> initParams);
    List<CollectionIvi> loadCollectionsWithParams(BlockKey block, List<HttpParam> httpParams, int offset, int limit);
    List<SerialEpisode> loadSerialEpisodes(long serialId, int seasonNumber);
    List<VodItem> loadVodItemsByBlockPage(BlockKey blockKey, int from, int to);
    CountryIvi getCountry(int countryId);
    VodItem loadVodItemDetails(long vodItemId);
    GenreIvi getGenre(int genreId);
}
