/*
 * Retrofit declaration for fetching app version information: the integer goes in the version query
 * parameter, and the relative path resolves under the base URL's path, so a base path /share/ with
 * version 5 gives /share/v1/app_version?version=5.
 */
package com.galbero.tv.base.data.network;

import com.galbero.tv.base.data.network.appversions.AppVersionsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface SharingServiceApi {
    
    @Headers("Content-Type: application/json")
    @GET("v1/app_version")
    Call<AppVersionsResponse> requestAppVersions(@Query("version") int version);
}
