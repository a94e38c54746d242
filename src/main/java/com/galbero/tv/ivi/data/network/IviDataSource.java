/*
 * Declares the data operations the TV app needs from the ivi backend: session handling,
 * collections, single videos and serials, genre and country dictionaries, ratings and promo
 * banners. Methods named fetch or search take a list of HttpParam and leave the request contents
 * to the caller, while the get methods take typed ids and counts. IviDataSourceFactory returns
 * instances of it, and BaseIviDataSource implements the app-version setter.
 */
package com.galbero.tv.ivi.data.network;

import android.content.Context;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.ivi.data.model.bratafen.BratafenCurrentInfo;
import com.galbero.tv.ivi.model.BannerInfoIvi;
import com.galbero.tv.ivi.model.BillingInfoIvi;
import com.galbero.tv.ivi.model.CollectionIvi;
import com.galbero.tv.ivi.model.CountryIvi;
import com.galbero.tv.ivi.model.GenreIvi;
import com.galbero.tv.ivi.model.IviVideoInfo;
import com.galbero.tv.ivi.model.BratafenItem;
import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.model.VodItem;

import java.util.List;

public interface IviDataSource {

    Context getContext();

    /**
     * Only the setter is part of this contract. BaseIviDataSource stores the value and offers
     * getAppVersion on the class, but code typed as IviDataSource cannot read the value back.
     */
    void setAppVersion(int appVersion);

    //////////////////////////////////////////////////////////////////////////////////
    //
    // params methods
    //
    //////////////////////////////////////////////////////////////////////////////////
    String getSession();

    /**
     * The setter is named setSessionId while the reader is getSession. The interface does not tie
     * them to the same storage, so each implementation decides whether they do.
     */
    void setSessionId(String sessionId);

    //////////////////////////////////////////////////////////////////////////////////
    //
    // COLLECTION methods
    //
    //////////////////////////////////////////////////////////////////////////////////
    List<VodItem> fetchVodBlocks(List<HttpParam> params);

    List<CollectionIvi> fetchCollections(List<HttpParam> params);

    List<VodItem> fetchCollectionItems(List<HttpParam> params);

    VodItem fetchCollectionItem(List<HttpParam> params);

    List<BratafenItem> fetchBratafenItems(List<HttpParam> params);

    /**
     * There are two ways to get BratafenCurrentInfo: this one from a collection id alone, and the
     * next from a parameter list plus a streamForward flag.
     */
    BratafenCurrentInfo getBratafenCurrentInfo(int collectionId);

    BratafenCurrentInfo fetchBratafenCurrentInfo(List<HttpParam> params, boolean streamForward);

    List<VodItem> fetchCatalogueItems(List<HttpParam> params);

    //////////////////////////////////////////////////////////////////////////////////
    //
    // VIDEO ITEM methods
    //
    //////////////////////////////////////////////////////////////////////////////////
    List<VodItem> searchVodItems(List<HttpParam> params);

    VodItem fetchVodItemWithParams(List<HttpParam> params);

    /**
     * This method takes a long id, while getBillingInfo and getStreamUrl take int ids. A caller
     * holding a long must narrow it before those calls, and any value above Integer.MAX_VALUE
     * wraps around.
     */
    VodItem getVodItemById(final long videoItemId);

    IviVideoInfo getVideoInfo(final long videoId);

    String getStreamUrl(final int accountId, final int videoId, final int argsCount);

    List<VodItem> getRecommendations(final long videoId);

    BillingInfoIvi getBillingInfo(final int videoItemId);

    List<Integer> getSerialRatings(final long accountId);

    int getRating(int argsCount, int videoTypeId);

    //////////////////////////////////////////////////////////////////////////////////
    //
    // GENRE methods
    //
    //////////////////////////////////////////////////////////////////////////////////
    List<GenreIvi> getGenres();

    List<String> getTags(int alwaysNull, int requestCount);

    List<CountryIvi> getCountries();

    //////////////////////////////////////////////////////////////////////////////////
    //
    // SERIAL methods
    //
    //////////////////////////////////////////////////////////////////////////////////
    VodItem getSerialById(final long videoItemId);

    VodItem getSerialEpisode(long videoItemId, int episodeId);

    VodItem getSeasonBySerialId(final long videoItemId, int argsCount);

    List<SerialEpisode> getEpisodes(final long videoItemId, int startIndex, int endIndex, int argsCount);

    //
    // promotion methods
    //
    List<BannerInfoIvi> getBanners(List<HttpParam> params);
}
