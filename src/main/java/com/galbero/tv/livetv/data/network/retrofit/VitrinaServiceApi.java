/*
 * Retrofit calls to URLs given at call time: one fetches and parses a VitrinaConfig, and the other
 * sends a GET and returns the body untyped.
 */
package com.galbero.tv.livetv.data.network.retrofit;

import com.galbero.tv.livetv.data.model.VitrinaConfig;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface VitrinaServiceApi {
    @GET
    Single<Object> sendRequestToUrl(@Url String url);

    @GET
    Single<VitrinaConfig> getConfig(@Url String url);
}
