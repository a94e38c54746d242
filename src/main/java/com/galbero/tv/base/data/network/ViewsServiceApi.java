/*
 * Retrofit declarations for watch positions: reading a user's saved positions, starting a watch
 * session, and updating the watch time of a session named in the path. startWatchSession is the
 * only call here that returns a WatchSessionHolder, and sendWatchTime addresses a session by its
 * id.
 */
package com.galbero.tv.base.data.network;

import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ResponseArrayApp;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.bradbury.WatchPositionBody;
import com.galbero.tv.base.data.model.bradbury.WatchSessionHolder;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ViewsServiceApi {
    /**
     * Paths start with a slash, so Retrofit resolves them from the host root and drops any path in
     * the base URL; a base path /views/ still yields /api/v1/watch/42 for uid 42. Path values are
     * URL-encoded, so a uid containing a slash is sent as %2F.
     */
    @GET("/api/v1/watch/{uid}")
    @Headers("Content-Type: application/json")
    Call<ResponseArrayApp<SavedVodPositionHolder>> getContents(@Path("uid") String uid, @QueryMap Map<String, String> params);

    @POST("/api/v2/watch/{uid}")
    @Headers("Content-Type: application/json")
    Call<ResponseApp<WatchSessionHolder>> startWatchSession(@Path("uid") String uid, @Body SavedVodPositionHolder body);

    @PUT("/api/v2/watch/{uid}/{session_id}")
    @Headers("Content-Type: application/json")
    Call<ResponseApp<String>> sendWatchTime(@Path("uid") String uid, @Path("session_id") String sessionId, @Body WatchPositionBody body);
    
}
