package com.galbero.tv.base.data.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Heartbeat service api.
 */
public interface HeartbeatServiceApi {

    /**
     * Send heartbeat.
     * @param fts fts
     * @param vts vts
     * @param advid advertising id
     * @param appid application id
     * @return receiver call
     */
    @GET("V13b**catid:55:vcid:1:vcver:0:fts:{fts}:vts:{vts}:evtp:1:dvtp:3:advid:{advid}:app:{appid}**1tv_tv/ru/UTF-8/tmsec=1tv_tv-hb30-tele2/")
    Call<Void> sendHeartbeat(@Path("fts") long fts, @Path("vts") long vts, @Path("advid") String advid, @Path("appid") String appid);
}
