/*
 * Retrofit declarations for streamed GET downloads of an encoded relative path, carrying token and
 * key headers and a device_id query.
 */
package com.galbero.tv.starttv.data.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface StartDownloadApi {
    @Streaming
    @GET("{p}")
    Call<ResponseBody> downloadFile(@Path(value = "p", encoded = true) String path, @Header("Authentication-Token") String authToken, @Header("Api-Key") String apiKey, @Query("device_id") String deviceId);

    /**
     * Same request with a Range header added, so a transfer can ask for part of the file;
     * Streaming keeps the body unbuffered.
     */
    @Streaming
    @GET("{p}")
    Call<ResponseBody> downloadFile(@Path(value = "p", encoded = true) String path, @Header("Authentication-Token") String authToken, @Header("Api-Key") String apiKey, @Query("device_id") String deviceId, @Header("Range") String headerRange);
}
