package com.galbero.tv.livetv.data.network;

import com.galbero.tv.base.model.app.ChannelItem;
import com.galbero.tv.base.model.app.Epg;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ResponseArrayApp;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/***
 * LiveService API
 */
public interface LiveServiceApi {
    /**
     * 현재 실행중인 EPG con_id
     */
    @Headers("Content-Type: application/json")
    @GET("v2/epg/screen.json?")
    Call<ResponseApp<Map<String, List<Epg>>>> requestCurrentEpg(@Query("provider") String provider,
                                                                @Query("from") long from,
                                                                @Query("past") int past,
                                                                @Query("future") int future,
                                                                @Query("tz") String tz);


    /**
     * 현재 실행중인 EPG con_id
     */
    @Headers("Content-Type: application/json")
    @GET("v2/epg/screen.json?")
    Call<ResponseApp<Map<String, List<Epg>>>> requestCurrentEpg(@Query("liveId") String liveId,
                                                                @Query("provider") String provider,
                                                                @Query("from") long from,
                                                                @Query("past") int past,
                                                                @Query("future") int future,
                                                                @Query("tz") String tz);

    /**
     * EPG 가져온다
     *
     * @return Epg
     */
    @Headers("Content-Type: application/json")
    @GET("v2/epg/screen.json?")
    Call<ResponseArrayApp<Epg>> requestEpg(@Query("liveId") String liveId, @Query("provider") String provider, @Query("tz") String tz);

    /**
     * EPG 가져온다
     * get EPG with channel
     */
    @Headers("Content-Type: application/json")
    @GET("v2/epg.json?")
    Call<ResponseApp<List<Epg>>> requestEpgByChannel(@Query("live") String liveId, @Query("provider") String provider,
                                                     @Query("from") long from,
                                                     @Query("to") long to,
                                                     @Query("tz") String tz);


    /**
     * recommended EPG 가져온다
     */
    @Headers("Content-Type: application/json")
    @GET("v2/recommend/epg/{cohort}.json")
    Call<ResponseArrayApp<Epg>> requestRecommendedLive(@Path("cohort") int cohort, @Query("provider") String provider, @Query("tz") String tz);

    /**
     * channel list 가져온다
     */
    @Headers("Content-Type: application/json")
    @GET("v3/live.json")
    Call<ResponseArrayApp<ChannelItem>> requestLive(@Query("provider") String provider, @Query("tz") String tz);
}
