/*
 * Declares Retrofit calls that add, remove and list liked items, each addressed by a guid and an
 * item type in the path.
 */
package com.talnemex.tele2.network;

import com.galbero.tv.base.model.app.ApiResponse;
import com.galbero.tv.base.model.app.ItemResponse;
import com.galbero.tv.base.model.app.LikeResult;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FavoriteServiceApi {

    /**
     * addLike and removeLike share one URL and differ only in the HTTP verb. Each path value is
     * URL-encoded, so an id containing a slash is sent as %2F inside one segment.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/favorite/{guid}/{type}/{id}.json")
    Call<ApiResponse<LikeResult>> addLike(@Path("guid") String guid,
                                                       @Path("type") String type,
                                                       @Path("id") String id);

    @DELETE("v1/favorite/{guid}/{type}/{id}.json")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<Boolean>> removeLike(@Path("guid") String guid,
                                                       @Path("type") String type,
                                                       @Path("id") String id);

    /**
     * Leaves out the id segment to list every liked item of the given type for that guid.
     */
    @Headers("Content-Type: application/json")
    @GET("v1/favorite/{guid}/{type}.json")
    Call<ItemResponse<LikeResult>> requestLikedItems(@Path("guid") String guid, @Path("type") String type);

}
