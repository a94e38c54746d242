package com.galbero.tv.base.data.network;

import com.galbero.tv.base.data.model.app.LikeInfo;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ResponseArrayApp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Liked service api.
 */
public interface FavoriteServiceApi {
    /**
     * Same "Name: value" header form as in the other service interfaces.
     */
    String CONTENT_TYPE_JSON = "Content-Type: application/json";

    /**
     * Request update for liked items.
     * @param guid a user id.
     * @param type item type.
     * @return list of items
     */
    @GET("v2/favorite/{guid}/{type}.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseArrayApp<LikeInfo>> requestLikedItems(@Path("guid") String guid, @Path("type") String type);

    /**
     * Remove liked item.
     * @param guid a user id.
     * @param id movie or channel id.
     * @return true if removed
     */
    @DELETE("v2/favorite/{guid}/{type}/{id}.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseApp<Boolean>> removeLike(@Path("guid") String guid, @Path("type") String type, @Path(encoded = true, value = "id") String id);

    /**
     * Add liked item.
     * @param guid a user id.
     * @param id movie or channel id.
     * @return like info
     */
    @POST("v2/favorite/{guid}/{type}/{id}.json")
    @Headers(CONTENT_TYPE_JSON)
    Call<ResponseApp<LikeInfo>> addLike(@Path("guid") String guid, @Path("type") String type, @Path(encoded = true, value = "id") String id, @Body Object mock);
}
