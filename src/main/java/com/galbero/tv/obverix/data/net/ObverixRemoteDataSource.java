package com.galbero.tv.obverix.data.net;

import android.content.Context;

import com.galbero.logger.LogUtil;
import com.galbero.logger.Logger;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.store.ServerUrls;
import com.galbero.tv.base.util.network.http.RetrofitUtils;
import com.galbero.tv.obverix.data.model.ObverixAgeCategory;
import com.galbero.tv.obverix.data.model.ObverixCountry;
import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixGenre;
import com.galbero.tv.obverix.data.model.ObverixStreams;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.model.app.ObverixChannelItem;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Network side of the obverix repository: blocking calls on the "obverix" server URL. A failed
 * call (I/O error, unsuccessful reply or an error envelope) gives null.
 */
public class ObverixRemoteDataSource {
    private static final String TAG = LogUtil.tagFor(ObverixRemoteDataSource.class);

    private final ObverixServiceApi api;
    private final Logger logger;

    public ObverixRemoteDataSource(Context context, ServerUrls serverUrls, Logger logger) {
        this.logger = logger;
        this.api = RetrofitUtils.createSharedRetrofit(context, serverUrls.getObverixUrl(), logger)
                .create(ObverixServiceApi.class);
    }

    public List<ObverixChannelItem> getLiveChannels() {
        return result(api.getChannels());
    }

    public List<ObverixGenre> getGenres() {
        return result(api.getGenres());
    }

    public List<ObverixCountry> getCountries() {
        return result(api.getCountries());
    }

    public List<ObverixAgeCategory> getAgeCategories() {
        return result(api.getAgeCategories());
    }

    public ObverixVodItem getVodItemById(int id) {
        return result(api.getVodItem(id));
    }

    public List<ObverixVodItem> getVodItems(int page, int limit, Map<String, String> params) {
        return result(api.getVodItems(page, limit, params));
    }

    public List<ObverixEpisode> getSerialEpisodes(int vodId, int season) {
        return result(api.getEpisodes(vodId, season));
    }

    public ObverixStreams getStreams(String playUrl, String token) {
        Response<ObverixStreams> response = execute(api.getStreams(playUrl, token));
        return response != null && response.isSuccessful() ? response.body() : null;
    }

    /** The raw reply for a full URL (a playlist or a chunk); null on an I/O error. */
    public Response<ResponseBody> getPlaylist(String url) {
        return execute(api.getFile(url));
    }

    private <T> T result(Call<? extends ResponseApp<T>> call) {
        Response<? extends ResponseApp<T>> response = execute(call);
        if (response == null || !response.isSuccessful() || response.body() == null) {
            return null;
        }
        ResponseApp<T> body = response.body();
        if (body.getError() != null) {
            logger.warn(TAG, call.request().url() + ": " + body.getErrorString());
            return null;
        }
        return body.getResult();
    }

    private <T> Response<T> execute(Call<T> call) {
        try {
            return call.execute();
        } catch (IOException | RuntimeException e) {
            logger.warnException(TAG, e);
            return null;
        }
    }
}
