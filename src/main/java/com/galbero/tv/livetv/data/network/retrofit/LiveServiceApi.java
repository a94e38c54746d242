/*
 * Retrofit endpoint definitions for live channels and program guide data, with paths resolved
 * against the client's base URL. Each method returns a Call that the caller must execute or
 * enqueue. Every request sends provider and tz as query values, and the guide calls add a channel
 * id, a time window or past/future counts.
 */
package com.galbero.tv.livetv.data.network.retrofit;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ResponseArrayApp;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LiveServiceApi {
    @GET("v6/live.json")
    @Headers("Content-Type: application/json")
    Call<ResponseArrayApp<ChannelItem>> requestLive(
            @Query("provider") String provider,
            @Query("tz") String tz);

    /**
     * The cohort integer becomes a path segment, so cohort 3 requests v2/recommend/epg/3.json.
     */
    @GET("v2/recommend/epg/{cohort}.json")
    @Headers("Content-Type: application/json")
    Call<ResponseArrayApp<EpgItem>> requestRecommendedLive(
            @Path("cohort") int cohort,
            @Query("provider") String provider,
            @Query("tz") String tz);

    @GET("v2/epg/screen.json?")
    @Headers("Content-Type: application/json")
    Call<ResponseArrayApp<EpgItem>> requestEpg(
            @Query("liveId") String liveId,
            @Query("provider") String provider,
            @Query("tz") String tz);

    /**
     * Unlike requestEpg, this sends the channel id as the live parameter and bounds the window
     * with long from/to values. The response body is a single list wrapped in ResponseApp.
     */
    @GET("v2/epg.json?")
    @Headers("Content-Type: application/json")
    Call<ResponseApp<List<EpgItem>>> requestEpgByChannel(
            @Query("live") String liveId,
            @Query("provider") String provider,
            @Query("from") long fromEpochSeconds,
            @Query("to") long toEpochSeconds,
            @Query("tz") String tz);

    @GET("v2/epg/screen.json?")
    @Headers("Content-Type: application/json")
    Call<ResponseApp<Map<String, List<EpgItem>>>> requestCurrentEpg(
            @Query("liveId") String liveId,
            @Query("provider") String provider,
            @Query("from") long fromEpochSeconds,
            @Query("past") int before,
            @Query("future") int after,
            @Query("tz") String tz);

    /**
     * Overload without liveId, so the same endpoint is queried for no specific channel. It still
     * returns guide lists keyed by string in a map.
     */
    @GET("v2/epg/screen.json?")
    @Headers("Content-Type: application/json")
    Call<ResponseApp<Map<String, List<EpgItem>>>> requestCurrentEpg(
            @Query("provider") String provider,
            @Query("from") long fromEpochSeconds,
            @Query("past") int before,
            @Query("future") int after,
            @Query("tz") String tz);
}
