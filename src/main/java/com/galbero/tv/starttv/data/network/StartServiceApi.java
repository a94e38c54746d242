/*
 * Retrofit declarations of the service's read endpoints, most taking a server-given relative path
 * marked encoded so its slashes stay intact. Most calls pass the key as the apikey query, while
 * playback and video-header calls send it as an Api-Key header with an Authentication-Token.
 */
package com.galbero.tv.starttv.data.network;

import com.galbero.tv.starttv.data.network.response.SelectionResponse;
import com.galbero.tv.starttv.model.DownloadOptions;
import com.galbero.tv.starttv.model.StartPlayback;
import com.galbero.tv.starttv.model.StartTvVodItemCategory;
import com.galbero.tv.starttv.model.StartTvVodItemSet2;
import com.galbero.tv.starttv.model.StartVodItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StartServiceApi {
    /**
     * The signature goes out as auth_token and the parameter named selection_id as device_id; the
     * provider fills them with its JWT and user arguments.
     */
    @GET("{p}")
    Call<DownloadOptions> requestDownloadOptionsByPath(@Path(value = "p", encoded = true) String pathSegment, @Query("apikey") String apiKey, @Query("auth_token") String selectionSignature, @Query("device_id") String selection_id);

    @GET("{p}")
    Call<StartPlayback> requestPlayback(@Path(value = "p", encoded = true) String pathSegment, @Header("Authentication-Token") String authenticationToken, @Header("Api-Key") String apiKey, @Query("device_id") String selection_id);

    @GET("{p}")
    Call<SelectionResponse> requestSelectionsByPath(@Path(value = "p", encoded = true) String pathSegment, @Query("apikey") String apiKey);

    /**
     * Neither path part is marked encoded, so Retrofit escapes characters such as a slash inside
     * each one.
     */
    @GET("mobile/{categoryClass}/{categoryId}")
    Call<StartTvVodItemCategory> requestStartTvCategory(@Path("categoryClass") String categoryClass, @Path("categoryId") String categoryId, @Query("apikey") String apiKey);

    @GET("mobile/featured")
    Call<List<StartVodItem>> requestStartTvFeaturedVodItems(@Query("apikey") String apiKey);

    /**
     * Movie and series lookups differ only in the fixed segment; the provider chooses between them
     * by product type.
     */
    @GET("mobile/movie/{startTvVodItemId}")
    Call<StartVodItem> requestStartTvMovieVodItemById(@Path("startTvVodItemId") String vodItemId, @Query("apikey") String apiKey);

    @GET("mobile/series/{startTvVodItemId}")
    Call<StartVodItem> requestStartTvSeriesVodItemById(@Path("startTvVodItemId") String vodItemId, @Query("apikey") String apiKey);

    @GET("{pathSegment}")
    Call<StartTvVodItemSet2> requestStartTvVodItemSet2ByPath(@Path(value = "pathSegment", encoded = true) String pathSegment, @Query("apikey") String apiKey);

    /**
     * One escaped segment after mobile/, unlike the encoded whole-path endpoints.
     */
    @GET("mobile/{pathParam}")
    Call<List<StartVodItem>> requestStartTvVodItems(@Path("pathParam") String pathParams, @Query("apikey") String apiKey);

    @GET("{pathSegment}")
    Call<List<StartVodItem>> requestStartTvVodListByPath(@Path(value = "pathSegment", encoded = true) String pathSegment, @Query("apikey") String apiKey);

    @GET("{p}")
    Call<List<StartTvVodItemSet2>> requestTapesByPath(@Path(value = "p", encoded = true) String pathSegment, @Query("apikey") String apiKey);

    /**
     * HEAD request, so the Void response carries only status and headers; the provider reads
     * content-length from them.
     */
    @HEAD("{p}")
    Call<Void> requestVideoHeaders(@Path(value = "p", encoded = true) String pathSegment, @Header("Authentication-Token") String authenticationToken, @Header("Api-Key") String apiKey, @Query("device_id") String selection_id);

    @GET("{p}")
    Call<StartVodItem> requestVodItemByPath(@Path(value = "p", encoded = true) String pathSegment, @Query("apikey") String apiKey);

}
