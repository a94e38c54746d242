/*
 * Builds the Retrofit StatsApi over an OkHttp client with 20-second connect and read timeouts and
 * the caller's interceptors. A Gson converter is registered for bodies that need conversion, and
 * the base URL is fixed at build time.
 */
package com.galbero.logger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class StatsApiFactory {

    static StatsApi create(List<Interceptor> interceptors, List<Interceptor> networkInterceptors) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://stats.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(buildClient(interceptors, networkInterceptors))
                .build();
        return retrofit.create(StatsApi.class);
    }

    private static OkHttpClient buildClient(List<Interceptor> interceptors, List<Interceptor> networkInterceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.connectTimeout(20L, TimeUnit.SECONDS);

        // Network interceptors see each network request, including redirects, while application
        // interceptors run once per call. Both lists are iterated directly, so neither may be
        // null.
        for (Interceptor networkInterceptor : networkInterceptors) {
            builder.addNetworkInterceptor(networkInterceptor);
        }

        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }

        return builder.build();
    }
}
