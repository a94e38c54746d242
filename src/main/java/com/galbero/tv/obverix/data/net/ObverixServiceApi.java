package com.galbero.tv.obverix.data.net;

import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ResponseArrayApp;
import com.galbero.tv.obverix.data.model.ObverixAgeCategory;
import com.galbero.tv.obverix.data.model.ObverixCountry;
import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixGenre;
import com.galbero.tv.obverix.data.model.ObverixStreams;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.model.app.ObverixChannelItem;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The obverix provider's API on the "obverix" server URL, in the main backend's {"result": ...}
 * envelope. Paths written from the callers of {@link ObverixRemoteDataSource}.
 */
public interface ObverixServiceApi {
    @GET("v1/channels.json")
    Call<ResponseArrayApp<ObverixChannelItem>> getChannels();

    @GET("v1/genres.json")
    Call<ResponseArrayApp<ObverixGenre>> getGenres();

    @GET("v1/countries.json")
    Call<ResponseArrayApp<ObverixCountry>> getCountries();

    @GET("v1/age-categories.json")
    Call<ResponseArrayApp<ObverixAgeCategory>> getAgeCategories();

    @GET("v1/items.json")
    Call<ResponseArrayApp<ObverixVodItem>> getVodItems(@Query("page") int page, @Query("limit") int limit,
                                                       @QueryMap Map<String, String> params);

    @GET("v1/item/{id}.json")
    Call<ResponseApp<ObverixVodItem>> getVodItem(@Path("id") int id);

    @GET("v1/item/{id}/season/{season}.json")
    Call<ResponseArrayApp<ObverixEpisode>> getEpisodes(@Path("id") int vodId, @Path("season") int season);

    /** An item's or episode's play URL, authorised by the user's obverix token. */
    @GET
    Call<ObverixStreams> getStreams(@Url String playUrl, @Query("token") String token);

    @Streaming
    @GET
    Call<ResponseBody> getFile(@Url String url);
}
