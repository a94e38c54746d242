package com.galbero.tv.obverix.data.net;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Fetches one file of an Obverix download (playlist or chunk) by its full URL.
 */
public interface ObverixDownloadApi {
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
