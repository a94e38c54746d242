/*
 * Sends analytics to two separate endpoints and reports the HTTP outcome as an integer. The
 * constructor builds one Retrofit service per base URL. The heartbeat service also gets a cookie
 * jar that persists cookies through AppPreferences, keyed by host, so cookies set by one heartbeat
 * response go out with the next heartbeat even after the client is rebuilt. Both send methods run
 * the call synchronously on the caller's thread. They return the status code, or -1 when the
 * request fails with an IOException.
 */
package com.galbero.tv.base.data.network;

import com.galbero.logger.Logger;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.network.http.RetrofitUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Response;

public class AnalyticsClient {
    private StatisticServiceApi statisticService;
    private HeartbeatServiceApi heartbeatService;

    public AnalyticsClient(String statisticsUrl, String heartbeatUrl, Logger logger) {
        statisticService = RetrofitUtils.createRetrofit(statisticsUrl, logger)
                .create(StatisticServiceApi.class);
        heartbeatService = RetrofitUtils.createRetrofitWithCache(heartbeatUrl, logger, new CookieJarImpl())
                .create(HeartbeatServiceApi.class);
    }

    /**
     * Any status code is returned as it is, so 204 and 500 both come back unchanged; only a
     * transport failure yields -1, which no real HTTP code can equal.
     */
    public int sendHeartbeat(long from, long to, String key, String deviceId) {
        Call<Void> call = heartbeatService.sendHeartbeat(from, to, key, deviceId);
        try {
            Response<Void> response = call.execute();
            return response != null ? response.code() : -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The first three arguments travel as request headers and the rest as query parameters, in the
     * order StatisticServiceApi declares them.
     */
    public int sendStatistics(
            String version,
            String iid,
            String key,
            String uid,
            int groupId,
            int indentId,
            boolean tvOrRadio,
            String channelId,
            String programId,
            String live,
            String playerType,
            String timezone
    ) {
        Call<Void> call = statisticService.sendStatistics(
                version, iid, key, uid, groupId, indentId, tvOrRadio, channelId, programId, live, playerType, timezone
        );
        try {
            Response<Void> response = call.execute();
            return response != null ? response.code() : -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Cookies are stored per host only, so every path and port of one host shares a single cookie
     * list.
     */
    private static class CookieJarImpl implements CookieJar {
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            AppPreferences.setCookies(url.host(), cookies);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = AppPreferences.getCookies(url.host());
            // Returns an empty list instead of null so OkHttp always gets a list to iterate when
            // nothing is stored for the host.
            return cookies != null ? cookies : Collections.emptyList();
        }
    }
}
