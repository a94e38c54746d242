package com.galbero.tv.ivi.data.network;

import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.LikeInfo;
import com.galbero.tv.ivi.model.LikeRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit fills the path from the three arguments, so guid "u1", type "movie" and id "42" post to
 * v1/favorite/u1/movie/42.json.
 */
public interface IviFavoriteServiceApi {

    /**
     * Adds an asset to the user's favorites.
     *
     * @param userGUID user guid
     * @param assetType asset type
     * @param assetID asset id
     * @param body request body
     */
    @Headers("Content-Type: application/json")
    @POST("v1/favorite/{guid}/{type}/{id}.json")
    Call<ResponseApp<LikeInfo>> addLike(@Path("guid") String userGUID, @Path("type") String assetType, @Path("id") String assetID, @Body LikeRequest body);
}
