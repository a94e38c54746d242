package com.galbero.tv.base.data.network;

import com.galbero.tv.base.data.model.app.ResponseArrayApp;
import com.galbero.tv.base.data.model.search.SearchItem;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Searched service api.
 */
public interface SearchServiceApi {
    /**
     * The timezone offset is sent as a string query value. A null searchType or tz is left out of
     * the URL rather than sent empty.
     */
    String CONTENT_TYPE_JSON = "Content-Type: application/json";

    /**
     * Request update for searched items.
     * @param searchQuery search query.
     * @param timeZoneOffset offset of user timezone.
     * @param searchType search type.
     * @return list of searched items.
     */
    @GET("v1/search.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseArrayApp<SearchItem>> search(@Query("q") String searchQuery, @Query("tz") String timeZoneOffset, @Query("type") String searchType);
}
