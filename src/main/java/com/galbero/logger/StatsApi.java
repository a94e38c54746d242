/*
 * Retrofit call that POSTs a log body to a full URL chosen per call, expecting no response body.
 */
package com.galbero.logger;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

interface StatsApi {
    @POST
    Call<Void> sendLogs(@Url String baseUrl, @Body RequestBody logs);
}
