/*
 * Builds the IviServiceApi client: a GsonBuilder gets a custom deserializer for
 * BratafenCurrentVideos.ParamsHolder, and the resulting Gson, the base URL and the logger go to
 * RetrofitUtils, whose Retrofit instance then generates the interface implementation.
 */
package com.galbero.tv.ivi.util.service;

import com.galbero.logger.Logger;
import com.galbero.tv.base.util.network.http.RetrofitUtils;
import com.galbero.tv.ivi.data.model.bratafen.BratafenCurrentVideos;
import com.galbero.tv.ivi.data.network.IviServiceApi;
import com.galbero.tv.ivi.util.k.BratafenParamsDeserializer;
import com.google.gson.GsonBuilder;

public class ServiceFactory {
    /**
     * Every response from the returned client is parsed with this Gson, which routes
     * BratafenCurrentVideos.ParamsHolder through BratafenParamsDeserializer.
     */
    public static IviServiceApi createApi(String apiUrl, Logger logger) {
        GsonBuilder createCurrentVideoGsonBuilder = new GsonBuilder();
        createCurrentVideoGsonBuilder.registerTypeAdapter(BratafenCurrentVideos.ParamsHolder.class, new BratafenParamsDeserializer());
        // Nothing is cached here, so each call builds its own GsonBuilder and Gson before handing
        // them to RetrofitUtils.
        return RetrofitUtils.createRetrofitWithGson(apiUrl, createCurrentVideoGsonBuilder.create(), logger).create(IviServiceApi.class);
    }
}
