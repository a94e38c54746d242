package com.galbero.tv.obverix.data.net;

import com.galbero.tv.base.data.network.Cleanable;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Registered as the "libamediateka" Cleanable: builds the Obverix download API on first use;
 * clean() drops it so the next call builds a fresh client.
 */
public class ObverixApiProvider implements Cleanable {

    // Requests carry full URLs (@Url); Retrofit still needs a base, which they replace.
    private static final String BASE_URL = "http://localhost/";

    private ObverixDownloadApi downloadApi;

    public synchronized ObverixDownloadApi getDownloadApi() {
        if (downloadApi == null) {
            downloadApi = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(new OkHttpClient())
                    .build()
                    .create(ObverixDownloadApi.class);
        }
        return downloadApi;
    }

    @Override
    public synchronized void clean() {
        downloadApi = null;
    }
}
