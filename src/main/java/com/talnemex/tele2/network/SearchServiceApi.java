/*
 * Declares one Retrofit search call. The query text is URL-encoded, and a null typeFlag or
 * timezone leaves that parameter out.
 */
package com.talnemex.tele2.network;

import com.galbero.tv.base.model.app.ItemResponse;
import com.galbero.tv.base.model.search.SearchResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface SearchServiceApi {

    @GET("v1/search.json")
    @Headers("Content-Type: application/json")
    Call<ItemResponse<SearchResult>> search(@Query("q") String query, @Query("tz") String timezoneOffset, @Query("type") String typeFlag);
}
