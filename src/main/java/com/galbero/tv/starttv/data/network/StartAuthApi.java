/*
 * Retrofit declaration of a single POST that sends a user-id body with an Api-Key header and
 * returns the token item.
 */
package com.galbero.tv.starttv.data.network;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface StartAuthApi {
    @POST("auth/login/partner")
    Call<StartNetworkDataProvider.TokenItem> requestToken(@Body StartNetworkDataProvider.TokenRequestBody startTvTokenRequestBody, @Header("Api-Key") String apiKey);
}
