/*
 * Routes both calls through the vitrina API of the RemoteServices registered under "liblivetv",
 * looked up once at construction.
 */
package app.livetv.data.remote;

import com.galbero.tv.base.data.network.Cleanable;
import com.galbero.tv.livetv.data.model.VitrinaConfig;

import app.di.AppContainer;

import io.reactivex.Completable;
import io.reactivex.Single;

public class VitrinaDataSourceImpl implements VitrinaDataSource {

    private final RemoteServices api;

    VitrinaDataSourceImpl() {
        // The cast throws ClassCastException if the service registered under that key is not a
        // RemoteServices.
        this.api = (RemoteServices) AppContainer.getRegistry().getService(Cleanable.class, "liblivetv");
    }

    @Override
    public Single<VitrinaConfig> fetchConfig(String url) {
        return api.getVitrinaApi().getConfig(url);
    }

    @Override
    public Completable sendRequest(String url) {
        // ignoreElement drops the response body so only success or error reaches callers.
        return api.getVitrinaApi().sendRequestToUrl(url).ignoreElement();
    }

}
