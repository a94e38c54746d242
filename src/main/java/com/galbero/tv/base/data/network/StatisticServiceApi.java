/*
 * Retrofit declaration of the statistics POST: version, install id and app key go as headers, and
 * the remaining nine values as query parameters on the relative path log. Retrofit writes ints in
 * decimal and the boolean as true or false, so tvOrRadio true becomes T=true, and a null String
 * query value is left out of the URL.
 */
package com.galbero.tv.base.data.network;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface StatisticServiceApi {
    
    @POST("log")
    Call<Void> sendStatistics(
            @Header("bbl_app_version") String appVersion,
            @Header("IID") String installId,
            @Header("AppKey") String appKey,
            @Query("UID") String uid,
            @Query("SID") int groupId,
            @Query("INDID") int indentId,
            @Query("T") boolean tvOrRadio,
            @Query("CID") String channelId,
            @Query("PID") String programId,
            @Query("LIV") String isLive,
            @Query("P") String playerType,
            @Query("TZ") String timeZone
    );
}
