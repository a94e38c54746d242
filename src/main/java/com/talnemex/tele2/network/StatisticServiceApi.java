/*
 * Posts one playback statistics event to the log path. The client version, instance id and app key
 * go as headers and the event fields as query parameters; the reply body is discarded.
 */
package com.talnemex.tele2.network;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StatisticServiceApi {

    /**
     * The boolean event type is sent as T=true or T=false and the int ids as decimal text. A null
     * string, such as a missing profileId, drops that parameter.
     */
    @POST("log")
    Call<Void> sendStatistics(@Header("bbl_app_version") String clientVersion,
                              @Header("IID") String instanceId,
                               @Header("AppKey") String appKey,
                              @Query("UID") String uId,
                              @Query("SID") int sessionId,
                              @Query("INDID") int indexId,
                              @Query("T") boolean eventType,
                              @Query("CID") String contentId,
                              @Query("PID") String profileId,
                              @Query("LIV") String lifeTime,
                              @Query("P") String playbackStatus,
                              @Query("TZ") String timezoneOffset);
}
