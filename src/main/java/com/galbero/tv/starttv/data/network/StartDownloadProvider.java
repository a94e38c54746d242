/*
 * Supplies the Downloader hooks for this service: createCall builds a proxy download request with
 * an optional range, and processDownload hands a saved file to the player library as a file URI.
 */
package com.galbero.tv.starttv.data.network;

import android.content.Context;

import com.galbero.sdkhls.BradburyPlayer;
import com.galbero.tv.base.data.network.Cleanable;
import com.galbero.tv.base.util.Triple;

import app.di.AppContainer;
import app.download.Downloader;
import app.res.StringResources;
import app.start.data.DownloadProvider;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class StartDownloadProvider extends Downloader implements DownloadProvider {

    private final StartServiceApiFactory mApiFactory;
    private final String mApiKey;

    public StartDownloadProvider(Context context) {
        mApiKey = context.getString(StringResources.start_api_key);
        // The factory is fetched from the app registry under the libstarttv key and cast, so an
        // entry of another type throws here.
        mApiFactory = (StartServiceApiFactory) AppContainer.getRegistry().get(Cleanable.class, "libstarttv");
    }

    private StartDownloadApi getDownloadApiProxy() { return mApiFactory.getStartDownloadApiProxy(); }

    @Override
    protected Call<ResponseBody> createCall(String signature, String path, String prefixRange, String... args) {
        // args[0] is taken as the auth token, so at least one extra argument is required or this
        // throws; the signature goes out as the device_id query and prefixRange as the Range
        // header.
        return getDownloadApiProxy().downloadFile(path, args[0], mApiKey, signature, prefixRange);
    }

    @Override
    public Observable<Triple<Long, Long, byte[]>> getDownloadObservable(String signature, String path, String... args) {
        return super.getDownloadObservable(signature, path, args);
    }

    @Override
    protected byte[] processDownload(String pathToFile) {
        return BradburyPlayer.processDownload("file://" + pathToFile);
    }
}
